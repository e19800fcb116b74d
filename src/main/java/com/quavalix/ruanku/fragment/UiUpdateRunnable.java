package com.quavalix.ruanku.fragment;

import android.view.View;

import com.quavalix.ruanku.databinding.FragmentAppListBinding;

/**
 * Ends a failed app-list request on the UI thread: kind 0 a load-more, any other kind a refresh,
 * which hides the list and shows the retry panel.
 */
public final class UiUpdateRunnable implements Runnable {
    public final FragmentAppListBinding binding;
    public final int kind;

    public UiUpdateRunnable(FragmentAppListBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                binding.srl.finishLoadMore(false);
                break;
            default:
                binding.srl.finishRefresh(false);
                binding.layout.setVisibility(View.VISIBLE);
                binding.rv.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
