/*
 * Gson type token for reading the Qq search reply as a String-to-Object map.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class QqReplyToken extends TypeToken<HashMap<String, Object>> {
    public QqReplyToken() {}
}
