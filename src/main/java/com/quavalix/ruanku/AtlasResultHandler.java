/*
 * Handles results that arrive through ConfigSource for an AtlasActivity, and kind picks one of two
 * variants. onResult expects a String. If that string contains a marker produced by one of the two
 * decoders, it slides the activity's rv and fab into view, splits the text that follows the marker
 * into pieces, and starts one ListenerCallback per piece on a background pool. It then points the
 * fab at a KindClickListener. Kind 0 uses decodeHexXorSixth, ListenerCallback kind 0 and click
 * kind 8. Every other kind uses decodeHexXorSeventh, ListenerCallback kind 1 and click kind 9.
 */
package com.quavalix.ruanku;

import android.view.Gravity;
import android.view.View;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.android.material.datepicker.KindClickListener;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.concurrent.Executors;

import util.StringCipher;

public final class AtlasResultHandler extends ConfigSource {
    /**
     * Chooses the onResult branch: 0 is one branch, and any other value takes the default branch.
     */
    public final int kind;
    public final AtlasActivity activity;
    public AtlasResultHandler(AtlasActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }
    private final void discardError(Exception ignored) {}
    private final void skipError(Exception ignored) {}
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorSixth(String str) {
        try {
            // Each pair of hex characters becomes one byte, so a trailing odd character is
            // ignored.
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                // Only lowercase hex digits are recognised. Any other character makes indexOf
                // return -1, which corrupts that byte instead of throwing. For example, "4f" gives
                // (4 << 4) | 15 = 0x4f.
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            byte key = (byte) 0x4c;
            // An empty or one-character input leaves the array empty, so this index throws. The
            // catch below then returns "". A null input also ends in the catch through
            // toCharArray.
            bytes[0] = (byte) (bytes[0] ^ 0x4a);
            for (int i = 1; i < length; i++) {
                // bytes[i - 1] is already decoded here, so each plain byte depends on the one
                // before it. Tracing "4f01": 0x4f ^ 0x4a = 0x05, then 0x01 ^ 0x05 ^ 0x4c = 0x48.
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            // The charset is named as a string, so the checked UnsupportedEncodingException must
            // be caught, and the catch below covers it too.
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    // Hex-decodes the input and reverses the chained XOR.
    public static String decodeHexXorSeventh(String str) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            String hexDigits = "0123456789abcdef";
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                bytes[i] = (byte) ((hexDigits.indexOf(chars[pos]) << 4) | (hexDigits.indexOf(chars[pos + 1])));
            }
            byte key = (byte) 0x49;
            bytes[0] = (byte) (bytes[0] ^ 0x3a);
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ key);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    @Override
    public final void onError(Exception e) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }
    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0: {
                // The cast is outside the try, so a non-String result throws out of onResult. A
                // null result fails on contains inside the try and is only printed.
                String html = (String) result;
                try {
                    if (html.contains(decodeHexXorSixth("22504c48"))) {
                        // The delayed transition has to begin before the visibility changes so
                        // that they animate as a 400 ms slide from the bottom.
                        TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                        activity.binding.rv.setVisibility(View.VISIBLE);
                        activity.binding.fab.setVisibility(View.VISIBLE);
                        String atlasArray = StringCipher.substringBetween(html, decodeHexXorSixth("22504c48"), "");
                        // String.split treats the decoded marker as a regular expression and drops
                        // trailing empty pieces. Text that starts with the marker still yields a
                        // leading empty piece, which also gets a task.
                        String[] atlas = atlasArray.split(decodeHexXorSixth("22504c48"));
                        for (String a : atlas) {
                            // Each piece gets its own ListenerCallback on a newly created pool, so
                            // pieces run concurrently in no fixed order.
                            ListenerCallback pieceTask = new ListenerCallback(0, this, a);
                            Executors.newCachedThreadPool().execute(pieceTask);
                        }
                        // Each matching result replaces the fab's previous listener instead of
                        // adding another.
                        activity.binding.fab.setOnClickListener(new KindClickListener(8, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Every kind other than 0 lands here, including negative values.
            default: {
                String html = (String) result;
                try {
                    if (html.contains(decodeHexXorSeventh("5255494d"))) {
                        TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
                        activity.binding.rv.setVisibility(View.VISIBLE);
                        activity.binding.fab.setVisibility(View.VISIBLE);
                        String atlasArray = StringCipher.substringBetween(html, decodeHexXorSeventh("5255494d"), "");
                        String[] atlas = atlasArray.split(decodeHexXorSeventh("5255494d"));
                        for (String a : atlas) {
                            ListenerCallback pieceTask = new ListenerCallback(1, this, a);
                            Executors.newCachedThreadPool().execute(pieceTask);
                        }
                        activity.binding.fab.setOnClickListener(new KindClickListener(9, this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
