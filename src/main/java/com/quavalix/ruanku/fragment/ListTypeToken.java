package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps ArrayList of HashMap String-to-Object at runtime for Gson list parsing.
 */
class ListTypeToken extends TypeToken<ArrayList<HashMap<String,Object>>> {
}
