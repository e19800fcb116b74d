/*
 * Builds the movie home screen: one MovieFragment per entry of FirstActivity.movies, in that
 * list's order, paged by a ViewPager2 and labelled by a TabLayout. Each fragment gets only its
 * category's "url" string. The tab labels are read back from the same list by position, so the
 * list must keep its order and size between setup and tab binding. The toolbar's search item opens
 * MovieSearchActivity.
 */
package com.quavalix.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.constraintlayout.core.state.KindCallbacks;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.movie.fragment.MovieFragment;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityMovieBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Movie home: one tab per category of FirstActivity.movies ("title", list "url"). */
public class MovieActivity extends BaseActivity<ActivityMovieBinding> {
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentBar();
        immersionBar.titleBar(binding.toolbar);
        // Status-bar font and navigation icons are dark for every uiMode value except exactly 33,
        // because the whole value is compared rather than a masked part of it.
        immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        // String.valueOf turns a missing "url" into the text "null", and that text then becomes
        // the fragment's request prefix.
        for (HashMap<String, Object> category : FirstActivity.movies) {
            fragments.add(MovieFragment.newInstance(String.valueOf(category.get("url"))));
        }
        binding.viewpager.setAdapter(new ViewPager2Adapter(this, fragments));
        new TabLayoutMediator(binding.tab, binding.viewpager, new KindCallbacks(4, this)).attach();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is the value onOptionsItemSelected checks, so changing one means changing the
        // other.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.movie_search).setIcon(R.drawable.picture_library_search_inactive).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            startActivity(new Intent(context, MovieSearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /** Tab position shows the name of its category. */
    public static void bindItem(MovieActivity activity, TabLayout.Tab tab, int position) {
        // position indexes FirstActivity.movies directly, the same list the fragments were built
        // from, so tab 2 shows the "title" of the third category.
        tab.setText(String.valueOf(FirstActivity.movies.get(position).get("title")));
    }
}
