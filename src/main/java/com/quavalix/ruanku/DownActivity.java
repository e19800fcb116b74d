/*
 * Shows Aria's download tasks in a RecyclerView and updates rows from task callbacks. initActivity
 * sets the list padding, the back button and the card corners, then calls initData. initData
 * registers this activity with Aria, loads the task list in reverse order into mData and builds a
 * two-item switch menu. Picking a menu item removes all tasks, clears mData and redraws the list.
 * Callbacks reach this activity through DownActivity$$DownloadListenerProxy and pass each task's
 * entity to mAdapter.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.quavalix.ruanku.adapter.DownAdapter;
import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityDownBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import util.StringCipher;

public class DownActivity extends BaseActivity<ActivityDownBinding> {

    private DownAdapter mAdapter;
    /**
     * Passed to DownAdapter at construction. The removal paths clear it and then call
     * notifyDataSetChanged on the RecyclerView's adapter.
     */
    private List<AbsEntity> mData = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        Aria.download(context).register();
        // A cache size of 9999 keeps off-screen row views alive instead of sending them to the
        // recycle pool.
        binding.rv.setItemViewCacheSize(9999);
        List<AbsEntity> list = Aria.download(this).getTotalTaskList();
        // getTotalTaskList may return null; in that case mData stays empty.
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
        }
        // Reversing puts the last task of Aria's list first, so tasks A, B and C are shown as C,
        // B, A.
        Collections.reverse(mData);
        mAdapter = new DownAdapter(mData);
        binding.rv.setLayoutManager(new LinearLayoutManager(context));
        binding.rv.setAdapter(mAdapter);
        // Labels and icons are parallel arrays: index i of each goes into the same map in the loop
        // below.
        String[] switchItems = {stringDecrypt("", 122), stringDecrypt("", 122)};
        String[] switchItemIcons = {stringDecrypt("", 122), stringDecrypt("", 122)};
        ArrayList<HashMap<String, Object>> switchList = new ArrayList<>();
        for (int i = 0; i < switchItems.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // onSwitchItemClick reads the label back from this map with a key from the same
            // stringDecrypt call and compares it with switchItems to pick the action.
            map.put(stringDecrypt("", 122), switchItems[i]);
            map.put(stringDecrypt("", 122), switchItemIcons[i]);
            switchList.add(map);
        }
        BaseAdapter<HashMap<String, Object>> switchAdapter = new SwitchListAdapter(switchList);
        switchAdapter.setOnItemClickListener(new ItemClickDispatcher(this, switchItems, 2));
        binding.switchRv.setAdapter(switchAdapter);
        // Tapping the overlay hides it and swaps the switch card for the icon card. Tapping the
        // icon card does the reverse, so the two handlers pass the cards to transformView in
        // opposite order.
        binding.switchLayout.setOnClickListener(v -> {
            binding.switchLayout.setVisibility(View.INVISIBLE);
            StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
        });
        binding.iconCard.setOnClickListener(v -> {
            binding.switchLayout.setVisibility(View.VISIBLE);
            StringCipher.transformView(binding.getRoot(), binding.iconCard, binding.switchCard);
        });
        // If the config lookup yields null, String.valueOf writes the text "null" instead of
        // throwing.
        binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 122))));
    }

    /**
     * Static entry that forwards to the private instance method, so callers outside the class can
     * run a menu action on a given activity.
     */
    public static void onSwitchItemClick(DownActivity activity, String[] switchItems, View v, HashMap<String, String> map, int position) {
        activity.onSwitchItemClick(switchItems, v, map, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onSwitchItemClick(String[] switchItems, View v, HashMap<String, String> map, int position) {
            // The menu closes first, whichever item was picked.
            binding.switchLayout.setVisibility(View.INVISIBLE);
            StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
            // Both checks always run. The first label calls removeAllTask with false and the
            // second with true; either way mData is cleared and the list redrawn. A label that
            // matches neither only closes the menu.
            if (switchItems[0].equals(map.get(stringDecrypt("", 122)))) {
                Aria.download(this).removeAllTask(false);
                mData.clear();
                binding.rv.getAdapter().notifyDataSetChanged();
            }
            if (switchItems[1].equals(map.get(stringDecrypt("", 122)))) {
                Aria.download(this).removeAllTask(true);
                mData.clear();
                binding.rv.getAdapter().notifyDataSetChanged();
            }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // The bottom padding adds the navigation-bar inset to the same dimension used on the other
        // sides, so the last row stays above the bar. The insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, (v, insets) -> {
            Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding((int) context.getResources().getDimension(R.dimen.initActivity_padding_24),
                    (int) context.getResources().getDimension(R.dimen.initActivity_padding_24),
                    (int) context.getResources().getDimension(R.dimen.initActivity_padding_24),
                    navBarInsets.bottom + (int) context.getResources().getDimension(R.dimen.initActivity_padding_24)
            );
            return insets;
        });
        binding.back.setOnClickListener(v -> onBackPressed());
        StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        initData();
    }

    public void onPre(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void onWait(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskResume(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskStart(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskRunning(DownloadTask task) {
        // Progress events go to setProgress; every other callback here goes to updateState.
        mAdapter.setProgress(task.getEntity());
    }

    public void taskStop(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    public void taskCancel(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
        Aria.download(this).getAllNotCompleteTask();
    }

    public void taskFail(DownloadTask task) {
        // This is the only callback that checks for a null task or entity; the others use the task
        // directly.
        if (task == null || task.getEntity() == null) {
            return;
        }
        mAdapter.updateState(task.getEntity());
    }

    public void taskComplete(DownloadTask task) {
        mAdapter.updateState(task.getEntity());
    }

    /**
     * Reads s two characters at a time, and each character's index in alphabet gives one nibble,
     * high then low. A string of length 2n yields n bytes, and an odd trailing character is
     * ignored. The first byte is XORed with a fixed constant, and each later byte with its
     * predecessor and a key derived from seed. Any exception is printed and an empty string
     * returned.
     */
    public static String stringDecrypt(String s, int seed) {
        String alphabet = "";
        try {
            byte[] bytes = new byte[s.length() / 2];
            char[] chars = s.toCharArray();
            for (int i = 0; i < bytes.length; ++i) {
                // The & 0xF0 keeps only the high nibble after the shift; for example, indices 3
                // and 10 give 0x30 | 0x0A = 0x3A.
                bytes[i] = (byte) ((byte) alphabet.indexOf(chars[i * 2]) << 4 & 0xF0 | alphabet.indexOf(chars[i * 2 + 1]));
            }

            byte key = (byte) (0x42 ^ seed);
            bytes[0] ^= 0x26;

            // each byte is chained with the previously decoded one
            for (int i = 1; i < bytes.length; ++i) {
                // The loop must run forward, because byte i needs bytes[i - 1] already decoded
                // when it is processed.
                bytes[i] ^= bytes[i - 1] ^ key;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
