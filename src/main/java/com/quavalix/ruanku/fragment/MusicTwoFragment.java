/*
 * Shows search results for a keyword in a pull-to-refresh list, loaded page by page. A refresh,
 * started by lazyLoad or a pull-down, resets page to 1 and sends a parameter request, while a
 * pull-up adds one to page and sends the same request to a different callback. Each request comes
 * from DataHolder.newRequest and carries the page number and the keyword as parameters. The fields
 * hold the list, player, handler and task state, and the static accessors expose them to code
 * holding a fragment reference. onInitView must run before any request, because it attaches both
 * listeners.
 */
package com.quavalix.ruanku.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMusicTwoBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import http.HttpRequest;
import network.DataHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MusicTwoFragment extends BaseFragment<FragmentMusicTwoBinding> {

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
     * Rows of the current results; setListmap swaps the reference, so anyone holding the old list
     * keeps the old rows.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
    private String keyword;
    /**
     * One-based: a refresh asks for page 1, and each load-more adds one before sending its
     * request.
     */
    private int page = 1;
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
    private Runnable runnable = new com.bumptech.glide.PlayerProgressTask(9, this);

    /**
     * The keyword given here is saved and restored through the instance-state bundle.
     */
    public MusicTwoFragment(String keyword) {
        this.keyword = keyword;
    }

    public MusicTwoFragment() {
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
        // autoRefresh fires the refresh listener, so the first load goes through reloadFirstPage.
        binding.srl.autoRefresh();
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicTwoBinding binding, FragmentActivity activity) {
        // A cache this large keeps almost every created row bound, so scrolling back does not
        // rebind rows.
        binding.rv.setItemViewCacheSize(9999);      //条目缓存
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // Pull-down starts over from page 1 and pull-up appends the next page.
        binding.srl.setOnRefreshListener(refreshPanel -> reloadFirstPage(binding, refreshPanel));
        binding.srl.setOnLoadMoreListener(refreshPanel -> loadNextPage(binding, refreshPanel));
    }

    private void reloadFirstPage(FragmentMusicTwoBinding binding, RefreshLayout refreshPanel) {
        // Reset before the parameters are added, so the request carries page 1 whatever load-mores
        // came before.
        page = 1;
        HttpRequest params = DataHolder.newRequest();
        params.url = stringDecrypt("",73);
        params.addParam(stringDecrypt("",73), stringDecrypt("",73));
        // The page travels as a decimal string parameter.
        params.addParam(stringDecrypt("",73), String.valueOf(page));
        params.addParam(stringDecrypt("",73), stringDecrypt("",73));
        params.addParam(stringDecrypt("",73), keyword);
        // The reply goes to a MusicTwoFragmentHolder made with this fragment and its binding.
        params.build().enqueue(new MusicTwoFragmentHolder(this, binding));
    }


    private void loadNextPage(FragmentMusicTwoBinding binding, RefreshLayout refreshPanel) {
        // After a refresh the first load-more asks for page 2; if it fails, pageBack returns page
        // to 1, so a retry asks for 2 again.
        page++;
        HttpRequest params = DataHolder.newRequest();
        params.url = stringDecrypt("",73);
        params.addParam(stringDecrypt("",73), stringDecrypt("",73));
        params.addParam(stringDecrypt("",73), String.valueOf(page));
        params.addParam(stringDecrypt("",73), stringDecrypt("",73));
        params.addParam(stringDecrypt("",73), keyword);
        // Appended pages go to MusicTwoLoadMoreCallback, not to the refresh callback.
        params.build().enqueue(new MusicTwoLoadMoreCallback(this, binding));
    }



            private String formatTime(int time) {
        Date date = new Date(time);
        // time is read as milliseconds since the epoch; a new formatter is made on every call and
        // uses the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(stringDecrypt("",73));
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
                // the low four, each from its position in char1.
                hex[i] = (byte) ((char1.indexOf(chars[i * 2]) << 4) | char1.indexOf(chars[i * 2 + 1]));
            }

            // With offset 73 this is 0x49 ^ 0x28 = 0x61, the mask used at every later step.
            byte byteOffset = (byte) (offset ^ 0x28);
            // For input bytes 0x10, 0x20 the first output is 0x35 ^ 0x10 = 0x25.
            byte byteKey = (byte) (53 ^ hex[0]);
            hex[0] = byteKey;

            for (int i = 1; i < length; i++) {
                // Each output chains on the previous one, so order matters: 0x25 ^ 0x20 ^ 0x61 =
                // 0x64.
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
    public static void pageBack(MusicTwoFragment fragment) {
        fragment.page--;
    }

    /**
     * These static accessors read and replace private state for code that holds only a fragment
     * reference.
     */
    public static Handler getHandler(MusicTwoFragment fragment) {
        return fragment.handler;
    }

    public static Runnable getRunnable(MusicTwoFragment fragment) {
        return fragment.runnable;
    }

    public static MediaPlayer getMediaPlayer(MusicTwoFragment fragment) {
        return fragment.mediaPlayer;
    }

    public static com.google.android.material.slider.Slider getSeekBar(MusicTwoFragment fragment) {
        return fragment.seekBar;
    }

    public static void setSeekBar(MusicTwoFragment fragment, com.google.android.material.slider.Slider seekBar) {
        fragment.seekBar = seekBar;
    }

    public static boolean isReady(MusicTwoFragment fragment) {
        return fragment.ready;
    }

    public static void setReady(MusicTwoFragment fragment, boolean ready) {
        fragment.ready = ready;
    }

    public static ArrayList<HashMap<String, Object>> getListmap(MusicTwoFragment fragment) {
        return fragment.listmap;
    }

    public static void setListmap(MusicTwoFragment fragment, ArrayList<HashMap<String, Object>> listmap) {
        fragment.listmap = listmap;
    }

    public static ArrayList<HashMap<String, Object>> getMorelistmap(MusicTwoFragment fragment) {
        return fragment.morelistmap;
    }

    public static void setMorelistmap(MusicTwoFragment fragment, ArrayList<HashMap<String, Object>> morelistmap) {
        fragment.morelistmap = morelistmap;
    }

    /**
     * A static way in to the private formatTime.
     */
    public static String formatLabel(MusicTwoFragment fragment, int time) {
        return fragment.formatTime(time);
    }
}
