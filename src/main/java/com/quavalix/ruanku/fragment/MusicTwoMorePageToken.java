/*
 * Gson type token that parses MusicTwoFragment's load-more reply into a list of string-keyed maps.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MusicTwoMorePageToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicTwoMorePageToken() {
    }
}
