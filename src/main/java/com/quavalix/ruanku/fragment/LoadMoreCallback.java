/*
 * Handles the response of a load-more request made by `AppListCallback` and reuses that callback's
 * binding and fragment. On success it ends the refresh layout's load-more state and parses the
 * JSON reply. It appends the list found under a fixed key to the fragment's app list, animated,
 * and tells the adapter the exact inserted range. On failure it ends load-more as unsuccessful and
 * calls `pageBack` on the fragment.
 */
package com.quavalix.ruanku.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class LoadMoreCallback extends ConfigSource {
    public final AppListCallback callback;

    public LoadMoreCallback(AppListCallback callback) {
        super(1);
        this.callback = callback;
    }

    /**
     * Uses the same hex-then-XOR-chain scheme as `AppListCallback`'s helpers on a fixed
     * eight-character input: the first byte is XORed with 76 and the chain key is 81. The result
     * is the JSON key read below.
     */
    public static String decodeConstant() {
        try {
            char[] charArray = "38404c5d".toCharArray();
            byte[] result = new byte[4];
            int position = 0;
            for (int i = 0; i < result.length; i++) {
                int pos = position + 1;
                int pos2 = pos + 1;
                // "0123456789abcdef" indexOf first char shifted << 4, OR with indexOf second char
                int highNibble = "0123456789abcdef".indexOf(charArray[position]) << 4 | "0123456789abcdef".indexOf(charArray[pos]);
                result[i] = (byte) highNibble;
                position = pos2;
            }
            byte key = 81;
            result[0] = (byte) (result[0] ^ 76);
            for (int i2 = 1; i2 < result.length; i2++) {
                // Operand order differs from the other helpers, but XOR is commutative, so each
                // byte is still the previous decoded byte XOR the key XOR the raw byte.
                result[i2] = (byte) ((key ^ result[i2]) ^ result[i2 - 1]);
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        AppListCallback appListCallback = this.callback;
        FragmentAppListBinding binding = appListCallback.binding;
        AppListFragment appListFragment = appListCallback.fragment;
        try {
            // Success is signalled before parsing, and a parse failure then calls
            // `finishLoadMore(false)` in the catch.
            binding.srl.finishLoadMore(true);
            AppListFragment.setResponseMap(appListFragment,
                    (HashMap) new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType()));
            AppListFragment.setPageApps(appListFragment,
                    (ArrayList) new Gson().fromJson(new Gson().toJson(AppListFragment.getResponseMap(appListFragment).get(decodeConstant())),
                            new TypeToken<ArrayList<HashMap<String, String>>>() {}.getType()));
            // 80 is `Gravity.BOTTOM`, so new rows slide in from the bottom over 400 ms.
            TransitionManager.beginDelayedTransition(binding.rv, new Slide(80).setDuration(400L));
            AppListFragment.getAppList(appListFragment).addAll(AppListFragment.getPageApps(appListFragment));
            RecyclerView.Adapter adapter = binding.rv.getAdapter();
            Objects.requireNonNull(adapter);
            // The start index is the new size minus the page size, which is the first appended
            // row. For example, 20 items plus a page of 10 gives size 30, so the insert starts at
            // 20 with count 10.
            adapter.notifyItemRangeInserted(AppListFragment.getAppList(appListFragment).size() - AppListFragment.getPageApps(appListFragment).size(), AppListFragment.getPageApps(appListFragment).size());
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            appListCallback.binding.srl.finishLoadMore(false);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        this.callback.binding.srl.finishLoadMore(false);
        // No items are added on failure. The fragment's `pageBack` is called after load-more is
        // ended as unsuccessful.
        AppListFragment.pageBack(this.callback.fragment);
    }
}
