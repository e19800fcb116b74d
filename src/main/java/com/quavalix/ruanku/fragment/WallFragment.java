/*
 * Shows one remote list that pages by offset, driven by a SmartRefreshLayout. Refresh resets the
 * offset to 0, and load-more moves it forward by 30. Both build the URL from decoded parts around
 * string and the offset. The flag is picks which pair of callbacks handles the reply:
 * WallRefreshCallback and WallLoadMoreCallback, or the Empty variants. Callbacks read and replace
 * map, listmap and listmap1 through the static getters and setters. The string and is values
 * survive recreation through saved state.
 */
package com.quavalix.ruanku.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.media.AppHelpers;

public class WallFragment extends BaseFragment<FragmentWallBinding> {

    /**
     * Item offset, not a page number: it runs 0, 30, 60 and so on, and pageBack subtracts 30.
     */
    private int page = 0;
    /**
     * Not final, because the setters swap in new instances. A reference taken before a set still
     * points to the old object.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>(), listmap1 = new ArrayList<>();
    /**
     * Chooses which callback class handles replies. It is false when the no-argument constructor
     * ran without saved state.
     */
    private boolean is;

    private String string;

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding b, FragmentActivity requireActivity) {
        // A cache this large keeps offscreen rows from being rebound while scrolling.
        b.rv.setItemViewCacheSize(9999);
        b.srl.setOnRefreshListener(refreshLayout -> doReloadFirstPage(b, refreshLayout));
        b.srl.setOnLoadMoreListener(refreshLayout -> doLoadNextPage(b, refreshLayout));
    }

    @Override
    public void lazyLoad() {
        ((FragmentWallBinding)binding).srl.autoRefresh();
    }

    public WallFragment(String str, boolean is) {
        // A null str ends up in the URL as "null".
        this.string = str;
        this.is = is;
    }

    public WallFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("string", string);
        // These keys must match the ones onCreate reads back.
        outState.putBoolean("is", is);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only a recreated fragment has saved state, and a fresh one keeps the constructor's
            // values.
            string = savedInstanceState.getString("string");
            is = savedInstanceState.getBoolean("is");
        }
    }

    private void doReloadFirstPage(FragmentWallBinding binding, RefreshLayout pagerHolder) {
        // Both branches reset the offset and build the same URL. Only the callback class differs.
        if (is) {
            page = 0;
            AppHelpers.get(stringDecrypt("", 96) + string + stringDecrypt("", 96) + page + stringDecrypt("", 96),
                    null, null).enqueue(new WallRefreshCallback(this, binding));
        } else {
            page = 0;
            AppHelpers.get(stringDecrypt("", 96) + string + stringDecrypt("", 96) + page + stringDecrypt("", 96),
                    null, null).enqueue(new WallRefreshEmptyCallback(this, binding));
        }
    }

    private void doLoadNextPage(FragmentWallBinding binding, RefreshLayout pagerHolder) {
        if (is) {
            // For example, offsets go 0, 30, 60. If the load at 60 fails, pageBack sets 30, so the
            // next load-more asks for 60 again.
            page += 30;
            AppHelpers.get(stringDecrypt("", 96) + string + stringDecrypt("", 96) + page + stringDecrypt("", 96),
                    null, null).enqueue(new WallLoadMoreCallback(this, binding));
        } else {
            page += 30;
            AppHelpers.get(stringDecrypt("", 96) + string + stringDecrypt("", 96) + page + stringDecrypt("", 96),
                    null, null).enqueue(new WallLoadMoreEmptyCallback(this, binding));
        }
    }

    // Entry points and accessors used by the refresh listener and the network callbacks.
    public static void reloadFirstPage(WallFragment fragment, FragmentWallBinding binding, RefreshLayout refreshLayout) {
        fragment.doReloadFirstPage(binding, refreshLayout);
    }

    public static void loadNextPage(WallFragment fragment, FragmentWallBinding binding, RefreshLayout refreshLayout) {
        fragment.doLoadNextPage(binding, refreshLayout);
    }

    /** Takes back the page a failed load-more advanced, so that a retry asks it again. */
    public static void pageBack(WallFragment fragment) {
        fragment.page -= 30;
    }

    public static HashMap<String, Object> getMap(WallFragment fragment) {
        return fragment.map;
    }

    public static void setMap(WallFragment fragment, HashMap<String, Object> map) {
        // Replaces the reference rather than copying into the old map.
        fragment.map = map;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(WallFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(WallFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        // Replaces the reference, so earlier getListmap results no longer track this field.
        fragment.listmap = listmap;
    }

    public static ArrayList<HashMap<String, Object>> getListmap1(WallFragment fragment) {
        return fragment.listmap1;
    }

    public static void setListmap1(WallFragment fragment, ArrayList<HashMap<String, Object>> listmap1) {
        fragment.listmap1 = listmap1;
    }

    // Decodes a hex string and undoes the chained XOR.
    public static String stringDecrypt(String data, int key) {
        try{
            byte[] arr = new byte[data.length()/2];
            char[] maps = data.toCharArray();
            String chars = "";
            for(int i=0; i<arr.length; i++){
                arr[i] = (byte) (chars.indexOf(maps[2*i]) << 4 | chars.indexOf(maps[2*i+1]));
            }
            // With key 96 the mask is 0x60 ^ 0x40 = 0x20, and the first byte is XORed with 0x17.
            byte mask = (byte) (key ^ 0x40);
            byte prev = (byte) (arr[0] ^ 0x17);
            arr[0] = prev;
            for(int i=1; i<arr.length; i++){
                // Each byte depends on the one decoded before it, so order matters and an error
                // spreads forward.
                prev = (byte) (prev ^ arr[i] ^ mask);
                arr[i] = prev;
            }
            return new String(arr, "");
        } catch(Exception e){
            e.printStackTrace();
            // Any failure, including input shorter than two characters, returns an empty string.
            return "";
        }
    }
}
