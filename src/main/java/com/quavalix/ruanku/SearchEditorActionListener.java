/*
 * Forwards an editor action from a search field to the static onEditorAction of the activity
 * chosen by kind, and returns that handler's answer on whether the action was handled.
 */
package com.quavalix.ruanku;

import android.view.KeyEvent;
import android.widget.TextView;

import com.quavalix.ruanku.base.BaseActivity;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BaseActivity activity;

    public final int kind;

    public SearchEditorActionListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Kind 0 casts the activity to SearchActivity and every other kind casts it to
        // SearchAppActivity, so a mismatched pairing throws ClassCastException on the first
        // action.
        switch (kind) {
            case 0:
                return SearchActivity.onEditorAction((SearchActivity) activity, view, actionId, event);

            default:
                return SearchAppActivity.onEditorAction((SearchAppActivity) activity, view, actionId, event);
        }
    }
}
