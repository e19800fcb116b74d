/*
 * Lists entries for one category in pages of offset 20 and keeps a MediaPlayer and a slider for
 * the playback position. A pull to refresh requests offset 0, and load-more adds 20 before
 * requesting. HlxAppRefreshCallback and HlxAppLoadMoreCallback are handed the replies and reach
 * the lists, player, slider and handler through the static accessors. pageBack takes back one step
 * of 20. The category is kept across recreation through the saved instance state. The run loop
 * posts the player position to the slider once a second while running is true.
 */
package com.quavalix.ruanku.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.Slider;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    private ArrayList<HashMap<String, Object>> listmap=new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap=new ArrayList<>();
    /**
     * Created in onInitView only when absent, so a recreated view reuses the same player.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Target of the position updates posted by run, also handed out by getSeekBar.
     */
    private Slider seekBar;
    private String category;
    /**
     * Offset into the results in steps of 20: 0 for the first page, then 20, 40 and so on.
     */
    private int page=0;
    private boolean running=true;
    /**
     * Bound to the looper of the thread that creates the fragment, so posted updates run on that
     * thread.
     */
    private Handler handler=new Handler(Looper.myLooper());
    /**
     * Whatever thread runs this stays in run's loop until running becomes false.
     */
    private Runnable runnable= this::run;

    public HlxAppFragment(String arg){
        category=arg;
    }

    public HlxAppFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that, when the no-argument constructor is used, onCreate can restore it.
        outState.putString("category", category);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start, so the category from the constructor is kept.
        if (savedInstanceState != null) {
            category = savedInstanceState.getString("category");
        }
    }

    @Override
    public void lazyLoad() {
        // Starts a refresh, which fires the listener that calls loadFirstPage.
        binding.srl.autoRefresh();
    }

    private void run() {
        while (running){
            // Checked on every pass, since the player can still be null before onInitView runs.
            if (mediaPlayer!=null){
                // The position in milliseconds is divided by 1000, so 65400 ms becomes 65.4; the
                // update is posted because views are changed on the handler's thread.
                handler.post(()-> seekBar.setValue((float) mediaPlayer.getCurrentPosition() /1000));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the loop by throwing, not by clearing running.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentMusicTwoBinding binding, FragmentActivity activity) {
        binding.rv.setItemViewCacheSize(9999);
        // Creating the player only when it is missing avoids replacing one that may already be
        // playing.
        if (mediaPlayer==null) mediaPlayer=new MediaPlayer();
        binding.srl.setOnRefreshListener(refreshLayout -> loadFirstPage(binding, refreshLayout));
        binding.srl.setOnLoadMoreListener(refreshLayout -> loadNextPage(binding, refreshLayout));
    }
    private String formatTime(int milliseconds) {
        // The milliseconds are read as time since the epoch and formatted with the decoded
        // pattern, so 90000 ms is ninety seconds past it.
        Date date = new Date(milliseconds);
        SimpleDateFormat sdf = new SimpleDateFormat(stringDecrypt("",29));
        return sdf.format(date);
    }
    private void loadFirstPage(FragmentMusicTwoBinding binding, RefreshLayout response) {
        // Offset goes back to 0, and this URL is a fixed prefix plus the category, with no offset
        // in it.
        page=0;android.support.v4.media.AppHelpers.get(stringDecrypt("",29)+category, null, null).enqueue(new HlxAppRefreshCallback(this,binding));
    }

    private void loadNextPage(FragmentMusicTwoBinding binding, RefreshLayout response) {
        // The offset grows before the request, for example from 0 to 20 for the second page;
        // pageBack subtracts the same 20.
        page+=20;android.support.v4.media.AppHelpers.get(stringDecrypt("",29)+page+stringDecrypt("",29)+category, null, null).enqueue(new HlxAppLoadMoreCallback(this,binding));
    }

    // Decodes an obfuscated string constant; returns "" when decoding fails.
    public static String stringDecrypt(String input, int modifier) {
        try {
            // Every two characters form one byte, high four bits first and low four second; an odd
            // last character is dropped.
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int idx = i * 2;
                int high = "".indexOf(chars[idx]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[idx + 1]) | high);
            }
            // Here the modifier is 29, which is 0x1d, and 0x1d ^ 0x53 gives 0x4e.
            byte currentKey = (byte) (modifier ^ 0x53);
            byte current = (byte) (bytes[0] ^ 0x47);
            bytes[0] = current;
            // Each byte depends on the previous decoded one, so the bytes must be decoded in
            // order.
            for (int i = 1; i < len; ++i) {
                current = (byte) (current ^ bytes[i] ^ currentKey);
                bytes[i] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Empty input also ends here, because bytes[0] does not exist when len is 0.
            e.printStackTrace();
            return "";
        }
    }

    // Entry points and accessors used by the refresh listeners, the progress task and the network callbacks.
    public static void callLoadNextPage(HlxAppFragment hlxAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding, RefreshLayout response) {
        hlxAppFragment.loadNextPage(fragmentMusicTwoBinding, response);
    }

    public static void callLoadFirstPage(HlxAppFragment hlxAppFragment, FragmentMusicTwoBinding fragmentMusicTwoBinding, RefreshLayout response) {
        hlxAppFragment.loadFirstPage(fragmentMusicTwoBinding, response);
    }

    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(HlxAppFragment hlxAppFragment) {
        hlxAppFragment.page -= 20;
    }

    public static Handler getHandler(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.handler;
    }

    public static boolean isRunning(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.running;
    }

    /**
     * Returns the live list, so a caller that changes it changes the fragment's rows.
     */
    public static ArrayList getListmap(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.listmap;
    }

    public static MediaPlayer getMediaPlayer(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.mediaPlayer;
    }

    public static ArrayList getMorelistmap(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.morelistmap;
    }

    public static Slider getSeekBar(HlxAppFragment hlxAppFragment) {
        return hlxAppFragment.seekBar;
    }

    /**
     * Replaces the list object itself, so a list fetched earlier through getListmap no longer sees
     * later rows.
     */
    public static void setListmap(HlxAppFragment hlxAppFragment, ArrayList arrayList) {
        hlxAppFragment.listmap = arrayList;
    }

    public static void setMorelistmap(HlxAppFragment hlxAppFragment, ArrayList arrayList) {
        hlxAppFragment.morelistmap = arrayList;
    }
}
