/*
 * Captures HashMap<String, Object> so Gson can turn a JSON object into a map.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class MusicQqActivity$2$4$2 extends TypeToken<HashMap<String, Object>> {
    public MusicQqActivity$2$4$2() {}
}
