/*
 * Runs a name search against one search line of FirstActivity.movies_api and shows the result in a
 * MovieSearchFragment placed in R.id.container. The chosen line is kept in line, an index into
 * movies_api. The end icon, the keyboard action and a name passed in the intent all lead to
 * search(), which builds the request url and replaces the fragment each time.
 */
package com.quavalix.movie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.core.state.KindCallbacks;

import com.quavalix.movie.adapter.LineAdapter;
import com.quavalix.movie.fragment.MovieSearchFragment;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityMovieSearchBinding;

import java.util.HashMap;

import codec.UrlDecoder;

/**
 * Searches a name (extra "name") through one search line of FirstActivity.movies_api ("title",
 * request prefix "url"); a tapped line (kind 6) searches again through it.
 */
public class MovieSearchActivity extends BaseActivity<ActivityMovieSearchBinding> {
    /**
     * Index into FirstActivity.movies_api; it starts at the first line and is changed only by
     * handleItemClick, which sets it to the tapped position.
     */
    private int line = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        LineAdapter lines = new LineAdapter(FirstActivity.movies_api, 0);
        lines.setOnItemClickListener(new KindCallbacks(6, this));
        binding.lines.setAdapter(lines);
        binding.textInputLayout1.setEndIconOnClickListener(v -> search());
        binding.textInputEditText.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            binding.textInputEditText.setText(name);
            search();
        }
    }

    private void search() {
        String name = String.valueOf(binding.textInputEditText.getText());
        // Stops on an empty query and on an empty line list; without the second check get(line)
        // would throw.
        if (TextUtils.isEmpty(name) || FirstActivity.movies_api.isEmpty()) {
            return;
        }
        binding.toolbar.setTitle(name);
        // The line's "url" is a prefix. The name goes through UrlDecoder.encode and is appended
        // with no separator.
        String url = String.valueOf(FirstActivity.movies_api.get(line).get("url")) + UrlDecoder.encode(name);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MovieSearchFragment.newInstance(url)).commit();
    }

    public static void handleItemClick(MovieSearchActivity activity, View view, HashMap map, int position) {
        // line is set before search(), so the repeated search uses the tapped line; with an empty
        // box nothing is sent.
        activity.line = position;
        activity.search();
    }
}
