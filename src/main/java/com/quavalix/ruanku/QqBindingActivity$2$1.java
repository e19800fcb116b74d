/*
 * Gson TypeToken subclass that captures the HashMap<String, Object> type at runtime.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class QqBindingActivity$2$1 extends TypeToken<HashMap<String, Object>> {
        public QqBindingActivity$2$1() {
        }
    }
