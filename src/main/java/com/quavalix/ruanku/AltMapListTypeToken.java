/*
 * Subclassing keeps ArrayList<HashMap<String,Object>> in the generic superclass, where Gson's
 * TypeToken reads it back.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class AltMapListTypeToken extends TypeToken<ArrayList<HashMap<String,Object>>> {
	public AltMapListTypeToken() {
		super();
	}
}
