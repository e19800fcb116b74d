/*
 * Gson type token for reading a JSON object into a HashMap<String, Object>.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ResponseMapToken extends TypeToken<HashMap<String, Object>> {
    public ResponseMapToken() {
    }
}
