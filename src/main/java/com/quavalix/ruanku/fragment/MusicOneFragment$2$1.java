/*
 * Gives Gson the full generic type HashMap<String, Object> for reading JSON objects.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MusicOneFragment$2$1 extends TypeToken<HashMap<String, Object>> {
    public MusicOneFragment$2$1() {
    }
}
