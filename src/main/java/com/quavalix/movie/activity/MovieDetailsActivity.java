/*
 * Shows one title's details from intent extras and lists its episodes. The "playurl" extra is
 * split on '#' into entries, and each entry is split at its first '$' into an episode "title" and
 * "url". Those maps feed a LineAdapter in episode view type 1, and handleItemClick turns a tapped
 * map into a PlayerActivity launch.
 */
package com.quavalix.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.constraintlayout.core.state.KindCallbacks;

import com.bumptech.glide.Glide;
import com.quavalix.movie.adapter.LineAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityMovieDetailsBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A title's details (extras name, content, image, remarks, pubdate) and its episodes, from the play
 * list "playurl" ("name$url" entries joined by '#'); a tapped episode plays (kind 5).
 */
public class MovieDetailsActivity extends BaseActivity<ActivityMovieDetailsBinding> {
    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setTitle(getIntent().getStringExtra("name"));
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // String.valueOf makes a missing "content" extra the text "null" rather than a null
        // argument.
        binding.content.setText(Html.fromHtml(String.valueOf(getIntent().getStringExtra("content")), Html.FROM_HTML_MODE_COMPACT));
        binding.remarks.setText(getIntent().getStringExtra("remarks"));
        binding.pubdate.setText(getIntent().getStringExtra("pubdate"));
        Glide.with(this).load(getIntent().getStringExtra("image")).centerCrop().into(binding.image);
        ArrayList<HashMap<String, Object>> episodes = new ArrayList<>();
        // Example: "EP1$u1#EP2$u2" gives two episodes, EP1 with url u1 and EP2 with url u2. A
        // missing extra becomes "null", which has no '$' and yields no episodes.
        for (String entry : String.valueOf(getIntent().getStringExtra("playurl")).split("#")) {
            int cut = entry.indexOf('$');
            // cut > 0 drops entries with no '$' (-1) and entries starting with '$' (0), so every
            // kept episode has a non-empty title.
            if (cut > 0) {
                HashMap<String, Object> episode = new HashMap<>();
                episode.put("title", entry.substring(0, cut));
                episode.put("url", entry.substring(cut + 1));
                episodes.add(episode);
            }
        }
        LineAdapter adapter = new LineAdapter(episodes, 1);
        adapter.setOnItemClickListener(new KindCallbacks(5, this));
        binding.rv.setAdapter(adapter);
    }

    public static void handleItemClick(MovieDetailsActivity activity, View view, HashMap map, int position) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtra(PlayerActivity.URL, String.valueOf(map.get("url")));
        // The player title joins the show name and the episode title with one space, e.g. "Show"
        // and "EP1" give "Show EP1".
        intent.putExtra(PlayerActivity.TITLE, activity.getIntent().getStringExtra("name") + " " + map.get("title"));
        activity.startActivity(intent);
    }
}
