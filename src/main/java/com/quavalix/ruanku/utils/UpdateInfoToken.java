/*
 * Captures HashMap<String, Object> so Gson can parse a JSON object into a map.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class UpdateInfoToken extends TypeToken<HashMap<String, Object>> {
    public UpdateInfoToken() {
    }
}
