package com.google.android.material.datepicker;

import android.content.Intent;
import android.view.View;

import com.quavalix.ruanku.AtlasResultHandler;
import com.quavalix.ruanku.DownActivity;

/**
 * The app's own click listener (no Material class has this name); kind picks the action. Kinds 8
 * and 9 are the atlas list's button, which goes back to the top; the others are the action of the
 * bar shown when a download starts, which opens the download list.
 */
public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KindClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
            case 9:
                ((AtlasResultHandler) target).activity.binding.rv.smoothScrollToPosition(0);
                return;
            default:
                view.getContext().startActivity(new Intent(view.getContext(), DownActivity.class));
        }
    }
}
