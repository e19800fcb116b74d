/*
 * Shows a list of short-video results fetched for a keyword passed in the launching intent.
 * initActivity styles the bars, builds a ShortVideoAdapter over the listmap field and attaches it
 * to the list view. initData then reads a request description from FirstActivity.atlas_api at the
 * intent's position and hands its URL, method, headers, params and the keyword to getVideoUrl.
 * getVideoUrl sends the request through one of two HTTP helpers, each with an AtlasResultHandler
 * that holds this activity and a mode number. The static getters let outside code reach the same
 * list and adapter the activity uses.
 */
package com.quavalix.ruanku;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.ShortVideoAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityAtlasBinding;

import http.HttpRequest;
import network.DataHolder;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import codec.UrlDecoder;
import util.StringCipher;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding>{
	

	/*全局变量区域*/
	

	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ShortVideoAdapter shortVideoAdapter;

	
	
	
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.transparentStatusBar();
		immersionBar.statusBarColor(R.color.background);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarDarkFont(false);
		// 33: normal UI mode type with night mode on
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(_view -> {
			onBackPressed();
		});
		StringCipher.setCorners(context, binding.cardOne, 18 , 18 , 0 , 0);
		StringCipher.setCorners(context, binding.cardTwo, 24 , 24 , 24 , 24);
		// Keeps up to 9999 scrolled-off item views cached so they are reused without rebinding, at
		// the cost of holding them all in memory.
		binding.rv.setItemViewCacheSize(9999);
		shortVideoAdapter = new ShortVideoAdapter(listmap);
		// The static method reference fits the listener's (view, item, position) signature.
		shortVideoAdapter.setOnItemClickListener(AtlasActivity::onItemClick);
		RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
		// New items slide up over 200 ms as they are added.
		itemAnimator.setAddDuration(200);
		binding.rv.setItemAnimator(itemAnimator);
		binding.rv.setAdapter(shortVideoAdapter);
		initData();
	}
	private void initData() {

		// Falls back to entry 0 of FirstActivity.atlas_api when the extra is absent; a position
		// outside that list throws as soon as get is called.
		int position = getIntent().getIntExtra(stringDecrypt("", 101), 0);
		// Every argument but the keyword comes from the same atlas_api entry. Headers and params
		// are JSON text parsed by Gson into string maps, and before the params text is parsed,
		// each occurrence of one substring is replaced with the URL-encoded intent extra, so that
		// value ends up inside the parsed map.
		getVideoUrl(
			String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 101))), 
			String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 101))), 
			new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 101))), 
			new TypeToken<HashMap<String, String>>(){}.getType()), 
			new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("", 101))).replace(stringDecrypt("", 101), UrlDecoder.encode(getIntent().getStringExtra(stringDecrypt("", 101)))), new TypeToken<HashMap<String, String>>(){}.getType()), 
			getIntent().getStringExtra(stringDecrypt("", 101))
		);

	}

	private void getVideoUrl(String url, String method, HashMap<String, String> headers, HashMap<String, String> params, String keyword) {
		// First request type: the URL-encoded keyword is appended directly to the URL, any params
		// are also added as query parameters, and AppHelpers.get runs with handler mode 0.
		if (method.equals(stringDecrypt("", 101))) {
			String requestUrl = AppHelpers.startBuilder(url)
				.append(UrlDecoder.encode(keyword)).toString();
			// Params go into the query string for this request type
			if (params != null && requestUrl != null && !params.isEmpty()) {
				Uri.Builder builder = Uri.parse(requestUrl).buildUpon();
				// For example, a URL ending in kw=cat with params {page=1} comes out ending in
				// kw=cat&page=1.
				for (String key : params.keySet()) {
					builder.appendQueryParameter(key, params.get(key));
				}
				requestUrl = builder.build().toString();
			}
			AppHelpers.get(requestUrl, params, headers)
				.execute(new AtlasResultHandler(this, 0));
		}
		// Second request type: the unchanged URL, headers and params go on a DataHolder request
		// whose result is handled with mode 1, and the keyword is not appended.
		if (method.equals(stringDecrypt("", 101))) {
			HttpRequest request = DataHolder.newRequest();
			request.headers = headers;
			request.params = params;
			request.url = url;
			request.build().execute(new AtlasResultHandler(this, 1));
		}
	}

	// Item clicks are not handled.
	private static void onItemClick(View view, HashMap<String, Object> item, int position) {
	}

	/**
	 * Static accessors return the activity's own list and adapter objects, so code holding only
	 * the activity reference can fill the list and refresh the adapter.
	 */
	public static ArrayList<HashMap<String, Object>> getListmap(AtlasActivity activity) {
		return activity.listmap;
	}

	public static ShortVideoAdapter getShortVideoAdapter(AtlasActivity activity) {
		return activity.shortVideoAdapter;
	}

	// Hex-decodes the input and undoes a chained XOR keyed by the given value.
	public static String stringDecrypt(String encoded, int key) {
		try {
			// The input is read as two characters per byte, so an odd trailing character is
			// ignored; in each pair, the first character gives the high four bits and the second
			// the low four, both as indexes into a lookup string.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// With key 101 (0x65) the mask is 0x65 ^ 0x67 = 0x02. The first byte is XORed with
			// 0x61 alone, and each later byte with the previous decoded byte and the mask, so
			// decoding must run front to back; raw bytes 0x10, 0x20 give 0x71, then 0x71 ^ 0x20 ^
			// 0x02 = 0x53.
			byte mask = (byte) (key ^ 0x67);
			byte value = (byte) (bytes[0] ^ 0x61);
			bytes[0] = value;
			for (int i = 1; i < length; i++) {
				value = (byte) (value ^ bytes[i] ^ mask);
				bytes[i] = value;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
