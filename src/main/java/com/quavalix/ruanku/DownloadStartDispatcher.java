/*
 * Sends WebView download requests to the activity chosen by caseId: 0 to AppDetailsActivity, 1 to
 * BrowserActivity, anything else to BrowserDownActivity.
 */
package com.quavalix.ruanku;

import android.webkit.DownloadListener;

import com.quavalix.ruanku.base.BaseActivity;

public final class DownloadStartDispatcher implements DownloadListener {
    public final int caseId;
    public final BaseActivity hostActivity;

    public DownloadStartDispatcher(BaseActivity baseActivity, int i) {
        this.caseId = i;
        this.hostActivity = baseActivity;
    }

    @Override
    public final void onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // hostActivity must be the type its case casts to, or a ClassCastException is thrown; the
        // url, user agent, content disposition, MIME type and content length are passed through in
        // that order.
        switch (this.caseId) {
            case 0:
                AppDetailsActivity.onDownloadStart((AppDetailsActivity) this.hostActivity, str, str2, str3, str4, j);
                return;
            case 1:
                BrowserActivity.showDownloadDialog((BrowserActivity) this.hostActivity, str, str2, str3, str4, j);
                return;
            default:
                BrowserDownActivity.startDownload((BrowserDownActivity) this.hostActivity, str, str2, str3, str4, j);
                return;
        }
    }
}
