/*
 * Shows a web page in an embedded AgentWeb browser, hands any download the page offers to the Aria
 * download manager and then opens DownActivity. initActivity styles the system bars and builds the
 * browser from the launching intent's extras. It routes the WebView's downloads to startDownload
 * and fills a three-row switch list. Clicking a list row, the switch card or the icon card toggles
 * switchLayout and animates between the two cards through StringCipher.transformView. Back presses
 * step through the WebView history before the activity finishes, and static bridge methods at the
 * end forward outside listener classes to the private handlers.
 */
package com.quavalix.ruanku;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.arialyy.aria.core.Aria;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityBrowserBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

public class BrowserDownActivity extends BaseActivity<ActivityBrowserBinding> {

    /**
     * Built once in initActivity; onBackPressed later reaches the WebView's history through it.
     */
    public AgentWeb mAgentWeb;

    // Decodes an encoded string with a chained XOR keyed by the given value.
    public static String stringDecrypt(String encoded, int key) {
        try {
            // Every two input characters form one byte: the first character's index in the lookup
            // string gives the high nibble and the second's gives the low nibble, so an odd
            // trailing character is dropped by the integer division.
            int length = encoded.length() / 2;
            char[] charArray = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int high = "".indexOf(charArray[i * 2]) << 4;
                bytes[i] = (byte) ("".indexOf(charArray[(i * 2) + 1]) | high);
            }
            // With key 24 the mask is 24 ^ 40 = 48; byte 0 is only XORed with 40, and each later
            // byte i becomes decoded[i-1] ^ raw[i] ^ 48, so every output byte depends on the one
            // decoded before it.
            byte mask = (byte) (key ^ 40);
            byte previous = (byte) (bytes[0] ^ 40);
            bytes[0] = previous;
            for (int i = 1; i < length; i++) {
                previous = (byte) (previous ^ bytes[i] ^ mask);
                bytes[i] = previous;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {


        // The status bar is made transparent but tinted with night_mode, and the content fits the
        // system windows under light status icons.
        ImmersionBar config = ImmersionBar.with(this);
        config.transparentStatusBar();
        config.statusBarColor(R.color.night_mode);
        config.fitsSystemWindows(true);
        config.statusBarDarkFont(false);
        // Dark navigation icons are requested unless uiMode equals exactly 33, so any other
        // combination of mode bits takes the dark-icon branch.
        config.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        config.init();

        binding.back.setOnClickListener(this::onBackClick);

        // Only the top two corners of cardOne are rounded (18 each), while cardTwo gets 24 on all
        // four corners.
        StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);

        StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 24)));
        // The browser fills binding.scroll with a colorPrimary progress indicator, opens other
        // pages directly, intercepts unknown URLs and at once loads the address read from the
        // intent.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("", 24)));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Every download the page starts goes to startDownload with the WebView's listener
        // arguments.
        mAgentWeb.getWebCreator().getWebView().setDownloadListener(this::startDownload);

        // Keys and values are paired by index, so the loop below copies exactly three pairs into
        // maps under two decoded map keys; the same keys array is captured by the click listener
        // for use in onSwitchListItemClick.
        String[] SWITCH_LIST_KEY = {stringDecrypt("", 24),
                stringDecrypt("", 24),
                stringDecrypt("", 24)};
        String[] SWITCH_LIST_VALUE = {"",
                "",
                ""};

        ArrayList<HashMap<String, Object>> switchlist = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(stringDecrypt("", 24), SWITCH_LIST_KEY[i]);
            map.put(stringDecrypt("", 24), SWITCH_LIST_VALUE[i]);
            switchlist.add(map);
        }
        BaseAdapter<HashMap<String, Object>> switchlistAdapter = new SwitchListAdapter(switchlist);
        switchlistAdapter.setOnItemClickListener((view, map, position) -> onSwitchListItemClick(SWITCH_LIST_KEY, view, map, position));
        binding.switchRv.setAdapter(switchlistAdapter);

        binding.switchLayout.setOnClickListener(this::onSwitchCardClick);

        binding.iconCard.setOnClickListener(this::onIconCardClick);

        initData();
    }

    @Override
    public void onBackPressed() {
        // Pages already visited are popped one at a time, and the activity only closes once the
        // WebView has no history left.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
        } else {
            finish();
        }
    }

    private void initData() {

    }

    /**
     * Field initializers run when the object is constructed, so this client and mWebChromeClient
     * already exist when initActivity passes them to AgentWeb.
     */
    private WebViewClient mWebViewClient = new PageStartFilterClient(1);

    private void onSwitchListItemClick(String[] SWITCH_LIST_KEY, View view, HashMap<String, Object> map, int position) {
        // Picking a row closes the switch panel with the same hide-and-animate steps as
        // onSwitchCardClick.
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
        SWITCH_LIST_KEY[0].equals(map.get(stringDecrypt("", 24)));
        SWITCH_LIST_KEY[1].equals(map.get(stringDecrypt("", 24)));
    }

    private void onSwitchCardClick(View view) {
        binding.switchLayout.setVisibility(View.INVISIBLE);
        StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onIconCardClick(View view) {
        // This is the reverse of onSwitchCardClick: switchLayout is shown and the animation runs
        // from iconCard to switchCard.
        binding.switchLayout.setVisibility(View.VISIBLE);
        StringCipher.transformView(binding.getRoot(), binding.iconCard, binding.switchCard);
    }

    private void startDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The task skips Aria's permission and path-occupancy checks. The intent extra is stored
        // as the task's extend field and also ends the target path, which sits under an app-name
        // folder in the download root.
        Aria.download(context)
                .load(url)
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(getIntent().getStringExtra(stringDecrypt("", 24)))
                .setFilePath(StorageHelper.DownloadPath.getRoot() + stringDecrypt("", 24) + getString(R.string.app_name) + stringDecrypt("", 24) + getIntent().getStringExtra(stringDecrypt("", 24)))
                .create();
        // DownActivity opens as soon as the task is created, without waiting for the download to
        // start.
        startActivity(new Intent(context, DownActivity.class));
    }

    private WebChromeClient mWebChromeClient = new PlainWebChromeClient();

    // Entry points of the shared listener classes (BrowserDownClickListener, ItemClickDispatcher, DownloadStartDispatcher).
    public static void onBackClick(BrowserDownActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void hideSwitchLayout(BrowserDownActivity activity, View view) {
        activity.onSwitchCardClick(view);
    }

    public static void showSwitchLayout(BrowserDownActivity activity, View view) {
        activity.onIconCardClick(view);
    }

    /**
     * The raw HashMap is passed to a parameter typed HashMap<String, Object>, which is an
     * unchecked conversion.
     */
    @SuppressWarnings("unchecked")
    public static void onSwitchItemClick(BrowserDownActivity activity, String[] keys, View view, HashMap item, int position) {
        activity.onSwitchListItemClick(keys, view, item, position);
    }

    public static void startDownload(BrowserDownActivity activity, String url, String userAgent, String contentDisposition, String mimetype, long length) {
        activity.startDownload(url, userAgent, contentDisposition, mimetype, length);
    }


}
