/*
 * A second Gson type token for ArrayList<HashMap<String, Object>>, so parsed lists keep their
 * generic type.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class StickerFragment$2$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public StickerFragment$2$1() {}
}
