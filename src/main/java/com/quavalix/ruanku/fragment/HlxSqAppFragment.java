/*
 * Loads a paged list over the network into a pull-to-refresh view and keeps a media player,
 * handler, progress task and slider for playback. Refresh and load-more gestures both go to
 * HlxSqAppCallback, which calls back into refresh and loadMore. Those build a request URL from the
 * page offset and the saved query string and hand the result to RefreshCallback or
 * HlxSqLoadMoreCallback. The callbacks reach the private state through the static accessors at the
 * bottom. The offset moves in steps of 20, and pageBack undoes one step.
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

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {
    /**
     * The main page list; the callbacks read it and replace it through the static accessors below.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    /**
     * Holds the list for the most recent load-more page, also shared with the callbacks through
     * the accessors.
     */
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    /**
     * Start index of the page last requested; refresh sets it to 0 and each load-more adds 20.
     */
    private int offset = 0;
    /**
     * Query part appended to every request URL; it is saved in the instance state so that a
     * recreated fragment asks for the same list.
     */
    private String string;
    private MediaPlayer mediaPlayer;
    private boolean playing =true;
    /**
     * Bound to the looper of the thread that constructs the fragment, which is normally the main
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private Runnable runnable =  new com.bumptech.glide.PlayerProgressTask(7, this);
    private Slider seekBar;
    public HlxSqAppFragment(String string) {
        this.string = string;
    }

    public HlxSqAppFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("string", string);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            string = savedInstanceState.getString("string");
        }
    }
    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding,
                           FragmentActivity activity) {
        // Keeps up to 9999 off-screen rows bound instead of recycling them.
        binding.rv.setItemViewCacheSize(9999);
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // Pull-to-refresh and load-more each get their own callback instance, holding this
        // fragment and its binding so they can call refresh and loadMore.
        binding.srl.setOnRefreshListener(new HlxSqAppCallback(this,binding));
        binding.srl.setOnLoadMoreListener(new HlxSqAppCallback(this,binding));
    }
    private String formatTime(int second) {
        // Date reads the int as milliseconds since the epoch.
        Date date = new Date(second);
        // 使用SimpleDateFormat来格式化时间
        SimpleDateFormat formatter = new SimpleDateFormat(stringDecrypt("", 76));
        String formattedTime = formatter.format(date);
        // 返回格式化后的时间字符串
        return formattedTime;
    }
    private void refreshPage(FragmentMusicTwoBinding binding, RefreshLayout pagerHolder) {

        // Resetting to 0 makes every refresh start again from the first page.
        offset = 0;
        android.support.v4.media.AppHelpers.get(stringDecrypt("",76)+string, null, null).enqueue(new RefreshCallback(HlxSqAppFragment.this,binding));
    }
    private void loadMorePage(FragmentMusicTwoBinding binding, RefreshLayout pagerHolder) {

        // The offset moves before the request is sent. For example, after two load-mores it is 40;
        // a failed third one leaves it at 60 until pageBack brings it back to 40.
        offset += 20;
        android.support.v4.media.AppHelpers.get(stringDecrypt("",76)+offset+stringDecrypt("",76)+string, null, null).enqueue(new HlxSqLoadMoreCallback(HlxSqAppFragment.this,binding));
    }
    /**
     * Turns pairs of characters into bytes, then undoes a chained XOR. Byte 0 is XORed with 0xd,
     * and each later byte is XORed with the already decoded byte before it and with the key i^1.
     * For i=76 the key is 77, so raw bytes x0, x1 give r0=x0^13 and r1=x1^r0^77.
     */
    public static String stringDecrypt(String s, int i) {
        try {
            // Two characters make one byte, the first giving the high four bits; an odd trailing
            // character is dropped.
            byte bytes[] = new byte[s.length() / 2];
            char chars[] = s.toCharArray();
            for (int i2 = 0; i2 < bytes.length; i2++) {
                bytes[i2] = (byte) (("".indexOf(chars[i2 * 2]) << 4)
                        | "".indexOf(chars[(i2 * 2) + 1]));
            }
            byte b = (byte) (i ^ 1);
            bytes[0] = (byte) (bytes[0] ^ 0xd);
            for (int i3 = 1; i3 < bytes.length; i3++) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ b);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Accessors used by the listener and callback classes
    public static void refresh(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding,
                               RefreshLayout pagerHolder) {
        fragment.refreshPage(binding, pagerHolder);
    }

    public static void loadMore(HlxSqAppFragment fragment, FragmentMusicTwoBinding binding,
                                RefreshLayout pagerHolder) {
        fragment.loadMorePage(binding, pagerHolder);
    }

    // Takes back the offset a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(HlxSqAppFragment fragment) {
        fragment.offset -= 20;
    }

    public static Handler getHandler(HlxSqAppFragment fragment) {
        return fragment.handler;
    }

    public static boolean isPlaying(HlxSqAppFragment fragment) {
        return fragment.playing;
    }

    public static ArrayList getListmap(HlxSqAppFragment fragment) {
        return fragment.listmap;
    }

    public static MediaPlayer getMediaPlayer(HlxSqAppFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static ArrayList getMorelistmap(HlxSqAppFragment fragment) {
        return fragment.morelistmap;
    }

    public static Slider getSeekBar(HlxSqAppFragment fragment) {
        return fragment.seekBar;
    }

    /**
     * Replaces the reference, so code still holding the earlier list keeps the old object.
     */
    public static void setListmap(HlxSqAppFragment fragment, ArrayList listmap) {
        fragment.listmap = listmap;
    }

    public static void setMorelistmap(HlxSqAppFragment fragment, ArrayList morelistmap) {
        fragment.morelistmap = morelistmap;
    }

}
