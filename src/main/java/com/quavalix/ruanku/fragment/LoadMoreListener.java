package com.quavalix.ruanku.fragment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.quavalix.ruanku.base.BaseAdapter;

import java.util.HashMap;

/**
 * Tap on an icon of FourFragment's launcher-icon dialog: hands the dialog and the chosen position
 * to the fragment.
 */
public final class LoadMoreListener implements BaseAdapter.OnItemClickListener<HashMap<String, Object>> {
    public final FourFragment fragment;
    public final AlertDialog dialog;

    public LoadMoreListener(FourFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, HashMap<String, Object> data, int position) {
        FourFragment.callOnAliasSelected(fragment, dialog, view, data, position);
    }
}
