package com.quavalix.ruanku.fragment;

import android.view.View;

/**
 * Dispatches one click to a FourFragment action picked by type when the listener is built.
 */
public final class FourClickListener implements View.OnClickListener {
    public final int type;
    public final FourFragment fragment;

    public FourClickListener(FourFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (type) {
            case 0 -> FourFragment.shareConfigCopy(fragment, view);
            case 1 -> FourFragment.openDownloads(fragment, view);
            case 2 -> FourFragment.shareConfig(fragment, view);
            case 3 -> FourFragment.startWorkerTask(fragment, view);
            case 4 -> FourFragment.openLoveScreen(fragment, view);
            case 5 -> FourFragment.showIconDialog(fragment, view);
            case 6 -> FourFragment.openItemOne(fragment, view);
            case 7 -> FourFragment.openItemTwo(fragment, view);
            case 8 -> FourFragment.openItemThree(fragment, view);
            // Any type outside 0 to 8, negatives included, lands here.
            default -> FourFragment.openItemFour(fragment, view);
        }
    }
}
