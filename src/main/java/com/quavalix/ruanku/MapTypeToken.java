/*
 * Carries HashMap<String,Object> in its generic superclass so Gson can read the type.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MapTypeToken extends TypeToken<HashMap<String,Object>> {
	public MapTypeToken() {
		super();
	}
}
