/*
 * Gson type token capturing HashMap<String, Object> so generic maps deserialize correctly.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FolderItemToken extends TypeToken<HashMap<String, Object>> {
}
