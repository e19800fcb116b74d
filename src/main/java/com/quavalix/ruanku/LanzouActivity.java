/*
 * Shows a tabbed pager with one AppListFragment per entry of FirstActivity.lanzou, each tab titled
 * from a value in that entry. initActivity sets up the status and navigation bars, the back button
 * and the card corners, then calls initData. initData builds the fragment and title lists in one
 * pass and hands them to a ViewPager2 and a TabLayoutMediator. stringDecrypt turns a string
 * encoded as character pairs into text and supplies the map keys read from each entry.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityLanzouBinding;
import com.quavalix.ruanku.fragment.AppListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import util.StringCipher;

public class LanzouActivity extends BaseActivity<ActivityLanzouBinding> {
    /**
     * mFragments and titles are filled in the same loop, so index i in one always matches tab i in
     * the other.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    private void initData() {
        for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
            // Each entry gives the fragment three things from the same lookup: the value as name
            // text, its position i, and the value converted by a Gson round trip into
            // ArrayList<HashMap<String, Object>>. The fragment therefore gets that concrete type
            // whatever list or map classes the stored value uses.
            mFragments.add(new AppListFragment(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 123))),i, new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("", 123))), new TypeToken<ArrayList<HashMap<String, Object>>>(){}.getType())));
            titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 123))));
        }
        mAdapter = new ViewPager2Adapter(context, mFragments);
        binding.viewpager.setAdapter(mAdapter);

        // Keeping every page alive offscreen means switching tabs does not recreate fragments; the
        // limit grows with the entry count.
        binding.viewpager.setOffscreenPageLimit(mFragments.size());
        new com.google.android.material.tabs.TabLayoutMediator(binding.tabs, binding.viewpager, (tab, position) -> tab.setText(titles.get(position))).attach();
    }

    /** Names the tab at position after its source. */
    public static void bindItem(LanzouActivity activity, TabLayout.Tab tab, int position) {
        // Reads titles filled by initData, so it gives a valid name only after initData has run
        // and only for a position within range.
        tab.setText(activity.titles.get(position));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Reads the input two characters at a time, taking each character's index in a lookup string
     * as a 4-bit nibble (high, then low), so an odd last character is ignored. The first byte is
     * XORed with 0x39, and each later byte becomes previous output ^ input ^ key, with key = 0x6e
     * ^ keyBase (keyBase 123 gives 0x15). Any exception is logged and yields an empty string. This
     * includes input under two characters, which leaves dest empty so that dest[0] throws, and an
     * unknown charset name.
     */
    public static String stringDecrypt(String original, int keyBase) {
        try {
            int destByteLen = original.length() >> 1;

            char[] encrypted = original.toCharArray();
            byte[] dest = new byte[destByteLen];
            for (int i = 0; i < destByteLen; i++) {
                dest[i] = (byte) (("".indexOf(encrypted[2 * i]) << 4) | "".indexOf(encrypted[2 * i + 1]));
            }

            byte key = (byte) (0x6e ^ keyBase);
            byte lastByte = (byte) (dest[0] ^ 0x39);
            dest[0] = lastByte;

            for (int j = 1; j < destByteLen; j++) {
                // Worked chain: previous output 0x41, input 0x10 and key 0x15 give 0x41 ^ 0x10 ^
                // 0x15 = 0x44.
                lastByte ^= dest[j] ^ key;
                dest[j] = lastByte;
            }
            return new String(dest, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 0x21);
        immersionBar.init();
        binding.back.setOnClickListener(this::onBackClick);
        StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // initData runs last and reads FirstActivity.lanzou at this moment, so that list must
        // already hold its entries when this activity starts.
        initData();
    }
}
