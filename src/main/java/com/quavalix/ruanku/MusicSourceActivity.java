package com.quavalix.ruanku;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.quavalix.ruanku.base.BaseActivity;

import java.util.HashMap;

import util.StringCipher;

/**
 * What the three music source screens share: their MediaPlayer, the updater that moves the bottom
 * bar's progress while a song plays, the dialog of the playing song, and the keyword check. Their
 * layouts hold the same ids, so the views are found by id here. kind is the screen's kind in
 * DialogDismissDispatcher (0 Kg, 1 Qq, 2 Wyy).
 */
public abstract class MusicSourceActivity<VB extends ViewBinding> extends BaseActivity<VB> {
    private final int kind;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = this::updateProgress;
    private AlertDialog dialog;

    protected MusicSourceActivity(int kind) {
        this.kind = kind;
    }

    private void updateProgress() {
        ((ProgressBar) findViewById(R.id.progress_bar)).setProgress(mediaPlayer.getCurrentPosition());
        handler.postDelayed(runnable, 1000);
    }

    /** The typed keyword; with none typed, the field shows its error and null is returned. */
    protected String keyword() {
        TextView input = findViewById(R.id.text_input_edit_text1);
        if (TextUtils.isEmpty(input.getText())) {
            TextInputLayout layout = findViewById(R.id.text_input_layout1);
            layout.setErrorEnabled(true);
            layout.setError(StringCipher.decode(""));
            return null;
        }
        return input.getText().toString();
    }

    /** The playing song's dialog, opened from the bottom bar; it closes when the song ends. */
    private void showSongDialog() {
        dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(((TextView) findViewById(R.id.name_one)).getText())
                .setMessage(((TextView) findViewById(R.id.name_two)).getText())
                .create();
        dialog.setOnDismissListener(new DialogDismissDispatcher(kind, this));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    public static MediaPlayer getMediaPlayer(MusicSourceActivity<?> activity) {
        return activity.mediaPlayer;
    }

    public static Handler getHandler(MusicSourceActivity<?> activity) {
        return activity.handler;
    }

    public static Runnable getRunnable(MusicSourceActivity<?> activity) {
        return activity.runnable;
    }

    public static AlertDialog getDialog(MusicSourceActivity<?> activity) {
        return activity.dialog;
    }

    public static void onDialogDismiss(MusicSourceActivity<?> activity, DialogInterface dialogInterface) {
        activity.dialog = null;
    }

    public static void showSongDialog(MusicSourceActivity<?> activity, HashMap song) {
        activity.showSongDialog();
    }
}
