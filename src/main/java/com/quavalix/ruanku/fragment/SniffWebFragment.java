/*
 * Loads a page in AgentWeb and holds three lists for image, video and audio entries, which the
 * static getters hand out. The page address comes from the one-argument constructor. It is saved
 * to and restored from instance state under "url", so a restart through the empty constructor
 * loads the same page. onInitView builds the browser inside the binding root and loads the
 * address; the web view client is given this fragment when it is created.
 */
package com.quavalix.ruanku.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentSniffWebBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeColors;

public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {
    public AgentWeb mAgentWeb;
    /**
     * Null if the fragment was made with the empty constructor and no saved state.
     */
    private String url;
    private ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();
    private final WebChromeClient mWebChromeClient = new com.quavalix.ruanku.PlainWebChromeClient();
    /**
     * Receives this fragment when it is created, which gives the client a path to the fragment's
     * state.
     */
    private final WebViewClient mWebViewClient = new SniffFragmentHolder(0, this);

    public SniffWebFragment(String url) {
        this.url = url;
    }

    public SniffWebFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreate.
        outState.putString("url", url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, and the constructor's value stays.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void lazyLoad() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity requireActivity) {
        // The browser fills the binding root and shows a progress indicator in the theme's primary
        // colour. Opening other pages is set to DISALLOW, and unknown URL schemes are intercepted.
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(binding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator(ThemeColors.resolveColor(context, R.attr.colorPrimary, com.quavalix.ruanku.R.color.colorPrimary))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Turns off overscroll effects on the web view.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Returns the live list rather than a copy, so callers change the fragment's own data.
     */
    public static ArrayList getAudioList(SniffWebFragment sniffWebFragment) {
        return sniffWebFragment.audioList;
    }

    public static ArrayList getImageList(SniffWebFragment sniffWebFragment) {
        return sniffWebFragment.imageList;
    }

    public static ArrayList getVideoList(SniffWebFragment sniffWebFragment) {
        return sniffWebFragment.videoList;
    }

}
