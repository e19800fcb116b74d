package com.quavalix.ruanku.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.AppList1Adapter;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reply of an AppList1Fragment's list request (sent by RefreshResponseCallback): its entries follow
 * the pinned ones and the subfolders, shown as a list or a grid as the store tab's toggle says.
 */
public final class AppListHolder extends ConfigSource {
    public final RefreshResponseCallback callback;

    public AppListHolder(RefreshResponseCallback callback) {
        super(1);
        this.callback = callback;
    }

    /** Decoder of this screen's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decrypt(String text) {
        return text;
    }

    @Override
    public void onSuccess(Object response) {
        AppList1Fragment fragment = (AppList1Fragment) callback.owner;
        FragmentAppListBinding binding = fragment.binding;
        try {
            AppList1Fragment.setMap(fragment, new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {}.getType()));
            // Same list key as the other store screen's replies (the same list service).
            AppList1Fragment.setList(fragment, new Gson().fromJson(new Gson().toJson(AppList1Fragment.getMap(fragment).get(LoadMoreCallback.decodeConstant())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            AppList1Fragment.getAllItems(fragment).addAll(AppList1Fragment.getList(fragment));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure(e);
            return;
        }
        binding.srl.finishRefresh(true);
        binding.layout.setVisibility(View.GONE);
        binding.rv.setVisibility(View.VISIBLE);
        if (fragment.context.getSharedPreferences(TwoFragment.stringDecrypt("", 32), 0).getBoolean(TwoFragment.stringDecrypt("", 32), false)) {
            binding.rv.setLayoutManager(new LinearLayoutManager(fragment.context));
        } else {
            binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 2));
        }
        AppList1Adapter adapter = new AppList1Adapter(AppList1Fragment.getAllItems(fragment));
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(21, this));
        binding.rv.setAdapter(adapter);
    }

    @Override
    public void onFailure(Exception e) {
        new UiUpdateRunnable(((AppList1Fragment) callback.owner).binding, 1).run();
    }
}
