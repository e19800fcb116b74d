/*
 * Gson type token capturing ArrayList<HashMap<String, Object>> for a JSON array.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class WallFragment$1$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {
}
