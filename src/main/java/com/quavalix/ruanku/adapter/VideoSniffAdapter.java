/*
 * Binds each sniffed video entry, a string-keyed map, to a row showing its name, a label and a
 * formatted size, and hands a thumbnail load to a TaskRunnable on a background pool. loadThumbnail
 * gets a bitmap for the entry and posts a VideoFrameTask to the activity's UI thread; the static
 * call methods expose the private loadThumbnail and showImage outside the class. Map keys and
 * texts come from stringDecrypt with key 43.
 */
package com.quavalix.ruanku.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.VideoFrameTask;
import androidx.viewbinding.ViewBinding;

import com.quavalix.ruanku.TaskRunnable;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.StringCipher;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
    public VideoSniffAdapter(ArrayList<HashMap<String, Object>> dataList) {
        super(dataList);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> item) {
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemVideoSniffBinding.class;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> item, int position, int viewType, ArrayList<HashMap<String, Object>> list) {
        final ItemVideoSniffBinding itemBinding = (ItemVideoSniffBinding) binding;
        // The thumbnail is loaded off the main thread
        TaskRunnable taskRunnable = new TaskRunnable(this,item, itemBinding, 5);
        // Each bind creates a new cached pool and submits one task to it.
        Executors.newCachedThreadPool().execute(taskRunnable);

        itemBinding.name.setText(String.valueOf(item.get(stringDecrypt("", 43))));
        itemBinding.content.setText(stringDecrypt("", 43));
        // The size text has one substring replaced, is parsed as a double and rounded, so 1536.6
        // becomes 1537 before formatSize; text that will not parse throws NumberFormatException
        // out of onBindView.
        itemBinding.size.setText(StringCipher.formatSize(Math.round(Double.parseDouble(String.valueOf(item.get(stringDecrypt("", 43))).replace(stringDecrypt("", 43), stringDecrypt("", 43))))));
    }

    /**
     * The context must be an Activity for the cast; the bitmap reaches the view only inside the
     * task posted to runOnUiThread, since views are updated on the UI thread.
     */
    private void loadThumbnail(HashMap item, ItemVideoSniffBinding itemBinding) {
        Bitmap bitmap = StringCipher.getVideoThumbnail(String.valueOf(item.get(stringDecrypt("", 43))));
        ((Activity) context).runOnUiThread(new VideoFrameTask(4, itemBinding, bitmap));
    }

    private static void showImage(ItemVideoSniffBinding itemBinding, Bitmap bitmap) {
        itemBinding.image.setImageBitmap(bitmap);
    }
    public static void callLoadThumbnail(VideoSniffAdapter videoSniffAdapter, HashMap item, ItemVideoSniffBinding itemBinding) {
        videoSniffAdapter.loadThumbnail(item, itemBinding);
    }

    public static void callShowImage(ItemVideoSniffBinding itemBinding, Bitmap bitmap) {
        showImage(itemBinding, bitmap);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String stringDecrypt(String str, int key) {
        try {
            // Each pair of characters becomes one byte, the first's position in the lookup string
            // giving the high nibble and the second's the low; an odd last character is ignored.
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bytes[i] = (byte) (("".indexOf(chars[i2 + 1]) | ("".indexOf(chars[i2]) << 4)) & 255);
            }
            // Later bytes are XORed with the previous decoded byte and with key ^ 5, which is 46
            // for the key 43 used here, so they must be decoded in order.
            byte addi = (byte) (key ^ 5);
            bytes[0] = (byte) (bytes[0] ^ 54);
            for (int i3 = 1; i3 < bytes.length; i3++) {
                bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ addi);
            }
            // Any failure, including empty input where bytes[0] is out of range or an unknown
            // charset name, is logged and yields an empty string.
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
