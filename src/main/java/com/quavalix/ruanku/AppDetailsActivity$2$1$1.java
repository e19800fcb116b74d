package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token that keeps both HashMap<String, String> type arguments at runtime.
 */
class AppDetailsActivity$2$1$1 extends TypeToken<HashMap<String, String>> {
	public AppDetailsActivity$2$1$1() {
	}
}
