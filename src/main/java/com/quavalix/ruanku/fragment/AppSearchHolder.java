package com.quavalix.ruanku.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.adapter.AppListAdapter;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reply of an AppListFragment's list request (sent by AppListCallback mode 0): its entries follow
 * the pinned ones and the subfolders, shown as a list or a grid as the store tab's toggle says.
 */
public final class AppSearchHolder extends ConfigSource {
    public final AppListCallback callback;

    public AppSearchHolder(AppListCallback callback) {
        super(1);
        this.callback = callback;
    }

    /** Decoder of this screen's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decrypt(String text) {
        return text;
    }

    @Override
    public void onSuccess(Object response) {
        AppListFragment fragment = callback.fragment;
        try {
            AppListFragment.setResponseMap(fragment, new Gson().fromJson((String) response, new TypeToken<HashMap<String, Object>>() {}.getType()));
            AppListFragment.setPageApps(fragment, new Gson().fromJson(new Gson().toJson(AppListFragment.getResponseMap(fragment).get(LoadMoreCallback.decodeConstant())), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType()));
            AppListFragment.getAppList(fragment).addAll(AppListFragment.getPageApps(fragment));
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure(e);
            return;
        }
        callback.binding.srl.finishRefresh(true);
        callback.binding.layout.setVisibility(View.GONE);
        callback.binding.rv.setVisibility(View.VISIBLE);
        if (fragment.context.getSharedPreferences(TwoFragment.stringDecrypt("", 32), 0).getBoolean(TwoFragment.stringDecrypt("", 32), false)) {
            callback.binding.rv.setLayoutManager(new LinearLayoutManager(fragment.context));
        } else {
            callback.binding.rv.setLayoutManager(new GridLayoutManager(fragment.context, 2));
        }
        AppListAdapter adapter = new AppListAdapter(AppListFragment.getAppList(fragment));
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(22, this));
        callback.binding.rv.setAdapter(adapter);
    }

    @Override
    public void onFailure(Exception e) {
        new UiUpdateRunnable(callback.binding, 1).run();
    }
}
