/*
 * Runs the Kg music screen. initActivity wires the back button and search button to
 * MusicKgClickListener, adds a SearchTextWatcher, and adds a toolbar item that opens the quality
 * dialog. A search checks the keyword, shows the loading dialog and sends a GET request that
 * MusicKgPlaylistCallback answers. The static accessors let outside classes store the parsed reply
 * and song list on the activity and read the chosen quality; info and songs stay null until they
 * are set.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.databinding.ActivityMusicKgBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * Music source "Kg": songs for a typed keyword, played in the bottom bar and downloaded in the
 * quality chosen from the toolbar; the quality is the downloaded file's extension.
 */
public class MusicKgActivity extends MusicSourceActivity<ActivityMusicKgBinding> {
    /**
     * The dialog lists these in order, and qualityIndex points into them.
     */
    private final String[] qualities = {"mp3", "flac"};
    /**
     * Starts at 0 as a field default, so downloads use "mp3" until another quality is picked.
     */
    private int qualityIndex;
    private HashMap<String, Object> info;
    private ArrayList<HashMap<String, Object>> songs;

    public MusicKgActivity() {
        // Kind 0 identifies this screen to the shared base class.
        super(0);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(new MusicKgClickListener(this, 0));
        binding.fab.setOnClickListener(new MusicKgClickListener(this, 1));
        binding.textInputEditText1.addTextChangedListener(new SearchTextWatcher(this, 1));
        // The item is added in code rather than from a menu resource. SHOW_AS_ACTION_ALWAYS keeps
        // its icon in the toolbar instead of the overflow menu.
        MenuItem quality = binding.toolbar.getMenu().add(StringCipher.decode(""));
        quality.setIcon(R.drawable.ic_download).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        quality.setOnMenuItemClickListener(item -> chooseQuality());
    }

    private boolean chooseQuality() {
        // The current index is preselected. A pick is stored and the dialog closes at once, with
        // no confirm step. Dismissing it another way keeps the old index.
        new MaterialAlertDialogBuilder(this).setSingleChoiceItems(qualities, qualityIndex, (dialog, which) -> {
            qualityIndex = which;
            dialog.dismiss();
        }).show();
        // Returning true marks the menu click as handled.
        return true;
    }

    /** The list request is the song request of MusicKgItemListener without a position. */
    private void search() {
        String keyword = keyword();
        // keyword() returns null for an empty field and has already shown the error, so no request
        // is sent.
        if (keyword != null) {
            StringCipher.showLoading(context);
            // The keyword is appended exactly as typed, after the two decoded parts.
            AppHelpers.get(MusicKgPlaylistCallback.decodeHexKeyList("1b495551561c405509425a5f444c12135551484d5056545c4847480e1858141b444c131e567f6d534f5f69614b475d4f0f451e585c400d024c49541d1d4e4d055d5043185b49112c6346535d540e595e26565255265357555126242250245223562756545754222c5b51222625351d06") + MusicKgPlaylistCallback.decodeHexKeyList("551e4b410f") + keyword, null, null).enqueue(new MusicKgPlaylistCallback(this));
        }
    }

    public static void onNavigationClick(MusicKgActivity activity, View view) {
        activity.finish();
    }

    /**
     * Static, so a listener class can reach the private search().
     */
    public static void onSearchClick(MusicKgActivity activity, View view) {
        activity.search();
    }

    public static void setInfo(MusicKgActivity activity, HashMap<String, Object> info) {
        activity.info = info;
    }

    public static HashMap<String, Object> getInfo(MusicKgActivity activity) {
        return activity.info;
    }

    public static void setSongs(MusicKgActivity activity, ArrayList<HashMap<String, Object>> songs) {
        activity.songs = songs;
    }

    public static ArrayList<HashMap<String, Object>> getSongs(MusicKgActivity activity) {
        return activity.songs;
    }

    /**
     * Returns the array itself, so any change a caller makes also changes the dialog's list.
     */
    public static String[] getQualities(MusicKgActivity activity) {
        return activity.qualities;
    }

    public static int getQualityIndex(MusicKgActivity activity) {
        return activity.qualityIndex;
    }
}
