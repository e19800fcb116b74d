/*
 * Receives the reply of an app search for SearchAppActivity, reached through the owner's target.
 * On success it closes the loading dialog and parses the body into the activity's map. It then
 * pulls out the list of entries under one key, stores it as the activity's list and appends it to
 * the listmap. Afterwards it posts a KindRunnable of kind 12 to the UI thread, whether or not
 * parsing worked. On error it only posts a dialog dismissal to the UI thread.
 */
package com.quavalix.ruanku;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

@SuppressWarnings({"unused", "DataFlowIssue"})
public final class SearchAppCallback extends ConfigSource {
    public final ResultCallback owner;
    public SearchAppCallback(ResultCallback owner) {
        super(1);
        this.owner = owner;
    }

    // Hex-decodes the input and undoes the chained XOR.
    public static String decrypt(String str) {
        // Uses the same hex and chained-XOR scheme as QqBindingCallback.decrypt, but with its own
        // pair of XOR constants.
        try {
            char[] hexChars = str.toCharArray();
            int len = hexChars.length;
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 99);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ (bytes[i - 1] ^ 50));
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onError(Exception e) {
        ((SearchAppActivity) owner.target).runOnUiThread(new DismissDialogRunnable(1));
    }

    @Override
    public void onSuccess(Object response) {
        final String items = (String) response;
        try {
            // The dialog is closed before parsing, so it stays dismissed even when the parsing
            // below fails.
            StringCipher.loadingDialog.dismiss();
            SearchAppActivity activity = (SearchAppActivity) owner.target;
            SearchAppActivity.setMap(activity, new Gson().fromJson(items,new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Re-serialises the value under the key and reads it back as a list of maps; a missing
            // key serialises to JSON null and so yields a null list.
            SearchAppActivity.setList(activity, new Gson().fromJson(new Gson().toJson(SearchAppActivity.getMap(activity).get(SearchAppCallback.decrypt("17232f3e"))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            // A null list makes addAll throw NullPointerException, which is caught below along
            // with malformed JSON; entries already in listmap are kept, because new ones are
            // appended.
            SearchAppActivity.getListmap(activity).addAll(SearchAppActivity.getList(activity));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
        ((SearchAppActivity) owner.target).runOnUiThread(new androidx.constraintlayout.helper.widget.KindRunnable(12, this));
    }
}
