/*
 * Shows a two-column staggered grid of items scraped from a web page for the category given to the
 * constructor. A refresh, started by lazyLoad or a pull, resets the page to 1 and loads a URL
 * built from the category and page into an HtmlWebView. The HTML that view yields goes to
 * HcWallHtmlCallback, which holds this fragment and the binding. parseResult ends the refresh,
 * splits the text into items, turns each into a three-key map, and installs a new adapter and
 * layout manager.
 */
package com.quavalix.ruanku.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.quavalix.ruanku.adapter.HcWallAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentWallBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import browser.HtmlWebView;
import util.StringCipher;

public class HcWallFragment extends BaseFragment<FragmentWallBinding> {
    /**
     * Loads pages off screen and hands their HTML to the callback; created in onInitView, so
     * reloadPage needs onInitView to have run first.
     */
    private HtmlWebView webView;
    /**
     * Set once by the constructor and inserted into every page URL.
     */
    private String category;
    /**
     * Rows shown in the grid; cleared and refilled on each successful parse, then passed to a new
     * adapter.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    /**
     * Only reloadPage writes it, always setting it to 1.
     */
    private int page=1;

    public HcWallFragment(String t){
        category=t;
    }
    @Override
    public void lazyLoad() {
        // Starts an animated refresh, which calls the refresh listener and so reloadPage.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
        webView=new HtmlWebView(context);
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(refreshLayout -> reloadPage(refreshLayout));
        // The callback holds this fragment and the binding so that page text can reach
        // parseResult.
        webView.setHtmlCallback(new HcWallHtmlCallback(this, binding));
    }

    private void reloadPage(RefreshLayout response) {
        page=1;
        // The URL is three fixed pieces with the category and the page number placed between them.
        webView.loadUrl(stringDecrypt("",113)+category+stringDecrypt("",113)+page+stringDecrypt("",113));
    }

    // Item clicks have no action.
    private static void onItemClick(View v, HashMap data, int index) {
    }

    private boolean parseResult(FragmentWallBinding binding, String resultStr) {
        // Null or empty text marks the refresh as failed and skips parsing, yet the method still
        // returns true.
        if (TextUtils.isEmpty(resultStr)) {
            binding.srl.finishRefresh(false);return true;
        }
        // Success is reported before parsing, so a parse error below still leaves the refresh
        // marked successful.
        binding.srl.finishRefresh(true);
        try {
            // Cleared first so that a refresh replaces the rows rather than adding to them.
            listmap.clear();
            // Cuts out the part between two markers, then splits it into one string per item.
            String[] items = StringCipher.substringBetween(resultStr,stringDecrypt("",113),"").split(stringDecrypt("",113));
            if (items.length!=0){
                // Each item becomes a map of three values, each cut out between its own pair of
                // markers.
                for(String s : items){HashMap<String, Object> map = new HashMap<>();
                    map.put(stringDecrypt("",113),StringCipher.substringBetween(s, stringDecrypt("",113), stringDecrypt("",113)));
                    map.put(stringDecrypt("",113), StringCipher.substringBetween(s,stringDecrypt("",113),stringDecrypt("",113)));
                    map.put(stringDecrypt("",113),StringCipher.substringBetween(s,stringDecrypt("",113),stringDecrypt("",113)));
                    listmap.add(map);
                }
            }
            // Animates the change in the grid once the new adapter is set.
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            // A new adapter and layout manager are built on every parse instead of updating the
            // existing ones.
            BaseAdapter<HashMap<String, Object>> adapter = new HcWallAdapter(listmap);
            adapter.setOnItemClickListener(HcWallFragment::onItemClick);
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // With no gap handling, items are not moved between columns to close gaps after
            // changes.
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            binding.rv.setLayoutManager(manager);
            binding.rv.setItemAnimator(new DefaultItemAnimator());
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException|NullPointerException e1) {
            e1.printStackTrace();
        }
        return true;
    }

    // Decodes an obfuscated string constant; returns "" when decoding fails.
    public static String stringDecrypt(String input, int modifier) {
        try {
            // Every two characters form one byte, high four bits first and low four second; an odd
            // last character is dropped.
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int idx = i * 2;
                int high = "".indexOf(chars[idx]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[idx + 1]) | high);
            }
            // Here the modifier is 113, which is 0x71, and 0x71 ^ 0x50 gives 0x21.
            byte currentKey = (byte) (modifier ^ 0x50);
            byte current = (byte) (bytes[0] ^ 0x65);
            bytes[0] = current;
            // Each byte depends on the previous decoded one, so the bytes must be decoded in
            // order.
            for (int i = 1; i < len; ++i) {
                current = (byte) (current ^ bytes[i] ^ currentKey);
                bytes[i] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the refresh listener, the item click listener and the HTML callback.
    public static void callItemClick(View view, HashMap hashMap, int n) {
        onItemClick(view, hashMap, n);
    }

    public static void callReloadPage(HcWallFragment hcWallFragment, RefreshLayout response) {
        hcWallFragment.reloadPage(response);
    }

    public static boolean callParseResult(HcWallFragment hcWallFragment, FragmentWallBinding fragmentWallBinding, String string) {
        return hcWallFragment.parseResult(fragmentWallBinding, string);
    }


}
