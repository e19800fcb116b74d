/*
 * Runs a two-step cache clean as a Runnable, with mode choosing the step. Mode 0 empties the app's
 * internal cache directory through StringCipher.clearDirectory, and also the external one when the
 * storage state matches a decoded string. It then posts a mode-1 task with the same holder to the
 * activity's UI thread. Any other mode dismisses StringCipher's shared loading dialog and shows a
 * short toast that joins a decoded prefix with FourFragment.getKey for the fragment.
 */
package com.quavalix.ruanku.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.fragment.FourFragment;

import handlers.DataHolder;
import util.StringCipher;

public final class CacheCleanTask implements Runnable {

    public final int mode;
    public final DataHolder holder;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DataHolder holderData = this.holder;
                // holder.fragment must be a FourFragment and holder.activity an Activity; anything
                // else throws ClassCastException here or at the post below.
                FragmentActivity parentActivity = ((FourFragment)holderData.fragment).context;
                Context context = parentActivity;
                StringCipher.clearDirectory(context.getCacheDir());
                // The external cache is cleared only when the storage state equals the decoded
                // string, while the internal cache above is cleared in every case.
                if (Environment.getExternalStorageState().equals(StringCipher.decode("01786061606b7b"))) {
                    StringCipher.clearDirectory(context.getExternalCacheDir());
                }
                // The follow-up task shares this holder, so the UI step reaches the same fragment
                // whose context was used for clearing.
                CacheCleanTask uiTask = new CacheCleanTask(holderData, 1);
                ((Activity)holderData.activity).runOnUiThread(uiTask);
                break;
            default:
                StringCipher.loadingDialog.dismiss();
                FourFragment fragment = (FourFragment)holder.fragment;
                FragmentActivity activity = fragment.context;
                String prefix;
                try {
                    // The 18 hex characters make 9 bytes, so the string length, the array size and
                    // both loop bounds of 9 must change together.
                    char[] hex = "c72c781b12712e3b5a".toCharArray();
                    byte[] decrypt = new byte[9];
                    for (int i = 0; i < 9; i++) {
                        int hb = "0123456789abcdef".indexOf(hex[2 * i]) << 4;
                        decrypt[i] = (byte) ("0123456789abcdef".indexOf(hex[2 * i + 1]) | hb);
                    }
                    // Each byte is XOR-chained with the previously decoded one.
                    byte constantKey = (byte) 76;
                    byte previous = (byte) (decrypt[0] ^ 0x22);
                    decrypt[0] = previous;
                    for (int i = 1; i < 9; i++) {
                        previous = (byte) (previous ^ decrypt[i] ^ constantKey);
                        decrypt[i] = previous;
                    }
                    prefix = new String(decrypt, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    prefix = "";
                }
                // The size was read before the clearing, so it tells how much was cleared.
                // Duration 0 is Toast.LENGTH_SHORT. If decoding failed, only the size is shown.
                Toast.makeText(activity, prefix + FourFragment.getKey(fragment), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public CacheCleanTask(DataHolder patchs, int mode) {
        this.mode = mode;
        holder  = patchs;
    }

}
