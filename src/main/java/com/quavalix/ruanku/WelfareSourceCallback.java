package com.quavalix.ruanku;

import com.quavalix.ruanku.utils.ConfigSource;

import util.StringCipher;

/**
 * Answer of BuyerWelfareActivity's source address (request kind 2: its content type and body
 * text), which picks the image to load (ListenerCallback mode 3): the address itself when it
 * answers with an image, else the address its text names. The kind given is the caller's own.
 */
public final class WelfareSourceCallback extends ConfigSource {
    public final BuyerWelfareActivity activity;

    public WelfareSourceCallback(BuyerWelfareActivity activity, int kind) {
        super(2);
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
