/*
 * Carries ArrayList<HashMap<String,Object>> in its generic superclass for Gson's TypeToken to
 * read.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MapListTypeToken extends TypeToken<ArrayList<HashMap<String,Object>>> {
	public MapListTypeToken() {
		super();
	}
}
