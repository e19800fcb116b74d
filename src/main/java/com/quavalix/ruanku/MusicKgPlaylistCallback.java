/*
 * Loads a list for MusicKgActivity when its request succeeds: it closes the shared loading dialog,
 * stores the parsed reply in the activity's info, pulls one nested entry out as a list of maps
 * into the activity's songs, and binds a new MusicKgAdapter to the RecyclerView with an animated
 * transition. Item clicks and more clicks each get their own MusicKgItemListener that holds this
 * callback, and through it they reach the activity. decodeHexKeyList supplies the key of the
 * nested list.
 */
package com.quavalix.ruanku;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.adapter.MusicKgAdapter;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * MusicKgActivity 的列表请求回调：解析返回结果并显示到列表，
 * 条目点击与"更多"点击都交给 MusicKgItemListener 处理。
 */
public final class MusicKgPlaylistCallback extends ConfigSource {
    public final MusicKgActivity activity;

    public MusicKgPlaylistCallback(MusicKgActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        String body = (String) result;
        StringCipher.loadingDialog.dismiss();
        try {
            MusicKgActivity.setInfo(activity, GsonFactory.getSingletonGson().fromJson(body,
                    new TypeToken<HashMap<String, Object>>() {}.getType()));
            // setInfo must run first because getInfo reads the map it stores. The nested value is
            // written out with toJson and parsed again to get the typed list of maps.
            MusicKgActivity.setSongs(activity, GsonFactory.getSingletonGson().fromJson(
                    GsonFactory.getSingletonGson().toJson(MusicKgActivity.getInfo(activity).get(decodeHexKeyList("17504040"))),
                    new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // The transition starts before setAdapter so the change of list contents is animated.
            TransitionManager.beginDelayedTransition(activity.binding.rv, new AutoTransition());
            MusicKgAdapter adapter = new MusicKgAdapter(MusicKgActivity.getSongs(activity));
            adapter.setOnItemClickListener(new MusicKgItemListener(this));
            adapter.setOnMoreClickListener(new MusicKgItemListener(this));
            activity.binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
    }

    /** 将十六进制串还原为字节，再逐字节异或解码为字符串。 */
    public static String decodeHexKeyList(String field) {
        try {
            int length = field.length() / 2;
            char[] chars = field.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // First mask 115 and chain key 85; every other step matches the other hex decoders.
            int key = 85 & 255;
            bytes[0] = (byte) (bytes[0] ^ 115);
            for (int j = 1; j < length; ++j) {
                bytes[j] = (byte) (bytes[j] ^ bytes[j - 1] ^ key);
            }
            String decoded = new String(bytes, "UTF-8");
            return decoded;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
