/*
 * Gson type token for parsing a JSON array of objects into an ArrayList of string-keyed maps.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class AppFavoriteManager$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public AppFavoriteManager$1() {
    }
}
