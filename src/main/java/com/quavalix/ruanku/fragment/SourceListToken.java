/*
 * Gson type token for a JSON array of strings, parsed into an ArrayList.
 */
package com.quavalix.ruanku.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SourceListToken extends TypeToken<ArrayList<String>> {
}
