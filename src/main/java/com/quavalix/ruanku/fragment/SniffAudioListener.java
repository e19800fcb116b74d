/*
 * Forwards two callbacks to SniffAudioFragment's static helpers, passing the fragment along each
 * time. One is a tap on an audio row, with its view, data and position; the other is the slider's
 * label text for a value.
 */
package com.quavalix.ruanku.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.slider.LabelFormatter;
import com.quavalix.ruanku.base.BaseAdapter;

import java.util.HashMap;

/** SniffAudioFragment's audio taps (they open the player) and its slider's time labels. */
public final class SniffAudioListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>>, LabelFormatter {
    public final SniffAudioFragment fragment;

    public SniffAudioListener(SniffAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
        SniffAudioFragment.onAudioItemClick(fragment, view, data, position);
    }

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        // Whatever the fragment returns is the text Material's Slider shows for the value, and
        // under @NonNull it must not be null.
        return SniffAudioFragment.formatSliderLabel(fragment, value);
    }
}
