/*
 * Pages sticker entries from an HTTP endpoint into a pull-to-refresh list. lazyLoad starts an
 * automatic refresh. Refresh and load-more both use StickerRefreshListener, and onRefresh and
 * onLoadMore lead to refreshList and loadMoreList. These reset or advance pageOffset in steps of
 * 100 and queue a request that ends with the query string given to the constructor. Responses go
 * to separate callbacks, which reach the two lists through the static accessors. The query string
 * is saved and restored under "string".
 */
package com.quavalix.ruanku.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Query text appended as the last part of each request address.
     */
    private String string;
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Offset of the next block: a refresh sets it to 0, two load-mores move it to 100 and then
     * 200, and pageBack after a failed third load-more brings it back to 200.
     */
    private int pageOffset = 0;
    //初始化
    public StickerFragment(String string) {
        this.string = string;
    }

    public StickerFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("string", string);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            string = savedInstanceState.getString("string");
        }
    }

    //刷新列表
    private void refreshList(FragmentWallBinding binding, RefreshLayout pagerHolder) {
        // A refresh always starts again from offset 0, whatever was loaded before.
        pageOffset = 0;
        HttpRequest httpGet = new HttpRequest();
        // The address is made of a decoded prefix, the offset, a decoded middle part and the query
        // text; at offset 0 the digit 0 sits between the two decoded parts.
        httpGet.url = stringDecrypt("", 90) + pageOffset + stringDecrypt("", 90) + string;
        httpGet.addHeader(stringDecrypt("", 90), stringDecrypt("", 90));
        // The request runs asynchronously, and StickerRefreshCallback gets this fragment and the
        // binding to handle the result.
        httpGet.newCall().enqueue(new StickerRefreshCallback(this, binding));
    }

    private void loadMoreList(FragmentWallBinding binding, RefreshLayout pagerHolder) {
        // The offset is advanced before the address is built, so this request asks for the next
        // block of 100.
        pageOffset = pageOffset + 100;
        HttpRequest httpGet = new HttpRequest();
        httpGet.url = stringDecrypt("", 90) + pageOffset + stringDecrypt("", 90) + string;
        httpGet.addHeader(stringDecrypt("", 90), stringDecrypt("", 90));
        httpGet.newCall().enqueue(new StickerLoadMoreCallback(this, binding));
    }

    // Decodes an obfuscated hex string; returns "" on failure.
    public static String stringDecrypt(String string, int key) {
        // Same pair-to-byte scheme as in the audio fragment, but with different constants, and it
        // indexes input characters as i*2 instead of keeping a running counter.
        String src = string;
        byte[] srcBs;
        String decryStr = "";
        try {
            srcBs = new byte[src.length() / 2];
            char[] toCharArray = src.toCharArray();
            for (int i = 0; i < srcBs.length; i++) {
                srcBs[i] = (byte) ((("".indexOf(toCharArray[(i * 2) + 0]) << 4) | "".indexOf(toCharArray[(i * 2) + 1])));
            }
            byte pwd0 = (byte) (key ^ 0x1b);
            srcBs[0] = (byte) (srcBs[0] ^ (byte) 0x2f);
            byte last = srcBs[0];
            for (int i3 = 1; i3 < srcBs.length; i3++) {
                srcBs[i3] = (byte) (pwd0 ^ (last ^ srcBs[i3]));
                last = srcBs[i3];
            }
            decryStr = new String(srcBs, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryStr;
    }

    /**
     * Returns the list object itself, so callers see and change the fragment's data.
     */
    public static ArrayList getListmap(StickerFragment stickerFragment) {
        return stickerFragment.listmap;
    }

    public static ArrayList getListmap1(StickerFragment stickerFragment) {
        return stickerFragment.listmap1;
    }

    /**
     * Replaces the stored list reference outright rather than copying into it.
     */
    public static void setListmap(StickerFragment stickerFragment,ArrayList arrayList) {
        stickerFragment.listmap = arrayList;
    }

    public static void setListmap1(StickerFragment stickerFragment,ArrayList arrayList) {
        stickerFragment.listmap1 = arrayList;
    }

    public static void onRefresh(StickerFragment stickerFragment,FragmentWallBinding fragmentWallBinding,RefreshLayout pagerHolder) {
        stickerFragment.refreshList(fragmentWallBinding,pagerHolder);
    }
    public static void onLoadMore(StickerFragment stickerFragment,FragmentWallBinding fragmentWallBinding,RefreshLayout pagerHolder) {
        stickerFragment.loadMoreList(fragmentWallBinding,pagerHolder);
    }
    // Takes back the offset a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(StickerFragment stickerFragment) {
        // Must be called only after a load-more that failed; calling it otherwise moves the offset
        // back one block too far.
        stickerFragment.pageOffset -= 100;
    }

    /**
     * A new StickerRefreshListener is attached for refresh and another for load-more, and both
     * receive this fragment and the binding.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity requireActivity) {
        binding.rv.setItemViewCacheSize(9999);
        //刷新列表
        binding.srl.setOnRefreshListener(new StickerRefreshListener(this, binding));
        binding.srl.setOnLoadMoreListener(new StickerRefreshListener(this, binding));
    }

    @Override
    public void lazyLoad() {
        // The first page is fetched only when the base class calls lazyLoad, through an automatic
        // refresh of the layout.
        binding.srl.autoRefresh();
    }

}
