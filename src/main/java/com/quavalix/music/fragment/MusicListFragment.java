/*
 * Shows the songs at one list address in a pull-to-refresh RecyclerView. getBangList or
 * getMusicList builds that address and, once the view exists, starts a refresh. The refresh
 * listener calls load, whose MusicListCallback replaces the songs and redraws the rows. Tapping a
 * row hands MediaService the whole list and the row's index. The more button requests data for
 * that song, and UpdateCheckTask handles the reply.
 */
package com.quavalix.music.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.music.adapter.MusicSongAdapter;
import com.quavalix.music.notification.MediaService;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentMusicListBinding;
import com.quavalix.ruanku.utils.UpdateCheckTask;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * The songs of a chart (getBangList) or a song list (getMusicList). A tapped song plays in
 * MediaService with the rest of the list after it; its "more" button offers the qualities to
 * download (UpdateCheckTask).
 */
public class MusicListFragment extends BaseFragment<FragmentMusicListBinding> {
    /**
     * The adapter holds this same list object, so clearing and refilling it in load is what
     * changes the rows.
     */
    private final ArrayList<HashMap<String, Object>> songs = new ArrayList<>();
    private final MusicSongAdapter adapter = new MusicSongAdapter(songs);
    /**
     * A fixed starting address, used until getBangList or getMusicList sets another.
     */
    private String url = StringCipher.decode("");

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentMusicListBinding binding, FragmentActivity activity) {
        // MediaService.play copies the list, so later refreshes here don't alter the queue already
        // playing.
        adapter.setOnItemClickListener((view, song, position) -> MediaService.play(context, songs, position));
        adapter.setOnMoreClickListener((song, position) -> download(song));
        binding.rv.setAdapter(adapter);
        // Only pull-down refresh is offered; there is no paging.
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(refresh -> load());
    }

    @Override
    public void lazyLoad() {
        binding.srl.autoRefresh();
    }

    public void getBangList(String sourceId) {
        show(StringCipher.decode("") + sourceId);
    }

    public void getMusicList(String id) {
        show(StringCipher.decode("") + id);
    }

    private void show(String listUrl) {
        url = listUrl;
        // Before onInitView the binding is null, so only url is stored here; the autoRefresh in
        // lazyLoad then loads from it.
        if (binding != null) {
            binding.srl.autoRefresh();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void load() {
        AppHelpers.get(url, null, null).enqueue(new MusicListCallback(binding.srl, list -> {
            songs.clear();
            songs.addAll(list);
            adapter.notifyDataSetChanged();
        }));
    }

    private void download(HashMap song) {
        // The song's id is read from its map and appended to a fixed address for the request
        // below.
        String id = String.valueOf(song.get(StringCipher.decode("")));
        StringCipher.showLoading(context);
        AppHelpers.get(StringCipher.decode("") + id, null, null).enqueue(new UpdateCheckTask(context, id, binding.getRoot()));
    }
}
