/*
 * Lists sniffed audio entries and plays a chosen one in a bottom-sheet dialog through one shared
 * MediaPlayer. An item click reaches openPlayer through onAudioItemClick. openPlayer builds the
 * sheet, resets the player, points it at the entry's address and prepares it asynchronously. When
 * the player is prepared, startPlayback starts it, sizes the slider to the track length and posts
 * the progress task. onCloseClick and onPlayerCompletion only dismiss the dialog, while
 * onSheetDismiss resets the player and drops the pending progress task. The public static methods
 * let listener classes reach the private steps and the shared player, slider, handler and flag.
 */
package com.quavalix.ruanku.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.slider.Slider;
import com.google.gson.JsonSyntaxException;
import com.quavalix.movie.activity.DialogShowListener;
import com.quavalix.music.activity.ButtonClickListener;
import com.quavalix.ruanku.DialogDismissDispatcher;
import com.quavalix.ruanku.PreparedDispatcher;
import com.quavalix.ruanku.adapter.AudioSniffAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.DialogMusicPlayBinding;
import com.quavalix.ruanku.databinding.FragmentSniffImageBinding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import util.StringCipher;

public class SniffAudioFragment extends BaseFragment<FragmentSniffImageBinding> {
    /**
     * Backing list handed to the adapter in onInitView; entries are added and cleared through the
     * adapter, not through this field.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private AudioSniffAdapter audioSniffAdapter;
    /**
     * One player serves every track: it is created once and reset before each new source instead
     * of being replaced.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set each time a sheet opens, so it is null until openPlayer has run once; startPlayback
     * depends on that order.
     */
    private Slider seekBar;
    /**
     * Starts true and is read and written only through isPlaying and setPlaying.
     */
    private boolean playing = true;
    /**
     * Bound to the looper of the thread that builds the fragment, so the posted progress task runs
     * on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Posted by startPlayback and removed by resetPlayer.
     */
    private Runnable runnable = new com.bumptech.glide.PlayerProgressTask(10, this);

