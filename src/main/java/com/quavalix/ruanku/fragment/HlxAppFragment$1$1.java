/*
 * Carries the HashMap<String, Object> type so Gson can deserialize JSON objects into it.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HlxAppFragment$1$1 extends TypeToken<HashMap<String, Object>> {
    public HlxAppFragment$1$1() {}
}
