/*
 * Gson type token for a HashMap from String keys to arbitrary Object values.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ObjectMapTypeToken extends TypeToken<HashMap<String,Object>> {
    public ObjectMapTypeToken() {}
}
