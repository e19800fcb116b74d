package com.quavalix.movie.adapter;

import android.view.View;

/**
 * Snackbar actions that need nothing but the tap, since the Snackbar closes itself on it. Kind 5:
 * the game list's failed page.
 */
public final class DialogListAdapter implements View.OnClickListener {
    public final int kind;

    public DialogListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
