/*
 * Shows a paged list fed by a URL template from the fragment arguments, loading page 1 on refresh
 * and the following page on load-more. A refresh resets the counter and runs a TaskRunnable on a
 * new single-thread executor, which, like the other callers, reaches the private methods through
 * the static call methods. Load-more advances the counter before sending, and pageBack can undo
 * that step. The two lists and the page counter are state shared with the callbacks through the
 * static accessors.
 */
package com.quavalix.ruanku.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.TaskRunnable;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameFragment extends BaseFragment<FragmentMovieBinding> {
    /**
     * Rows of the first page, handed out by getListmap as this same list object.
     */
    private ArrayList<HashMap<String, Object>> listmap=new ArrayList<>();
    /**
     * Rows from later pages, reached by callbacks through getMorelistmap.
     */
    private ArrayList<HashMap<String, Object>> morelistmap=new ArrayList<>();
    /**
     * URL template read from the arguments in onInitView; it must be set before a request is
     * built, since every request replaces a placeholder in it.
     */
    private String url;
    /**
     * Page numbers start at 1.
     */
    private  int page=1;



    private void requestPage(FragmentMovieBinding binding, ExecutorService executorService) {
        http.HttpRequest request = new http.HttpRequest();
        // String.replace swaps every occurrence of the placeholder, so for page 3 each one becomes
        // 3.
        request.url = this.url.replace(stringDecrypt("",16),String.valueOf(page));
        request.addParam(stringDecrypt("",16),stringDecrypt("",16));
        request.addParam(stringDecrypt("",16),stringDecrypt("",16));
        // The executor that carried this request is passed on to the callback together with the
        // binding.
        request.send().enqueue(new GameRefreshCallback(this,binding,executorService));
    }

    private void reloadFirstPage(FragmentMovieBinding binding, RefreshLayout response) {
        // Reset before the task starts, so the request it leads to is built for page 1.
        page=1;
        // A new executor is made for each refresh and given to the task as well, so the task can
        // hand it onward.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable(this, binding, executor, 6));
    }

    private void loadNextPage(FragmentMovieBinding binding, RefreshLayout response) {
        // Advanced before the URL is built, so page 1 becomes 2 for the first load-more.
        page++;
        http.HttpRequest request = new http.HttpRequest();
        request.url = this.url.replace(stringDecrypt("",16),String.valueOf(page));
        request.addParam(stringDecrypt("",16),stringDecrypt("",16));
        request.addParam(stringDecrypt("",16),stringDecrypt("",16));
        request.send().enqueue(new GameLoadMoreCallback(this,binding));
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onInitView(Bundle savedInstanceState, final FragmentMovieBinding binding, FragmentActivity activity) {
        // A large cache keeps bound rows instead of rebinding them on scroll, at the cost of
        // memory.
        binding.rv.setItemViewCacheSize(9999);
        if (getArguments() != null) {
            this.url = getArguments().getString(stringDecrypt("",16));
        }
        // One GameCallback class serves both listeners; each instance holds this fragment and the
        // binding.
        binding.srl.setOnRefreshListener(new GameCallback(this,binding));
        binding.srl.setOnLoadMoreListener(new GameCallback(this,binding));
        // Zero delay starts the first refresh at once, which fires the refresh listener set above.
        binding.srl.autoRefresh(0);
    }

    // Decodes an obfuscated string constant; returns "" when decoding fails.
    public static String stringDecrypt(String input, int modifier) {
        // Every two characters form one byte, the first giving the high four bits and the second
        // the low four; an odd last character is dropped because len rounds down.
        try {
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; ++i) {
                int idx = i * 2;
                int high = "".indexOf(chars[idx]) << 4;
                bytes[i] = (byte) ("".indexOf(chars[idx + 1]) | high);
            }
            // The key comes from the modifier: 16 is 0x10, and 0x10 ^ 0x5b gives 0x4b.
            byte currentKey = (byte) (modifier ^ 0x5b);
            byte current = (byte) (bytes[0] ^ 0xb);
            bytes[0] = current;
            // Each byte is the previous decoded byte XOR the stored byte XOR the key, so decoding
            // must run in order from the first byte.
            for (int i = 1; i < len; ++i) {
                current = (byte) (current ^ bytes[i] ^ currentKey);
                bytes[i] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Entry points used by the refresh listeners, the background task and the network callbacks.
    public static void callReloadFirstPage(GameFragment gameFragment, FragmentMovieBinding fragmentMovieBinding, RefreshLayout response) {
        gameFragment.reloadFirstPage(fragmentMovieBinding, response);
    }

    public static void callRequestPage(GameFragment gameFragment, FragmentMovieBinding fragmentMovieBinding, ExecutorService executorService) {
        gameFragment.requestPage(fragmentMovieBinding, executorService);
    }

    public static void callLoadNextPage(GameFragment gameFragment, FragmentMovieBinding fragmentMovieBinding, RefreshLayout response) {
        gameFragment.loadNextPage(fragmentMovieBinding, response);
    }

    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(GameFragment gameFragment) {
        gameFragment.page--;
    }

    /**
     * Returns the live list, so a caller that changes it changes the fragment's rows.
     */
    public static ArrayList getListmap(GameFragment gameFragment) {
        return gameFragment.listmap;
    }

    public static ArrayList getMorelistmap(GameFragment gameFragment) {
        return gameFragment.morelistmap;
    }
}
