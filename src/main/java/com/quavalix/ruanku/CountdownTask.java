package com.quavalix.ruanku;

import androidx.constraintlayout.helper.widget.KindRunnable;

import java.util.TimerTask;

/** Each second of the splash countdown: the tick runs on the main thread. */
public final class CountdownTask extends TimerTask {
    private final FirstActivity activity;

    public CountdownTask(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new KindRunnable(9, new ActivityHolder(activity)));
    }
}
