/*
 * Handles the reply of a network request made from QqBindingActivity, closing the shared loading
 * dialog first in both the error and the success path. On success it writes text into the
 * activity's text view under an animated layout change. Kind 0 parses the body as a JSON object
 * and shows one field of a nested object, falling back to the raw body, while any other kind shows
 * the body unchanged. Keys are kept as hex strings and turned back into text by decrypt at each
 * use.
 */
package com.quavalix.ruanku;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;

@SuppressWarnings({"unused", "DataFlowIssue"})
public final class QqBindingCallback extends ConfigSource {
    public final int kind;
    public final QqBindingActivity activity;

    public QqBindingCallback(QqBindingActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        StringCipher.loadingDialog.dismiss();
        // Throwable.toString gives the exception's class name followed by its message, and that is
        // what the toast shows.
        StringCipher.showToast(activity.context, e.toString());
    }

    @Override
    public void onSuccess(Object response) {
        switch (kind) {
            case 0: {
                // The response must be a String; anything else throws ClassCastException before
                // the dialog is dismissed.
                String body = (String) response;
                StringCipher.loadingDialog.dismiss();
                // An empty body makes Gson return null here, and malformed JSON throws; in both
                // cases the dialog has already been dismissed.
                HashMap<String, Object> reply = GsonFactory.getSingletonGson().fromJson(body, new TypeToken<HashMap<String, Object>>() {}.getType());
                // Round-trips the nested value through JSON so it can be read as a map. If the key
                // is absent, as in an error reply, this yields null and the reply itself is shown.
                HashMap<String, Object> data = GsonFactory.getSingletonGson().fromJson(GsonFactory.getSingletonGson().toJson(((reply.get(QqBindingCallback.decrypt("00362626"))))), new TypeToken<HashMap<String, Object>>() {}.getType());
                // The transition is started before setText so that the text change is animated by
                // an AutoTransition on the root layout.
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                // String.valueOf turns a missing field into the text "null" instead of throwing.
                activity.binding.textview.setText(data == null ? body : String.valueOf(data.get(QqBindingCallback.decrypt("142b3432380902282b3c342432"))));
                return;
            }
            default: {
                String text = (String) response;
                StringCipher.loadingDialog.dismiss();
                TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
                activity.binding.textview.setText(text);
                return;
            }
        }
    }

    // Hex-decodes the input and undoes the chained XOR.
    public static String decrypt(String str) {
        try {
            char[] hexChars = str.toCharArray();
            int len = hexChars.length;
            // Each pair of hex digits becomes one byte, so an odd trailing digit is ignored; only
            // lowercase digits are recognised, and any other character gives indexOf -1 for its
            // half.
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 100);
            for (int i = 1; i < bytes.length; i++) {
                // The previous byte has already been decoded in place, so each step uses the
                // decoded neighbour and the loop has to run left to right.
                bytes[i] = (byte) (bytes[i] ^ (bytes[i - 1] ^ 51));
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and turned into an empty string, so callers get "" instead
            // of a throw.
            return "";
        }
    }
}
