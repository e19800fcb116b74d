/*
 * Handles the reply to a download request for one of two screens, choosing the branch by kind.
 * Kind 0 expects a MusicKgPlaylistCallback delegate and any other kind a MusicQqSearchCallback,
 * whose activity supplies the context, views and path pieces. On success it closes the shared
 * loading dialog, parses the JSON reply, queues an Aria download of a URL taken from it to a file
 * path built from the storage root, a string resource and two sanitized values from params, and
 * then shows a Snackbar with an action. On failure it only closes the dialog, and the two static
 * decoders turn hex literals into the keys, path pieces and messages used here.
 */
package com.quavalix.ruanku;

import com.arialyy.aria.core.Aria;
import com.google.android.material.datepicker.KindClickListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;

import util.StringCipher;
import com.google.android.material.snackbar.Snackbar;
import com.quavalix.ruanku.StorageHelper.DownloadPath;

/**
 * kind 0: MusicKgActivity 的下载回调，delegate 为 MusicKgPlaylistCallback
 * 其他: MusicQqActivity 的下载回调，delegate 为 MusicQqSearchCallback
 * params: 拼接下载文件路径所用的参数
 */
public final class MusicDownloadCallback extends ConfigSource {
    /**
     * Picks the branch in onSuccess and so also fixes the type delegate must have, because each
     * branch casts delegate without checking it first.
     */
    public final int kind;
    public final ConfigSource delegate;
    public final HashMap params;

