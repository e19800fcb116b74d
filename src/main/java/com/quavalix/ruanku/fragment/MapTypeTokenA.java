/*
 * Gson type token that keeps HashMap<String, Object> generics at runtime for parsing.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeTokenA extends TypeToken<HashMap<String, Object>> {
    public MapTypeTokenA() {}
}
