/*
 * Shows search results for a keyword in a pull-to-refresh list, loaded page by page, and plays a
 * chosen row through one MediaPlayer. A refresh, started by lazyLoad, refresh or a pull-down,
 * resets page to 0 and requests the first page, while a pull-up advances page and requests the
 * next; each kind of reply goes to its own callback object. playMusic sends a request built from
 * one of the chosen row's values and hands the reply to a PlaybackLoader. The fields hold the
 * shared list, player, handler and task state, and the static accessors at the end expose that
 * state to code holding a fragment reference. onInitView must run before any request, because it
 * creates the player and attaches both listeners.
 */
package com.quavalix.ruanku.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMusicOneBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MusicOneFragment extends BaseFragment<FragmentMusicOneBinding> {


    /**
     * Assigned only through setSeekBar, so it stays null until something calls that.
     */
    private com.google.android.material.slider.Slider seekBar;
    /**
     * Created once in onInitView and kept on later calls, so a rebuilt view reuses the same
     * player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Rows of the current results; setListmap swaps the reference itself, so anyone holding the
     * old list keeps the old rows.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private String keyword;
    /**
     * Zero-based here: a refresh asks for page 0, and each load-more adds one before sending its
     * request.
     */
    private int page = 0;
    /**
     * Starts true and changes only through setReady.
     */
    private boolean ready = true;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Built once with this fragment and handed out through getRunnable, next to the handler from
     * getHandler.
     */
    private Runnable runnable = new com.bumptech.glide.PlayerProgressTask(8, this);

    /**
     * The keyword given here is saved and restored through the instance-state bundle.
     */
    public MusicOneFragment(String keyword) {
        this.keyword = keyword;
    }

    public MusicOneFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads, so the keyword survives recreation
        // through the no-argument constructor.
        outState.putString("keyword", keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Only a recreated fragment gets a bundle; on first creation the keyword from the
            // constructor stays as it is.
            keyword = savedInstanceState.getString("keyword");
        }
    }

    @Override
    public void lazyLoad() {
        // autoRefresh plays the refresh animation and fires the refresh listener, so the first
        // load also goes through reloadFirstPage.
        binding.srl.autoRefresh();
    }

    public void refresh(String keyword) {
        // The keyword is set before the refresh so that reloadFirstPage builds its URL from the
        // new term.
        this.keyword = keyword;
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicOneBinding binding, FragmentActivity activity) {
        // A cache this large keeps almost every created row bound, so scrolling back does not
        // rebind rows.
        binding.rv.setItemViewCacheSize(9999);      //条目缓存
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // Pull-down starts over from the first page and pull-up appends the next; each listener
        // receives the layout that fired it.
        binding.srl.setOnRefreshListener(refreshPanel -> reloadFirstPage(binding, refreshPanel));
        binding.srl.setOnLoadMoreListener(refreshPanel -> loadNextPage(binding, refreshPanel));
    }

    private void reloadFirstPage(FragmentMusicOneBinding binding, RefreshLayout refreshPanel) {
        // Reset before the URL is built, so the request always asks for page 0 however many
        // load-mores came before.
        page = 0;
        android.support.v4.media.AppHelpers.get(
                stringDecrypt("",81) + page + stringDecrypt("",81) + keyword + stringDecrypt("",81),
                null,
                null
        ).enqueue(new MusicRefreshCallback(this, binding));
    }


    private void loadNextPage(FragmentMusicOneBinding binding, RefreshLayout refreshPanel) {
        // Advanced before the request: after a refresh the first load-more asks for page 1, and if
        // it fails pageBack returns page to 0, so a retry asks for 1 again.
        page++;
        android.support.v4.media.AppHelpers.get(
                stringDecrypt("",81) + page + stringDecrypt("",81) + keyword + stringDecrypt("",81),
                null,
                null
        ).enqueue(new MusicLoadMoreCallback(this, binding));
    }


    private void playMusic(HashMap<String, Object> map) {
        HttpRequest httpRequest = new HttpRequest();
        // The URL wraps one value from the chosen row's map; a missing key puts the text null into
        // the URL.
        httpRequest.url = stringDecrypt("",81) + map.get(stringDecrypt("",81)) + stringDecrypt("",81);
        // One header carries the default WebView user agent for this fragment's context.
        httpRequest.addHeader(stringDecrypt("",81), WebSettings.getDefaultUserAgent(context));
        // The other header ends with the current search keyword.
        httpRequest.addHeader(stringDecrypt("",81), stringDecrypt("",81) + keyword);

        // The reply is handled by a PlaybackLoader made with this fragment and the chosen row.
        httpRequest.build().enqueue(new PlaybackLoader(0, this, map));
    }

            private String formatTime(int time) {
        // time is read as milliseconds since the epoch; a new formatter is made on every call and
        // uses the default time zone.
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("",81));
        return simpleDateFormat.format(date);
    }

    // Decodes a hex string, then undoes the chained XOR keyed by offset
    public static String stringDecrypt(String str, int offset) {
        try {
            // Two characters make one byte, so an odd trailing character is dropped.
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] hex = new byte[length];
            String char1 = "";

            for (int i = 0; i < length; i++) {
                // The first character of each pair gives the high four bits and the second gives
                // the low four, each taken from its position in char1.
                hex[i] = (byte) ((char1.indexOf(chars[i * 2]) << 4) | char1.indexOf(chars[i * 2 + 1]));
            }

            // With offset 81 this is 0x51 ^ 0x39 = 0x68, the mask applied at every later step.
            byte byteOffset = (byte) (offset ^ 0x39);
            // For input bytes 0x10, 0x20 the first output is 0x5C ^ 0x10 = 0x4C.
            byte byteKey = (byte) ('\\' ^ hex[0]);
            hex[0] = byteKey;

            for (int i = 1; i < length; i++) {
                // Each output is the previous output XOR the next input XOR the mask, so bytes
                // must be handled in order: 0x4C ^ 0x20 ^ 0x68 = 0x04.
                byteKey = (byte) (byteKey ^ hex[i] ^ byteOffset);
                hex[i] = byteKey;
            }

            return new String(hex, "");
        } catch (Exception e) {
            // Any exception is printed, and the method returns an empty string instead of
            // throwing.
            e.printStackTrace();
            return "";
        }
    }

    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(MusicOneFragment fragment) {
        fragment.page--;
    }

    /**
     * These static accessors read and replace private state for code that holds only a fragment
     * reference.
     */
    public static Handler getHandler(MusicOneFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicOneFragment fragment) {
        return fragment.runnable;
    }

    public static MediaPlayer getMediaPlayer(MusicOneFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static com.google.android.material.slider.Slider getSeekBar(MusicOneFragment fragment) {
        return fragment.seekBar;
    }

    public static void setSeekBar(MusicOneFragment fragment, com.google.android.material.slider.Slider seekBar) {
        fragment.seekBar = seekBar;
    }

    public static boolean isReady(MusicOneFragment fragment) {
        return fragment.ready;
    }

    public static void setReady(MusicOneFragment fragment, boolean ready) {
        fragment.ready = ready;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(MusicOneFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(MusicOneFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(MusicOneFragment fragment) {
        return fragment.morelistmap;
    }

    public static void setMorelistmap(MusicOneFragment fragment, ArrayList<HashMap<String, Object>> morelistmap) {
        fragment.morelistmap = morelistmap;
    }

    /**
     * A static way in to the private playMusic, so code outside the class can start playback of a
     * row.
     */
    public static void playMusicOf(MusicOneFragment fragment, HashMap<String, Object> map) {
        fragment.playMusic(map);
    }

    public static String formatLabel(MusicOneFragment fragment, int time) {
        return fragment.formatTime(time);
    }
}
