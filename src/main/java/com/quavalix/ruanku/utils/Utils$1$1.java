package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Carries HashMap<String, Object> as a reified type for Gson to deserialize JSON objects.
 */
class Utils$1$1 extends TypeToken<HashMap<String, Object>> {
    public Utils$1$1() {
    }
}
