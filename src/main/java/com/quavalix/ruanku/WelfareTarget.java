package com.quavalix.ruanku;

import com.quavalix.ruanku.utils.ConfigSource;

import util.StringCipher;

/**
 * Answer of BuyerWelfareActivity's source address (kind 0: its content type and length), which
 * picks the image to load (ListenerCallback mode 3).
 */
public final class WelfareTarget extends ConfigSource {
    public final BuyerWelfareActivity activity;

    public WelfareTarget(BuyerWelfareActivity activity, int kind) {
        super(kind);
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        activity.runOnUiThread(new ListenerCallback(3, this, result));
    }

    @Override
    public void onError(Exception e) {
        StringCipher.loadingDialog.dismiss();
        StringCipher.showToast(activity.context, e.toString());
    }
}
