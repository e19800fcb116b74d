/*
 * Another TypeToken subclass that lets Gson read JSON into a HashMap<String, Object>.
 */
package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class QqBindingActivity$2$2 extends TypeToken<HashMap<String, Object>> {
                public QqBindingActivity$2$2() {
                }
            }
