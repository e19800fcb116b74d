/*
 * Gson type token that lets a JSON object parse into HashMap<String, Object>.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FirstActivity$3$5
extends TypeToken<HashMap<String, Object>> {
    public FirstActivity$3$5() {
    }
}
