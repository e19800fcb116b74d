/*
 * Lets one listener class serve FourFragment's buttons. Each instance keeps a fixed type, and on
 * every click it calls the matching static FourFragment helper with the fragment and the clicked
 * view.
 */
package com.quavalix.ruanku.fragment;

import android.view.View;

/**
 * Dispatches one click to a FourFragment action picked by type when the listener is built.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final FourFragment fragment;

    /**
     * The fragment comes first and the type second. The type is fixed for the listener's life, so
     * the same instance always runs the same action.
     */
    public ViewClickListener(FourFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // For example, a listener built with type 5 calls callShowIconDialog on each click.
        switch (type) {
            case 0 -> FourFragment.callShareConfigCopy(fragment, view);
            case 1 -> FourFragment.callOpenDownloads(fragment, view);
            case 2 -> FourFragment.callShareConfig(fragment, view);
            case 3 -> FourFragment.callStartWorkerTask(fragment, view);
            case 4 -> FourFragment.callOpenLoveScreen(fragment, view);
            case 5 -> FourFragment.callShowIconDialog(fragment, view);
            case 6 -> FourFragment.callOpenItemOne(fragment, view);
            case 7 -> FourFragment.callOpenItemTwo(fragment, view);
            case 8 -> FourFragment.callOpenItemThree(fragment, view);
            // Any type outside 0 to 8, negatives included, lands here.
            default -> FourFragment.callOpenItemFour(fragment, view);
        }
    }
}
