package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Keeps HashMap String-to-Object type arguments at runtime for Gson object parsing.
 */
class MapTypeToken extends TypeToken<HashMap<String,Object>> {
}
