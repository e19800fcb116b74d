/*
 * Shows sniffed video entries in an animated list. Entries are added with addImages and cleared
 * with removeDataAll, and both go through the adapter built in onInitView, so they need that
 * method to have run first.
 */
package com.quavalix.ruanku.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.adapter.VideoSniffAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentSniffImageBinding;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class SniffVideoFragment extends BaseFragment<FragmentSniffImageBinding> {
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private VideoSniffAdapter videoSniffAdapter;

    /**
     * Static click target; it passes the raw map on to handleItemClick, whose body is empty.
     */
    public static void onVideoItemClick(View view, HashMap map, int position) {
        handleItemClick(view, map, position);
    }

    /**
     * Appends one entry through the adapter; before onInitView the adapter is null and this
     * throws.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addImages(HashMap<String, Object> map) {
        videoSniffAdapter.addData(map);
    }

    public void removeDataAll() {
        videoSniffAdapter.removeDataAll();
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Uses a 200 ms add animation and a large view cache, so item views are not rebound.
     */
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffImageBinding binding, FragmentActivity requireActivity) {
        SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
        slideInUpAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(slideInUpAnimator);
        binding.rv.setItemViewCacheSize(9999);
        videoSniffAdapter = new VideoSniffAdapter(listmap);
        videoSniffAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ResultItemClickListener(20));
        binding.rv.setAdapter(videoSniffAdapter);
    }

    // Video items have no click action.
    private static void handleItemClick(View view, HashMap<String, Object> map, int position) {
    }
}
