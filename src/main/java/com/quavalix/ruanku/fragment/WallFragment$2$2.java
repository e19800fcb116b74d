/*
 * Gson type token capturing HashMap<String, Object> for reading one JSON object.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class WallFragment$2$2 extends TypeToken<HashMap<String, Object>> {
}
