/*
 * Second Gson type token with the same HashMap<String, Object> signature.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FolderItemToken2 extends TypeToken<HashMap<String, Object>> {
}
