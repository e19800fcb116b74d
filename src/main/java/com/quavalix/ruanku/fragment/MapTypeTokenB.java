/*
 * Second Gson type token for the same HashMap<String, Object> type.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeTokenB extends TypeToken<HashMap<String, Object>> {
    public MapTypeTokenB() {}
}
