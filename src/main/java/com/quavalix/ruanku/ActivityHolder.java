package com.quavalix.ruanku;

/** Hands the splash screen to the countdown tick (kind 9 of the helper Runnable). */
public final class ActivityHolder {
    public final FirstActivity activity;

    public ActivityHolder(FirstActivity activity) {
        this.activity = activity;
    }
}
