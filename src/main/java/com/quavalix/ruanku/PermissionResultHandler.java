/*
 * Reacts to the outcome of a runtime permission request. When never is set, the user is sent to
 * the permission settings screen; otherwise a short toast is shown. When every permission is
 * granted, the prompting dialog is closed and four download subfolders are created. Text shown to
 * the user and path pieces are stored as hex and turned back into strings by decryptString before
 * use.
 */
package com.quavalix.ruanku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import com.quavalix.ruanku.StorageHelper.DownloadPath;
import permission.ActivityLauncher;
import permission.IntentHelper;
import permission.PermissionCallback;
import starter.ActivityStarter;

public final class PermissionResultHandler implements PermissionCallback {
    public final AlertDialog dialog;
    public final Context context;

    public PermissionResultHandler(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * Converts the hex two digits at a time, then undoes a chained XOR: the first byte is XORed
     * with 0x30, and each later byte with the previous decoded byte and the constant 76. An empty
     * input throws on bArr[0] and returns ""; a trailing odd digit is dropped; an uppercase or
     * non-hex digit gives -1 from indexOf instead of an error.
     */
    public static String decryptString(String str) {
        String str2 = "0123456789abcdef";
        String str3 = "UTF-8";
        try {
            byte[] bArr = new byte[str.length() / 2];
            char[] charArray = str.toCharArray();
            for (int i = 0; i < bArr.length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) ((str2.indexOf(charArray[i2]) << 4) | str2.indexOf(charArray[i2 + 1]));
            }
            byte key = (byte) 76;
            byte b2 = (byte) (bArr[0] ^ 0x30);
            bArr[0] = b2;
            for (int i3 = 1; i3 < bArr.length; i3++) {
                // b2 carries the previous decoded byte, so each output byte depends on every byte
                // before it, and decoding has to run left to right.
                b2 = (byte) (b2 ^ bArr[i3] ^ key);
                bArr[i3] = b2;
            }
            return new String(bArr, str3);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onPermissionResult(ArrayList<String> denied, boolean never) {
        // When never is set, the denied permissions are handed to a settings intent instead of
        // asking again.
        if (never) {
            // If an Activity can be found from the context, settings are started for a result with
            // request code 1025; without one, a plain start is used.
            Activity activity = IntentHelper.findActivity(context);
            if (activity != null) {
                Intent intent = IntentHelper.getPermissionSettingsIntent(activity, denied);
                ActivityLauncher.startActivityForResult(new ActivityStarter(24, activity), intent, 1025);
                return;
            }
            Intent intent = IntentHelper.getPermissionSettingsIntent(context, denied);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.startActivity(new ActivityStarter(0, context), intent);
            return;
        }
        // Otherwise nothing is launched and the user only sees a short toast.
        Toast.makeText(context, decryptString("d82a751e26553c3752263c45390d5915105d"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResultSaved(ArrayList<String> granted, boolean all) {
        // Acts only when all permissions were granted; a partial grant leaves the dialog open and
        // creates nothing.
        if (all) {
            this.dialog.dismiss();
            // Each path is the root, the same decoded piece, the localized download folder name
            // and a decoded suffix; the four paths differ only in that suffix.
            StringBuilder sb = new StringBuilder();
            sb.append(DownloadPath.getRootPath());
            sb.append(decryptString("1f"));
            sb.append(context.getString(R.string.文字_下载路径));
            sb.append(decryptString("1f8b195e071341d5"));
            DownloadPath.createDir(sb.toString());
            StringBuilder sb2 = new StringBuilder();
            sb2.append(DownloadPath.getRootPath());
            sb2.append(decryptString("1f"));
            sb2.append(context.getString(R.string.文字_下载路径));
            sb2.append(decryptString("1f863269152242e4"));
            DownloadPath.createDir(sb2.toString());
            StringBuilder sb3 = new StringBuilder();
            sb3.append(DownloadPath.getRootPath());
            sb3.append(decryptString("1f"));
            sb3.append(context.getString(R.string.文字_下载路径));
            sb3.append(decryptString("1f8a3a6016077ff2"));
            DownloadPath.createDir(sb3.toString());
            StringBuilder sb4 = new StringBuilder();
            sb4.append(DownloadPath.getRootPath());
            sb4.append(decryptString("1f"));
            sb4.append(context.getString(R.string.文字_下载路径));
            sb4.append(decryptString("1f8b036d23077ff2"));
            DownloadPath.createDir(sb4.toString());
        }
    }
}
