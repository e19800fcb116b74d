/*
 * Game screen with a collapsing toolbar and six tabs, each a GameFragment that receives one URL in
 * its arguments. titles and urls are filled in the same order, so the tab at position i shows
 * titles[i] and loads urls[i], and fragments follows that order. A TabLayoutMediator ties the tab
 * strip to the ViewPager2. A toolbar menu item with id 0 opens GameSearchActivity.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityGameBinding;
import com.quavalix.ruanku.fragment.GameFragment;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class GameActivity extends BaseActivity<ActivityGameBinding> {
	
	/**
	 * These lists are index-aligned. titles needs at least as many entries as there are pages, or
	 * the get call in setTabTitle throws.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	private List<String> urls = new ArrayList<>();
	
	private void navigateBack(View view) {
		onBackPressed();
	}
	
	private void setTabTitle(TabLayout.Tab tab, int position) {
		tab.setText(titles.get(position));
	}
	
	// The tab titles, for the shared tab configuration listener.
	public static void bindItem(GameActivity activity, TabLayout.Tab tab, int position) {
		activity.setTabTitle(tab, position);
	}

	// Decodes the hex-like text and undoes the chained XOR with the key
	public static String stringDecrypt(String text, int key) {
		try {
			// Decoding works the same way as in FirstActivity.stringDecrypt: two characters make
			// one byte, and each byte is chained to the previous decoded byte.
			int tl = text.length();
			int bl = tl / 2;
			char[] chars = text.toCharArray();
			byte[] bytes = new byte[bl];
			for (int i = 0; i < bl; i++) {
				bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
			}
			// With key 85 (0x55) the mask is 0x55 ^ 0x35 = 0x60, and the first byte is XORed with
			// 0x62 alone.
			byte ak = (byte) (key ^ 0x35);
			bytes[0] = (byte) (bytes[0] ^ 0x62);
			for (int i = 1; i < bl; i++) {
				bytes[i] = (byte) (bytes[i] ^ ak ^ bytes[i - 1]);
			}
			return new String(bytes, "");
		} catch(Exception e) { 
			e.printStackTrace(); 
		}
		return "";
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initActivity(Bundle bundle) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentBar();
		immersionBar.titleBar(binding.toolbar);
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("", 85));
		binding.toolbar.setNavigationOnClickListener(view -> navigateBack(view));
		titles.add(stringDecrypt("", 85));
		titles.add(stringDecrypt("", 85));
		titles.add(stringDecrypt("", 85));
		titles.add(stringDecrypt("", 85));
		titles.add(stringDecrypt("", 85));
		titles.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		urls.add(stringDecrypt("", 85));
		// The loop builds one fragment per URL, each with its own Bundle, so no two fragments
		// share arguments.
		for (int i = 0;i < urls.size();i++) {
			Bundle args = new Bundle();
			args.putString(stringDecrypt("", 85), urls.get(i));
			Fragment fragment = new GameFragment();
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		ViewPager2Adapter adapter = new ViewPager2Adapter(this, fragments);
		// A page limit equal to the page count keeps all six fragments alive, so switching tabs
		// does not recreate them.
		binding.viewpager.setOffscreenPageLimit(fragments.size());
		binding.viewpager.setAdapter(adapter);
		// attach() must come after setAdapter so the mediator can create one tab per page and
		// title it through setTabTitle.
		new TabLayoutMediator(binding.tab, binding.viewpager, (tab, position) -> setTabTitle(tab, position)).attach();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the id that onOptionsItemSelected checks. SHOW_AS_ACTION_ALWAYS keeps it as
		// an icon on the toolbar.
		menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 85)).setIcon(R.drawable.picture_library_search_inactive).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Other ids go straight to the superclass. The search item also reaches the superclass
		// after starting its activity.
		if (id == 0) {
			startActivity(new Intent(context, GameSearchActivity.class));
		}

	return super.onOptionsItemSelected(item);
	}
}
