package com.quavalix.ruanku;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import util.StringCipher;

/**
 * Receives BuyerWelfareActivity's image; kind 0 when it came from the source address itself, 1
 * from the address the source answered with. The bitmap is shown by ListenerCallback mode 4 or 5.
 */
public final class WelfareImageTarget extends CustomTarget<Bitmap> {
    public final WelfareSourceCallback owner;
    public final ImageView image;
    public final int kind;

    public WelfareImageTarget(WelfareSourceCallback owner, ImageView image, int kind) {
        this.owner = owner;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        StringCipher.loadingDialog.dismiss();
        owner.activity.runOnUiThread(new ListenerCallback(kind == 0 ? 4 : 5, this, bitmap));
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        StringCipher.loadingDialog.dismiss();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
