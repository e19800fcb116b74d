/*
 * Searches for games by loading a query URL into an off-screen HtmlWebView and turning the
 * returned HTML into a three-column grid of result cards. The search button checks the text field,
 * shows a loading dialog and starts the load; the HTML callback hands the page to a one-off
 * background thread, which cuts out sections between marker strings and builds one map per card.
 * The finished list then replaces listmap and a new adapter is set on the UI thread. Tapping a
 * card opens GameBrowserActivity with a URL built from that card's stored value.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.GameAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityGameSearchBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import browser.HtmlWebView;
import util.StringCipher;

public class GameSearchActivity extends BaseActivity<ActivityGameSearchBinding> {
    private HtmlWebView webView;

    /**
     * Replaced as a whole on the UI thread after each search rather than edited in place, and read
     * by position when a card is tapped.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();

    @SuppressLint("ResourceAsColor")
    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Dark status-bar text and navigation icons are used unless uiMode equals exactly 0x21.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.init();

        // Pads the list's bottom by the system-bar inset so the last cards clear the navigation
        // bar, and the app bar's top by the status-bar height; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, (view, windowInsetsCompat) -> {
            int inset = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            binding.rv.setPadding(binding.rv.getPaddingLeft(), binding.rv.getPaddingTop(), binding.rv.getPaddingRight(), inset);

            int barHeight = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).top;
            binding.appbar.setPadding(binding.appbar.getPaddingLeft(), barHeight, binding.appbar.getPaddingRight(), binding.appbar.getPaddingBottom());
            return windowInsetsCompat;
        });

        setSupportActionBar(binding.toolbar);
        binding.ctl.setTitle(stringDecrypt("", 0x17));

        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        webView = new HtmlWebView(this);
        // A very large cache keeps item views already created rather than returning them to the
        // pool for rebinding while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        binding.textInputEditText1.addTextChangedListener(new SearchTextWatcher(this, 0));
        binding.fab.setOnClickListener(view -> onSearchClick(view));

        webView.setHtmlCallback(html -> onHtmlLoaded(html));
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onSearchClick(View view) {
        // Empty input sets an error on the text layout instead of starting a load.
        if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText1.getText()))) {
            StringCipher.showLoading(context);
            // The typed text is appended as it stands to a fixed base URL.
            webView.loadUrl(stringDecrypt("", 0x17) + binding.textInputEditText1.getText());
        } else {
            binding.textInputLayout1.setErrorEnabled(true);
            binding.textInputLayout1.setError(stringDecrypt("", 0x17));
        }
    }

    private void onResultItemClick(View v, HashMap item, int position) {
        Intent it = new Intent();
        // The card's value is read through listmap by position, not from item, so listmap must
        // still be the list the current adapter was built on.
        it.putExtra(stringDecrypt("", 0x17), stringDecrypt("", 0x17) + listmap.get(position).get(stringDecrypt("", 0x17)));
        it.setClass(context, GameBrowserActivity.class);
        startActivity(it);
    }

    /**
     * Static forwarders that simply call the private instance methods of the same name.
     */
    public static void callInitAdapter(GameSearchActivity activity) {
        activity.callInitAdapter();
    }

    public static void showSearchResults(GameSearchActivity activity, String html) {
        activity.showSearchResults(html);
    }

    /**
     * A fresh adapter and layout manager are created on every search instead of updating the old
     * ones, with an animated transition on the list.
     */
    private void callInitAdapter() {
        BaseAdapter<HashMap<String, Object>> adapter = new GameAdapter(listmap);
        adapter.setOnItemClickListener((v, item, position) -> onResultItemClick(v, item, position));
        TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
        binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.rv.setAdapter(adapter);
    }

    private void showSearchResults(String html) {
        // Runs on the executor thread; the dialog is dismissed before parsing so it closes even
        // when parsing throws.
        StringCipher.loadingDialog.dismiss();

        try {
            // The results are gathered apart and handed to the list on the UI thread.
            ArrayList<HashMap<String, Object>> results = new ArrayList<>();
            // Parsing narrows in two steps, first to a results section and then to the card
            // container, which is split on a separator into one chunk per card.
            String htmlBlock = StringCipher.substringBetween(html, stringDecrypt("", 0x17), stringDecrypt("", 0x17));
            String cardBlock = StringCipher.substringBetween(htmlBlock, stringDecrypt("", 0x17), stringDecrypt("", 0x17));

            for (String card : cardBlock.split(stringDecrypt("", 0x17))) {
                HashMap<String, Object> item = new HashMap<>();

                // Each card map gets three entries: one value cut straight from the card, a title
                // cut from a title block with one substring replaced, and a tag cut from a tag
                // block.
                item.put(stringDecrypt("", 0x17), StringCipher.substringBetween(card, stringDecrypt("", 0x17), stringDecrypt("", 0x17)));

                String title = StringCipher.substringBetween(card, stringDecrypt("", 0x17), stringDecrypt("", 0x17));
                item.put(stringDecrypt("", 0x17), StringCipher.substringBetween(title, stringDecrypt("", 0x17), stringDecrypt("", 0x17)).replace(stringDecrypt("", 0x17), stringDecrypt("", 0x17)));

                String tagBlock = StringCipher.substringBetween(card, stringDecrypt("", 0x17), stringDecrypt("", 0x17));
                String tag = StringCipher.substringBetween(tagBlock, stringDecrypt("", 0x17), stringDecrypt("", 0x17));
                item.put(stringDecrypt("", 0x17), tag);

                results.add(item);
            }
            runOnUiThread(() -> {
                listmap = results;
                callInitAdapter();
            });
        } catch (Exception e) {
            e.printStackTrace();
            // This catch runs on the executor thread, so the toast with the exception text is
            // posted to the UI thread.
            runOnUiThread(() -> StringCipher.showToast(context, e.toString()));
        }
    }

    private boolean onHtmlLoaded(String html) {
        // 在后台线程中解析页面
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A new single-thread executor is made for each page; shutdown lets the queued parse
        // finish and then ends the thread.
        executor.execute(() -> showSearchResults(html));
        executor.shutdown();
        return true;
    }

    /**
     * Same pair-to-byte decoding as the other activities' stringDecrypt, but with its own
     * constants for the key mix and the first byte.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int len = str.length() / 2;
            char[] arr = str.toCharArray();
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                buffer[i] = (byte)("".indexOf(arr[idx]) << 4 | "".indexOf(arr[idx + 1]));
            }
            byte k = (byte)(key ^ 0x64);
            byte out = (byte)(buffer[0] ^ 0x19);
            buffer[0] = out;
            for (int i = 1; i < len; i++) {
                out = (byte)(out ^ buffer[i] ^ k);
                buffer[i] = out;
            }
            return new String(buffer, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
