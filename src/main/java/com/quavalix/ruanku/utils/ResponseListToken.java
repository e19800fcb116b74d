/*
 * Captures the ArrayList<HashMap<String, Object>> type so Gson can read a JSON array of objects.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ResponseListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public ResponseListToken() {
    }
}
