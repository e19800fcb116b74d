package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentWallBinding;

import browser.HtmlWebView;

/** Hands the HTML of HcWallFragment's category page to the fragment, which lists its images. */
public final class HcWallHtmlCallback implements HtmlWebView.HtmlCallback {
    public final HcWallFragment fragment;
    public final FragmentWallBinding binding;

    public HcWallHtmlCallback(HcWallFragment fragment, FragmentWallBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public boolean onHtml(String html) {
        return HcWallFragment.callParseResult(fragment, binding, html);
    }
}
