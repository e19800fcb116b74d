/*
 * Gson type token for reading the Wyy search reply as a String-to-Object map.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class WyyReplyToken extends TypeToken<HashMap<String, Object>> {
    public WyyReplyToken() {}
}
