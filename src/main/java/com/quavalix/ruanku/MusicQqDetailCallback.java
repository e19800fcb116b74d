/*
 * Shows the details of a chosen item in MusicQqActivity and prepares it for playback. onSuccess
 * parses the reply, takes a nested object as the detail map, writes two of its fields into the
 * name views and loads a third as a circle-cropped image into the icon. It then resets the
 * activity's MediaPlayer, sets a fourth field as its source and prepares it in the background. The
 * prepared listener, the completion listener and the play layout's click listener are dispatchers
 * that hold this callback, and the click one also holds the detail map.
 */
package com.quavalix.ruanku;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.utils.ConfigSource;

import java.io.IOException;
import java.util.HashMap;

import util.StringCipher;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * MusicQqActivity 的详情回调：解析详情，显示名称与封面，并用返回的地址准备播放。
 */
public final class MusicQqDetailCallback extends ConfigSource {
    public final MusicQqSearchCallback parent;

    public MusicQqDetailCallback(MusicQqSearchCallback holder) {
        super(1);
        parent = holder;
    }

    @Override
    public void onSuccess(Object result) {
        String body = (String) result;
        try {
            HashMap map = GsonFactory.getSingletonGson().fromJson(body,
                    new TypeToken<HashMap<String, Object>>() {}.getType());
            // The round trip through toJson turns the nested value into a map; a missing key
            // yields null and a NullPointerException, which the outer catch handles.
            HashMap detail =
                    GsonFactory.getSingletonGson().fromJson(
                            GsonFactory.getSingletonGson().toJson(map.get(decodeHexKeyDetail("23554545"))),
                            new TypeToken<HashMap<String, Object>>() {}.getType());
            MusicQqActivity activity = parent.activity;
            activity.binding.nameOne.setText(String.valueOf(detail.get(decodeHexKeyDetail("344c515968615f5c58"))));
            activity.binding.nameTwo.setText(String.valueOf(detail.get(decodeHexKeyDetail("344c5159687c4a57595247"))));
            // In Glide, Integer.MIN_VALUE for both sizes means the image is loaded at its original
            // size.
            Glide.with(activity.context)
                    .load(String.valueOf(detail.get(decodeHexKeyDetail("245c494347"))))
                    .centerCrop()
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .priority(Priority.IMMEDIATE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(activity.binding.icon);

            try {
                // reset returns the player to its idle state, which setDataSource requires, so a
                // new track can replace one that is playing or prepared.
                MusicQqActivity.getMediaPlayer(activity).reset();
                MusicQqActivity.getMediaPlayer(activity).setDataSource(
                        String.valueOf(detail.get(decodeHexKeyDetail("2a48564a5a6c7a574e"))));
                // prepareAsync returns at once, so playback can only start from the prepared
                // listener, not here.
                MusicQqActivity.getMediaPlayer(activity).prepareAsync();
                MusicQqActivity.getMediaPlayer(activity).setOnPreparedListener(new PreparedDispatcher(1, this));
                MusicQqActivity.getMediaPlayer(activity).setOnCompletionListener(new CompletionDispatcher(1, this));
                activity.binding.playLayout.setOnClickListener(new ViewClickDispatcher(5, this, detail));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
    }

    /** 将十六进制串还原为字节，再逐字节异或解码为字符串。 */
    public static String decodeHexKeyDetail(String field) {
        try {
            int length = field.length() / 2;
            char[] chars = field.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // First mask 71 and chain key 80 set this decoder apart from the others.
            int key = 80 & 255;
            bytes[0] = (byte) (bytes[0] ^ 71);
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
