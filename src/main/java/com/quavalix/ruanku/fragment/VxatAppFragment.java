/*
 * Shows one remote list that pages by number, driven by a SmartRefreshLayout. Pull-to-refresh sets
 * page to 1 and requests it. Load-more raises page and requests the next one. Both build the URL
 * from decoded parts around string and page. Responses go to VxatAppRefreshCallback or
 * VxatAppLoadMoreCallback, which reach the fragment's lists and pageBack through the static
 * helpers. The string value survives recreation through saved state.
 */
package com.quavalix.ruanku.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentVxatAppBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import android.support.v4.media.AppHelpers;

public class VxatAppFragment extends BaseFragment<FragmentVxatAppBinding> {

    /**
     * Query value put into the URL. If the no-argument constructor ran without saved state it
     * stays null and concatenates as "null".
     */
    private String string;

    /**
     * 1-based page number. Refresh resets it to 1, load-more raises it before the request and
     * pageBack lowers it.
     */
    private int page = 1;
    /**
     * Final, so callbacks that get these lists through the static getters must change their
     * contents rather than replace them.
     */
    private final ArrayList<HashMap<String, Object>> listmap = new ArrayList<>(),
            morelistmap = new ArrayList<>();

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentVxatAppBinding b, FragmentActivity requireActivity) {
        // A cache this large keeps offscreen rows from being rebound while scrolling.
        b.rv.setItemViewCacheSize(9999);

        b.srl.setOnRefreshListener(refreshLayout -> doReloadFirstPage(b, refreshLayout));
        b.srl.setOnLoadMoreListener(refreshLayout -> doLoadNextPage(b, refreshLayout));
    }

    private void doReloadFirstPage(FragmentVxatAppBinding binding, RefreshLayout pagerHolder) {
        page = 1;
        // For example, after two load-mores page is 3, and a refresh sets it to 1 and asks for
        // page 1 again.
        AppHelpers.get(stringDecrypt("", 86) + string + stringDecrypt("", 86) + page,
                null, null).enqueue(new VxatAppRefreshCallback(this, binding));
    }

    private void doLoadNextPage(FragmentVxatAppBinding binding, RefreshLayout pagerHolder) {
        // For example, page goes from 2 to 3 here. If the load fails, pageBack returns it to 2, so
        // the next load-more asks for 3 again.
        page++;
        AppHelpers.get(stringDecrypt("", 86) + string + stringDecrypt("", 86) + page,
                null, null).enqueue(new VxatAppLoadMoreCallback(this, binding));
    }

    @Override
    public void lazyLoad() {
        // autoRefresh fires the refresh listener set in onInitView, which loads the first page.
        binding.srl.autoRefresh();
    }

    public VxatAppFragment(String str1) {
        string = str1;
    }

    public VxatAppFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "string" must match the one read back in onCreate.
        outState.putString("string", string);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only a recreated fragment has saved state, and a fresh one keeps the constructor's
            // value.
            string = savedInstanceState.getString("string");
        }
    }

    // Entry points and accessors used by the refresh listener and the network callbacks.
    public static void reloadFirstPage(VxatAppFragment fragment, FragmentVxatAppBinding binding, RefreshLayout refreshLayout) {
        fragment.doReloadFirstPage(binding, refreshLayout);
    }

    public static void loadNextPage(VxatAppFragment fragment, FragmentVxatAppBinding binding, RefreshLayout refreshLayout) {
        fragment.doLoadNextPage(binding, refreshLayout);
    }

    /** Takes back the page a failed load-more advanced, so that a retry asks it again. */
    public static void pageBack(VxatAppFragment fragment) {
        fragment.page--;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(VxatAppFragment fragment) {
        // Returns the live list, not a copy.
        return fragment.listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(VxatAppFragment fragment) {
        return fragment.morelistmap;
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
            // With key 86 the mask is 0x56 ^ 0x3b = 0x6d, and the first byte is XORed with 0x2e
            // instead.
            byte mask = (byte) (key ^ 0x3b);
            byte prev = (byte) (arr[0] ^ 0x2e);
            arr[0] = prev;
            for(int i=1; i<arr.length; i++){
                // Chained like the mask step: each byte depends on the one decoded before it.
                prev = (byte) (prev ^ arr[i] ^ mask);
                arr[i] = prev;
            }
            return new String(arr, "");
        } catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
