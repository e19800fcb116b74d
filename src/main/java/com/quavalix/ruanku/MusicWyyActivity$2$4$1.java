/*
 * TypeToken holding HashMap<String, Object> for Gson to parse JSON objects into maps.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class MusicWyyActivity$2$4$1 extends TypeToken<HashMap<String, Object>> {
    public MusicWyyActivity$2$4$1() {}
}
