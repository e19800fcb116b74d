/*
 * Gson type token for the Wyy song list: an ArrayList of HashMap rows.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

// Json数据对照
class WyySongListToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public WyySongListToken() {}
}
