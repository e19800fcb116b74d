/*
 * Handles the result of a first-page refresh for the game list. Both outcomes end the refresh
 * indicator on binding.srl. On success the raw response string goes to a TaskRunnable that runs on
 * the given executor. decrypt uses the same hex-pair and chained XOR steps as
 * GameLoadMoreCallback, here with keys 0x5f and 0x14.
 */
package com.quavalix.ruanku.fragment;

import com.quavalix.ruanku.TaskRunnable;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.concurrent.ExecutorService;

public final class GameRefreshCallback extends ConfigSource {
    public final GameFragment fragment;
    public final FragmentMovieBinding binding;
    public final ExecutorService executor;

    public GameRefreshCallback(GameFragment fragment, FragmentMovieBinding binding, ExecutorService executor) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
        this.executor = executor;
    }

    /**
     * Each byte after the first is XORed with the decoded byte before it, so one wrong hex pair
     * changes every later byte.
     */
    public static String decrypt(String xorString) {
        try {
            int len = xorString.length() / 2;
            String chars = "0123456789abcdef";
            char[] data = xorString.toCharArray();
            byte[] buffer = new byte[len];
            //char类型在ascall码中对应一个整数值
            for (int i = 0; i < len; i++) {
                int sh = chars.indexOf(data[i * 2]);
                int sh2 = (sh << 4) | chars.indexOf(data[i * 2 + 1]);
                buffer[i] = (byte) sh2;
            }
            byte s2 = 0x14;
            byte s3 = 0x5f;
            byte s1 = buffer[0];
            byte s4 = (byte) (s1 ^ s3);
            buffer[0] = s4;
            //依次decrypt后续字符的10进制数值
            for (int b = 1; b < len; b++) {
                byte s5 = buffer[b];
                byte s6 = (byte) (s4 ^ s5 ^ s2);
                buffer[b] = s6;
                s4 = s6;
            }
            return new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onFailure(Exception e) {
        binding.srl.finishRefresh(false);
    }

    @Override
    public final void onSuccess(Object result) {
        binding.srl.finishRefresh(true);
        // Parsing is left to the task on the executor, so this callback does nothing with the
        // response beyond the cast to String.
        final TaskRunnable task = new TaskRunnable(this, (String) result, binding, 7);
        executor.execute(task);
    }
}
