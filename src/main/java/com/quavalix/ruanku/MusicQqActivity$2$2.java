package com.quavalix.ruanku;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

// Json数据对照
class MusicQqActivity$2$2 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public MusicQqActivity$2$2() {}
}
