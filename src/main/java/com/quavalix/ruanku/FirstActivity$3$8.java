/*
 * Gson type token that lets a JSON array parse into ArrayList<HashMap<String, Object>>.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class FirstActivity$3$8
extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public FirstActivity$3$8() {
    }
}
