/*
 * Gives Gson the full generic type ArrayList<HashMap<String, Object>> for reading JSON arrays of
 * objects.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicOneFragment$1$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicOneFragment$1$2() {
    }
}
