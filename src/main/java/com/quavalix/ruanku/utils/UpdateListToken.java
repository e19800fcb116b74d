/*
 * Gson type token for parsing a JSON array of objects into a list of HashMaps.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class UpdateListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public UpdateListToken() {
    }
}
