package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.databinding.FragmentThreeBinding;

/**
 * ThreeFragment's two steps, chosen by kind: 0 gathers the config's inform groups into tabs (off
 * the UI thread), any other kind sets up the tab pager on the UI thread.
 */
public final class ThreeFragmentRunnable implements Runnable {
    public final ThreeFragment fragment;
    public final FragmentThreeBinding binding;
    public final int kind;

    public ThreeFragmentRunnable(ThreeFragment fragment, FragmentThreeBinding binding, int kind) {
        this.fragment = fragment;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ThreeFragment.callLoadInforms(fragment, binding);
        } else {
            ThreeFragment.callSetupViewPager(fragment, binding);
        }
    }
}
