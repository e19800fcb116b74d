/*
 * Builds a tabbed page of app lists. It fills the header texts from FirstActivity.config, rounds
 * two cards and picks the list icon from a saved boolean preference. It then makes one
 * AppList1Fragment and one tab title for each entry of FirstActivity.lanzou and shows them in a
 * ViewPager2 whose tabs TabLayoutMediator labels. The search and icon cards share
 * TwoFragmentClickListener. The list card flips the preference and reloads the visible page. Every
 * preference and config key comes from stringDecrypt.
 */
package com.quavalix.ruanku.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.quavalix.ruanku.DownActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.SearchAppActivity;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentTwoBinding;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayoutMediator;
import util.StringCipher;

public class TwoFragment extends BaseFragment<FragmentTwoBinding> {

    /**
     * mFragments and titles are index-aligned: the mediator labels the tab at position p with
     * titles.get(p), so both lists must grow together in the same loop.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ViewPager2Adapter mAdapter;

    @SuppressLint({"CommitPrefEdits", "NotifyDataSetChanged"})
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentTwoBinding b, FragmentActivity requireActivity) {
        // String.valueOf turns a missing config entry into the text "null" instead of throwing.
        b.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",32))));
        b.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",32))));
        StringCipher.setCorners(context, b.cardOne, 12, 12, 0, 0);
        StringCipher.setCorners(context, b.cardTwo, 24, 24, 24, 24);
        // The saved boolean picks one of the two list icons, and it is false when nothing is
        // stored yet, so a first run shows z_list_le_xle.
        if (context.getSharedPreferences(stringDecrypt("",32), Context.MODE_PRIVATE).getBoolean(stringDecrypt("",32), false)) {
            b.list.setImageResource(R.drawable.z_list_ras_xle);
        } else {
            b.list.setImageResource(R.drawable.z_list_le_xle);
        }
        // A new view gets its own tabs.
        mFragments.clear();
        titles.clear();
        try {
            for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                // Each value is written to JSON and read back with Gson, so an untyped map value
                // becomes an ArrayList of the token's element type.
                ArrayList list = new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("",32))), new SourceListToken().getType());
                ArrayList list2 = new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(i).get(stringDecrypt("",32))), new TopAppListToken().getType());
                // Each page gets the shared binding, both converted lists and its own index i.
                mFragments.add(new AppList1Fragment(b, list, i, list2));
                titles.add(String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("",32))));
            }

            mAdapter =
                    new ViewPager2Adapter(this, mFragments);
            b.viewpager.setAdapter(mAdapter);
            // A limit equal to the page count keeps every created page alive across tab switches.
            // With no entries the size is 0, which ViewPager2 rejects with
            // IllegalArgumentException, so the mediator and callback below are skipped.
            b.viewpager.setOffscreenPageLimit(mFragments.size());
            TabLayoutMediator mediator =
                    new TabLayoutMediator(b.tabs,
                            b.viewpager,
                            (tab, position) -> tab.setText(titles.get(position)));
            // attach needs the adapter already set on the ViewPager2, so this must follow
            // setAdapter.
            mediator.attach();

            b.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (NullPointerException e) {
            // Catching here lets a null FirstActivity.lanzou, a null entry or an empty list still
            // reach the click listeners below.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }


        // Both cards use one listener class, told apart by the code 0 or 1.
        b.searchCard.setOnClickListener(new TwoFragmentClickListener(this, 0));
        b.iconCard.setOnClickListener(new TwoFragmentClickListener(this, 1));
        b.listCard.setOnClickListener(v -> {
            SharedPreferences sharedPreferences = context.getSharedPreferences(stringDecrypt("",32), Context.MODE_PRIVATE);
            boolean val = sharedPreferences.getBoolean(stringDecrypt("",32), false);
            // The icon shows the new state, not the old one. For example, val false shows
            // z_list_ras_xle and stores true, which is the same icon the start-up check picks for
            // true.
            b.list.setImageResource(val ? R.drawable.z_list_le_xle : R.drawable.z_list_ras_xle);
            sharedPreferences.edit().putBoolean(stringDecrypt("",32), !val).apply();
            // The guard avoids get on an empty list. The current item index matches mFragments
            // because the adapter was built from that list.
            Fragment f = mFragments.isEmpty() ? null : mFragments.get(b.viewpager.getCurrentItem());
            if (f instanceof AppList1Fragment) ((AppList1Fragment) f).lazyLoad();
        });
    }

    public static void openDownloads(TwoFragment fragment, View view) {
        // Static so a listener holding the fragment can start the downloads screen with the
        // fragment's context.
        fragment.startActivity(new Intent(fragment.context, DownActivity.class));
    }

    public static void openSearch(TwoFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.context, SearchAppActivity.class));
    }

    @Override
    public void lazyLoad() {

    }

    // Decodes a hex string and undoes the chained XOR.
    public static String stringDecrypt(String data, int key) {
        try{
            // Each output byte takes two input characters, and an odd trailing character is
            // dropped. For input shorter than two characters, arr[0] below throws and the catch
            // returns an empty string.
            byte[] arr = new byte[data.length()/2];
            char[] maps = data.toCharArray();
            String chars = "";
            for(int i=0; i<arr.length; i++){
                // The position of each character in chars gives the high nibble and then the low
                // nibble.
                arr[i] = (byte) (chars.indexOf(maps[2*i]) << 4 | chars.indexOf(maps[2*i+1]));
            }
            // With key 32 the mask is 0x20 ^ 0x5b = 0x7b.
            byte mask = (byte) (key ^ 0x5b);
            byte prev = (byte) (arr[0] ^ 0x5a);
            arr[0] = prev;
            for(int i=1; i<arr.length; i++){
                // Each byte is XORed with the previous decoded byte and the mask, so decoding must
                // run left to right and one bad byte corrupts everything after it.
                prev = (byte) (prev ^ arr[i] ^ mask);
                arr[i] = prev;
            }
            return new String(arr, "");
        } catch(Exception e){
            e.printStackTrace();
            // Any failure gives an empty string rather than an exception.
            return "";
        }
    }
}
