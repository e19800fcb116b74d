/*
 * Handles a click on a result row in MusicQqActivity. It shows the shared loading dialog and
 * queues a request whose URL is a decoded base, the row number, a decoded parameter and the search
 * text. The reply goes to a new MusicQqDetailCallback that shares this listener's parent.
 */
package com.quavalix.ruanku;

import android.support.v4.media.AppHelpers;
import android.view.View;

import com.quavalix.ruanku.adapter.OnMoreClickListener;
import com.quavalix.ruanku.base.BaseActivityCallback;

import java.util.HashMap;

import util.StringCipher;

/**
 * MusicQqActivity 列表项点击：按所点位置与输入框内容发起请求，
 * 结果交给 MusicQqDetailCallback 处理。
 */
public final class MusicQqReplyListener implements BaseActivityCallback, OnMoreClickListener {
    public final MusicQqSearchCallback parent;

    public MusicQqReplyListener(MusicQqSearchCallback holder) {
        parent = holder;
    }

    /**
     * position is zero-based, so the request sends position + 1. The input text is appended
     * URL-encoded. The progress dialog opened here is closed in
     * MusicQqDetailCallback.onFailure.
     */
    @Override
    public void onItemClick(View view, int position, Object item) {
        HashMap map = (HashMap) item;
        MusicQqActivity activity = parent.activity;
        StringCipher.showLoading(activity.context);
        // Uri.encode percent-escapes reserved characters, so "a b&c" is sent as "a%20b%26c". A
        // null input text is sent as the text "null" because of String.valueOf.
        AppHelpers.get(MusicQqSearchCallback.decodeHexUrl("04607c787f35697c206b73766d653b3a7c786164797f7d75616e612731713d326d653a027c40647a6676306c37717569242b65607d343467642c74796a31726038054a6f7a747d2770770f7f7b7c0f7a7e7c780f0d0b790d7b0a7f0e7f7d7e7d0b0572780b0f0c1c342f") +
                (position + 1) + MusicQqSearchCallback.decodeHexUrl("4a37626826") +
                android.net.Uri.encode(String.valueOf(activity.binding.textInputEditText1.getText())), null, null)
                .enqueue(new MusicQqDetailCallback(parent));
    }
}
