/*
 * Subclassing records HashMap<String,Object> as the type Gson's TypeToken reads back.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class AltMapTypeToken extends TypeToken<HashMap<String,Object>> {
	public AltMapTypeToken() {
		super();
	}
}