    /**
     * Treats the count as milliseconds after the epoch and formats it with a pattern from
     * stringDecrypt; for example, 90000 becomes the instant 90 seconds after the epoch.
     */
    private String formatTime(int millisec) {
        Date date = new Date(millisec);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("", 59));
        return sdf.format(date);
    }

    /**
     * Appends one entry through the adapter; the adapter is only created in onInitView, so calling
     * this earlier throws a NullPointerException.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addImages(HashMap<String, Object> map) {
        audioSniffAdapter.addData(map);
    }

    /**
     * Clears the list through the adapter; like addImages, it needs onInitView to have run.
     */
    public void removeDataAll() {
        audioSniffAdapter.removeDataAll();
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Sets up the list with a 400 ms add animation and a large view cache, so item views stay
     * cached instead of being rebound. The player is created only if it is absent, so a rebuilt
     * view keeps the existing one.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity requireActivity) {
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
        slideInUpAnimator.setAddDuration(400);
        binding.rv.setItemAnimator(slideInUpAnimator);
        binding.rv.setItemViewCacheSize(9999);
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        audioSniffAdapter = new AudioSniffAdapter(listmap);
        audioSniffAdapter.setOnItemClickListener(new SniffAudioListener(this));
        binding.rv.setAdapter(audioSniffAdapter);
    }

    /**
     * Finds the Material bottom-sheet container inside the dialog and expands it fully.
     * requireNonNull fails at once if the layout lacks that container.
     */
    private void configureSheet(BottomSheetDialog dialog, DialogMusicPlayBinding binding, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new PlayerSheetCallback(this, binding));
    }

    /**
     * Returns the player to its idle state and removes any pending run of the progress task, so no
     * update runs against a closed sheet.
     */
    private void resetPlayer(DialogInterface dialogInterface) {
        mediaPlayer.reset();
        handler.removeCallbacks(runnable);
    }

    /**
     * Slider values are milliseconds because startPlayback sets valueTo to the duration; the float
     * is truncated to int before formatting.
     */
    private String formatLabel(float v) {
        return formatTime((int) v);
    }

    /**
     * valueTo is set before value so that 0 lies inside the slider's range. Each sheet inflates a
     * new slider, so the touch listener added here belongs to that sheet alone.
     */
    private void startPlayback(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        seekBar.setValueTo(mediaPlayer.getDuration());
        seekBar.setValue(0f);
        seekBar.setLabelFormatter(new SniffAudioListener(this));
        seekBar.addOnSliderTouchListener(new SliderTouchListener(this, mediaPlayer, 2));
        handler.post(runnable);
    }

    /**
     * Ignores the player argument; the finished track only closes the sheet.
     */
    private static void dismissOnCompletion(BottomSheetDialog dialog, MediaPlayer mediaPlayer) {
        dialog.dismiss();
    }

    private static void dismissOnClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }


    //播放音乐
    private void openPlayer(View view, HashMap<String, Object> map, int position) {
        // The outer catch only logs a NullPointerException or JsonSyntaxException thrown while
        // building the sheet, and the sheet may then stay half set up.
        try {
            //初始化音乐播放器
            DialogMusicPlayBinding dialogpalyer = DialogMusicPlayBinding.inflate(LayoutInflater.from(context));
            final BottomSheetDialog dialog = new BottomSheetDialog(context, com.quavalix.ruanku.R.style.BottomSheetDialog);
            dialog.setContentView(dialogpalyer.getRoot());
            dialog.setOnShowListener(new DialogShowListener(this, dialog, dialogpalyer, 7));
            dialog.setOnDismissListener(new DialogDismissDispatcher(5, this));
            dialog.show();
            // The window animation is set after show, once the dialog has a window.
            dialog.getWindow().setWindowAnimations(com.quavalix.ruanku.R.style.BottomAnimation);
            StringCipher.setCorners(context, dialogpalyer.getRoot(), 24, 24, 0, 0);
            dialogpalyer.title.setText(stringDecrypt("", 59));
            // A missing key gives the text "null", because String.valueOf(null) returns that word.
            dialogpalyer.subTitle.setText(String.valueOf(map.get(stringDecrypt("", 59))));
            seekBar = dialogpalyer.seekbar;
            try {
                // reset must come before setDataSource, because the player takes a new source only
                // in its idle state, and the previous track may still be playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(String.valueOf(map.get(stringDecrypt("", 59))));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new PreparedDispatcher(5, this));
                mediaPlayer.setOnCompletionListener(new DialogCompletionListener(dialog, 2));
            } catch (IOException e) {
                e.printStackTrace();
                dialog.dismiss();
                StringCipher.showToast(context, e.toString());
            }
            dialogpalyer.button1.setOnClickListener(new ButtonClickListener(dialog, 8));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();

        }
    }

    // Decodes an obfuscated hex string; returns "" on failure.
    public static String stringDecrypt(String string, int key) {
        // Every two input characters become one byte: the first character's position in the lookup
        // string forms the high four bits, and the second's forms the low four. An input of six
        // characters gives three bytes, and an odd final character is ignored.
        String src = string;
        byte[] srcBs;
        String decryStr = "";
        try {
            srcBs = new byte[src.length() / 2];
            char[] toCharArray = src.toCharArray();
            int i = 0;
            for (int i2 = 0; i2 < srcBs.length; i2++) {
                srcBs[i2] = (byte) ((("".indexOf(toCharArray[i + 0]) << 4) | "".indexOf(toCharArray[i + 1])));
                i += 2;
            }
            // The first byte is XORed with a fixed constant. Each later byte is XORed with a
            // key-derived byte and the previous decoded byte, so every output byte depends on the
            // one before it.
            byte pwd0 = (byte) (key ^ 0x1e);
            srcBs[0] = (byte) (srcBs[0] ^ (byte) 0x58);
            byte last = srcBs[0];
            for (int i3 = 1; i3 < srcBs.length; i3++) {
                srcBs[i3] = (byte) (pwd0 ^ (last ^ srcBs[i3]));
                last = srcBs[i3];
            }
            decryStr = new String(srcBs, "");
        } catch (Exception e) {
            e.printStackTrace();

        }
        return decryStr;
    }

    // Entry points used by the listener classes.
    public static void onSheetShow(SniffAudioFragment fragment, BottomSheetDialog dialog,
            DialogMusicPlayBinding binding, DialogInterface dialogInterface) {
        fragment.configureSheet(dialog, binding, dialogInterface);
    }

    /**
     * Reached once asynchronous preparation finishes, and that is when playback begins.
     */
    public static void onPlayerPrepared(SniffAudioFragment fragment, MediaPlayer mediaPlayer) {
        fragment.startPlayback(mediaPlayer);
    }

    public static void onCloseClick(BottomSheetDialog dialog, View view) {
        dismissOnClick(dialog, view);
    }

    /**
     * Resets the player and removes the progress task.
     */
    public static void onSheetDismiss(SniffAudioFragment fragment, DialogInterface dialogInterface) {
        fragment.resetPlayer(dialogInterface);
    }

    public static void onPlayerCompletion(BottomSheetDialog dialog, MediaPlayer mediaPlayer) {
        dismissOnCompletion(dialog, mediaPlayer);
    }

    public static String formatSliderLabel(SniffAudioFragment fragment, float v) {
        return fragment.formatLabel(v);
    }

    public static void onAudioItemClick(SniffAudioFragment fragment, View view, HashMap map, int position) {
        fragment.openPlayer(view, map, position);
    }

    /**
     * Gives listener classes the shared handler, so they can reschedule the progress task on the
     * same thread.
     */
    public static Handler getHandler(SniffAudioFragment fragment) {
        return fragment.handler;
    }

    /**
     * Exposes the flag that only the static accessors change.
     */
    public static boolean isPlaying(SniffAudioFragment fragment) {
        return fragment.playing;
    }

    public static MediaPlayer getMediaPlayer(SniffAudioFragment fragment) {
        return fragment.mediaPlayer;
    }

    /**
     * Returns the slider of the sheet opened most recently, or null if none has opened yet.
     */
    public static Slider getSeekBar(SniffAudioFragment fragment) {
        return fragment.seekBar;
    }

    public static void setPlaying(SniffAudioFragment fragment, boolean playing) {
        fragment.playing = playing;
    }

}
