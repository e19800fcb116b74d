/*
 * Binds short-video list rows from string-keyed maps: each row gets a name and a formatted size.
 * Two substring tests on map values then pick what the row shows. One branch loads an image
 * straight into the row and hides the play card. The other shows the play card and hands frame
 * extraction to a TaskRunnable on a background pool. The static loadCover and showBitmap let
 * outside code reach the private frame-loading and bitmap-setting steps. Every map key and
 * compared text comes from stringDecrypt with key 5.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.VideoFrameTask;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.quavalix.ruanku.TaskRunnable;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemShortVideoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.StringCipher;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returning the position itself gives each row a view type of its own.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> dataList) {
        ItemShortVideoBinding holder = (ItemShortVideoBinding) viewBinding;
        holder.name.setText(String.valueOf(data.get(stringDecrypt("", 5))));
        // The size value is cleaned with a replace, parsed as a double and rounded before
        // formatting, e.g. 1536.6 becomes 1537; a value that does not parse throws
        // NumberFormatException out of this method.
        holder.size.setText(StringCipher.formatSize(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 5))).replace(stringDecrypt("", 5), stringDecrypt("", 5))))));
        // The two tests are independent; if both match, the second branch runs last and its text
        // and play-card visibility are what remain.
        if (String.valueOf(data.get(stringDecrypt("", 5))).contains(stringDecrypt("", 5))) {
            holder.content.setText(stringDecrypt("", 5));
            holder.playCard.setVisibility(View.INVISIBLE);
            AppHelpers.crossFade(Glide.with(context).load(String.valueOf(data.get(stringDecrypt("", 5)))).centerCrop().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).priority(Priority.IMMEDIATE)).into(holder.image);
        }
        if (String.valueOf(data.get(stringDecrypt("", 5))).contains(stringDecrypt("", 5))) {
            holder.content.setText(stringDecrypt("", 5));
            holder.playCard.setVisibility(View.VISIBLE);
            // The runnable is executed on a newly created cached thread pool, so onBindView
            // returns without waiting for the frame.
            TaskRunnable thread = new TaskRunnable(this, data, holder, 4);
            Executors.newCachedThreadPool().execute(thread);
        }
    }

    private void loadCoverInBackground(HashMap<String, Object> data, ItemShortVideoBinding holder) {
        // getVideoThumbnail runs on whichever thread calls this, and only the view update is
        // posted with runOnUiThread, because views must be changed on the main thread; the cast
        // needs the adapter's context to be an Activity.
        Bitmap bitmap = StringCipher.getVideoThumbnail(String.valueOf(data.get(stringDecrypt("", 5))));
        ((Activity) context).runOnUiThread(new VideoFrameTask(3, holder, bitmap));
    }

    /**
     * Each pair of characters becomes one byte, built from the two characters' positions in a
     * lookup alphabet. A chained XOR is then undone: the first byte is XORed with 5, and each
     * later byte with keyChar ^ 0x31 and the byte decoded just before it. Example with keyChar 5
     * (key byte 0x34): bytes 0x10, 0x20 give 0x15, then 0x20 ^ 0x34 ^ 0x15 = 0x01.
     */
    public static String stringDecrypt(String hexString, int keyChar) {
        try {
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                int high = "".indexOf(hexChars[pos]);
                int low = "".indexOf(hexChars[pos + 1]);
                data[i] = (byte) ((high << 4) | low);
            }
            byte keyByte = (byte) (keyChar ^ 0x31);
            byte previousDecrypted = (byte) (data[0] ^ 5);
            data[0] = previousDecrypted;
            for (int i = 1; i < length; i++) {
                previousDecrypted = (byte) (data[i] ^ keyByte ^ previousDecrypted);
                data[i] = previousDecrypted;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void applyBitmap(ItemShortVideoBinding holder, Bitmap bitmap) {
        holder.image.setImageBitmap(bitmap);
    }

    // Entry points used by the UI runnable and the background task
    public static void showBitmap(ItemShortVideoBinding holder, Bitmap bitmap) {
        applyBitmap(holder, bitmap);
    }

    public static void loadCover(ShortVideoAdapter adapter, HashMap map, ItemShortVideoBinding holder) {
        adapter.loadCoverInBackground(map, holder);
    }
}
