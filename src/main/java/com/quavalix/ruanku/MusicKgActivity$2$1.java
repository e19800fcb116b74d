/*
 * Captures HashMap<String, Object> so Gson can parse a JSON object into a map.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class MusicKgActivity$2$1 extends TypeToken<HashMap<String, Object>> {
    public MusicKgActivity$2$1() {}
}
