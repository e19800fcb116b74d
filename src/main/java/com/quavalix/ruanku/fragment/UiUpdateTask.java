package com.quavalix.ruanku.fragment;

import androidx.constraintlayout.core.state.KindCallbacks;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quavalix.ruanku.adapter.GameAdapter;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;

/**
 * Shows a game list page on the main thread, once it has been read into the fragment's list.
 * Kind 4 (owner a GameRefreshCallback): the first page, in a new adapter whose taps open the game;
 * any other kind (owner a GameLoadMoreCallback): the items of the next page, added at the end.
 */
public final class UiUpdateTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final FragmentMovieBinding binding;

    public UiUpdateTask(int kind, Object owner, FragmentMovieBinding binding) {
        this.kind = kind;
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 4: {
                GameRefreshCallback callback = (GameRefreshCallback) owner;
                GameAdapter adapter = new GameAdapter(GameFragment.getListmap(callback.fragment));
                adapter.setOnItemClickListener(new KindCallbacks(23, callback));
                binding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
                binding.rv.setAdapter(adapter);
                return;
            }
            default: {
                GameLoadMoreCallback callback = (GameLoadMoreCallback) owner;
                int added = GameFragment.getMorelistmap(callback.fragment).size();
                RecyclerView.Adapter<?> adapter = binding.rv.getAdapter();
                adapter.notifyItemRangeInserted(GameFragment.getListmap(callback.fragment).size() - added, added);
                return;
            }
        }
    }
}