    public MusicDownloadCallback(ConfigSource delegate, HashMap params, int kind) {
        super(1);
        this.kind = kind;
        this.delegate = delegate;
        this.params = params;
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 0: {
                // The dialog is dismissed before the try, so it closes even when the reply cannot
                // be parsed.
                String data = (String) result;
                MusicKgPlaylistCallback callback = (MusicKgPlaylistCallback) delegate;
                StringCipher.loadingDialog.dismiss();
                try {
                    // A malformed body throws JsonSyntaxException, which is caught below, so no
                    // download is queued and no Snackbar appears; a body that Gson reads as null
                    // gives a null map, and info.get then throws NullPointerException, which is
                    // caught the same way.
                    HashMap<String, Object> info = GsonFactory.getSingletonGson().fromJson(data, new TypeToken<HashMap<String, Object>>() {}.getType());
                    MusicKgActivity activity = callback.activity;
                    // The file path joins the root, a separator, the resource folder, a fixed
                    // segment, two params values with literal pieces between them, and a suffix
                    // chosen by the activity's current quality index. Both params values pass
                    // through fileNamePart, so a slash inside them cannot add directory levels.
                    // ignoreFilePathOccupy tells Aria not to stop when another task already uses
                    // the same path.
                    Aria.download(activity.context)
                            .load(String.valueOf(info.get(decodeHexKey("77554b574771674a53"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(decodeHexKey("f33b6117067e"))
                            .setFilePath(DownloadPath.getRoot()
                                    + decodeHexKey("35")
                                    + activity.getString(R.string.文字_下载路径) + decodeHexKey("358b3b6117067ef3")
                                    + fileNamePart(params.get(decodeHexKey("6e50505544"))) + decodeHexKey("3a4040")
                                    + fileNamePart(params.get(decodeHexKey("69574a444f5a"))) + decodeHexKey("34")
                                    + MusicKgActivity.getQualities(activity)[MusicKgActivity.getQualityIndex(activity)])
                            .create();

                    Snackbar snackbar = Snackbar.make(
                            activity.binding.getRoot(),
                            decodeHexKey("ff1f48191c4113226708207519117e2e184d152052320444"),
                            Snackbar.LENGTH_LONG);
                    // Anchoring to the bottom view places the Snackbar above it, not over it.
                    snackbar.setAnchorView(activity.binding.bottom);
                    // The action's listener gets kind 15 and this callback, so whatever it runs
                    // can reach the delegate and params.
                    snackbar.setAction(decodeHexKey("ff2149251673"), new KindClickListener(15, this));
                    snackbar.show();
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                // Unlike kind 0, this reply nests the needed object under a key, and the file
                // suffix is a fixed literal, not a quality choice.
                String data = (String) result;
                MusicQqSearchCallback holder = (MusicQqSearchCallback) delegate;
                StringCipher.loadingDialog.dismiss();
                try {
                    HashMap<String, Object> outer =
                            GsonFactory.getSingletonGson().fromJson(data,
                                    new TypeToken<HashMap<String, Object>>() {}.getType());
                    // Writing the nested value back out with toJson and parsing it again turns it
                    // into a typed map. If the key is absent, toJson(null) gives "null", the parse
                    // returns null, and info.get throws NullPointerException, which is caught
                    // below.
                    HashMap<String, Object> info =
                            GsonFactory.getSingletonGson().fromJson(
                                    GsonFactory.getSingletonGson().toJson(outer.get(decodeHexData("61120202"))),
                                    new TypeToken<HashMap<String, Object>>() {}.getType());

                    MusicQqActivity activity = holder.activity;
                    Aria.download(activity.context)
                            .load(String.valueOf(info.get(decodeHexData("680f110d1d2b3d1009"))))
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(decodeHexData("ec613b4d5c24"))
                            .setFilePath(DownloadPath.getRoot()
                                    + decodeHexData("2a")
                                    + activity.getString(R.string.文字_下载路径) + decodeHexData("2ad1613b4d5c24a9")
                                    + fileNamePart(params.get(decodeHexData("760b161e2f3c0a0a0f1e"))) + decodeHexData("251a1a")
                                    + fileNamePart(params.get(decodeHexData("760b161e2f3b0d101e1500"))) + decodeHexData("2b540a54"))
                            .create();

                    Snackbar snackbar = Snackbar.make(
                            activity.binding.getRoot(),
                            decodeHexData("e0451243461b49783d527a2f434b247442174f7a08685e1e"),
                            Snackbar.LENGTH_LONG);
                    snackbar.setAnchorView(activity.binding.bottom);
                    // The same listener class is used with kind 16, which separates this screen's
                    // action from kind 0's.
                    snackbar.setAction(decodeHexData("e07b137f4c29"), new KindClickListener(16, this));
                    snackbar.show();
                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /** 文件名中的路径分隔符替换为下划线，使其只作为单个文件名的一部分。 */
    private static String fileNamePart(Object value) {
        // For example, "a/b\c" becomes "a_b_c", and a null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    @Override
    public void onFailure(Exception e) {
        // Both cases only close the dialog, and the exception is neither logged nor shown.
        switch (kind) {
            case 0:
                StringCipher.loadingDialog.dismiss();
                break;
            default:
                StringCipher.loadingDialog.dismiss();
                break;
        }
    }

    /** 将十六进制串还原为字节，再逐字节异或解码为字符串。 */
    public static String decodeHexKey(String field) {
        try {
            // Each pair of lowercase hex digits becomes one byte, and the integer division drops
            // any odd trailing digit.
            int length = field.length() / 2;
            char[] chars = field.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            int key = 77 & 255;
            // The first byte uses a fixed mask. Each later byte is XORed with the byte before it,
            // already decoded in place, and with key, so the result depends on the order. For
            // example, bytes 0x10,0x20 become 0x0A (0x10^26), then 0x20^0x0A^0x4D = 0x67.
            bytes[0] = (byte) (bytes[0] ^ 26);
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

    /** 将十六进制串还原为字节，再逐字节异或解码为字符串。 */
    public static String decodeHexData(String field) {
        try {
            int length = field.length() / 2;
            char[] chars = field.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[i * 2]) << 4 | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // The scheme is the same as decodeHexKey, but with first mask 5 and chain key 23, so
            // the same hex text decodes differently in the two methods.
            int key = 23 & 255;
            bytes[0] = (byte) (bytes[0] ^ 5);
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
