/*
 * Gson type token for reading one Wyy song reply as a String-to-Object map.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Json数据对照
class WyySongToken extends TypeToken<HashMap<String, Object>> {
    public WyySongToken() {}
}
