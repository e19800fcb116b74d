/*
 * Binds one row of a list from a HashMap of row values into the ItemAppManager1Binding layout: a
 * name, a size, optional content text, an image loaded with Glide, and a status label that is
 * shown or hidden. Every map key, prefix and label comes from stringDecrypt, so the exact fields
 * depend on those calls. onBindView runs two passes: the first picks how the image is loaded, the
 * second may reload it and sets the label.
 */
package com.quavalix.ruanku.adapter;

import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ItemAppManager1Binding;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class AppList1Adapter extends BaseAdapter<HashMap<String, Object>> {
	public AppList1Adapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}

	@Override
	public int getItemViewType(int _position, HashMap<String, Object> _data) {
		// Every row uses the same view type, so one layout class serves the whole list.
		return 0;
	}

	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		// Returns the binding class rather than an instance; the base adapter is left to create
		// the view from it.
		return ItemAppManager1Binding.class;
	}

	@Override
	public void onBindView(ViewBinding binding, HashMap<String, Object> _data, int _position, int viewType, ArrayList<HashMap<String, Object>> _datalist) {
		// The cast holds because onCreateView returns only ItemAppManager1Binding.
		ItemAppManager1Binding b = (ItemAppManager1Binding) binding;
		// String.valueOf turns a missing entry into the text "null" instead of throwing, and
		// replace strips every occurrence of the substring, not just the first.
		b.name.setText(String.valueOf(_data.get(stringDecrypt("", 94))).replace(stringDecrypt("", 94), ""));
		// A value that is not a CharSequence throws ClassCastException here.
		b.size.setText((CharSequence)_data.get(stringDecrypt("", 94)));
		if (String.valueOf(_data.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94))) {
			// A 200x200 fitCenter load with full disk caching and no animation, using a prefix
			// joined to a map value.
			Glide.with(context).load(stringDecrypt("", 94) + _data.get(stringDecrypt("", 94))).apply(new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(200, 200)).into(b.imageview1);
		}
		else {
			b.content.setText(String.valueOf(_data.get(stringDecrypt("", 94))));
			if (String.valueOf(_data.get(stringDecrypt("", 94))).contains(stringDecrypt("", 94))) {
				AppHelpers.crossFade(Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("", 94)))).centerCrop()).into(b.imageview1);
			}
			else {
				Glide.with(context).load(stringDecrypt("", 94) + _data.get(stringDecrypt("", 94))).apply(new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(200, 200)).into(b.imageview1);
			}
		}
		// This can start a second load into imageview1 after the first pass; the later Glide
		// request for the same view replaces the earlier one.
		if (String.valueOf(_data.get(stringDecrypt("", 94))).equals(stringDecrypt("", 94)) && !String.valueOf(_data.get(stringDecrypt("", 94))).contains(stringDecrypt("", 94))) {
			Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("", 94)))).apply(new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).override(200, 200)).into(b.imageview1);
			b.st.setVisibility(View.VISIBLE);
			b.st.setLabel(stringDecrypt("", 94));
			b.st.setLabelColor(ContextCompat.getColor(context, R.color.red));
		}
		else {
			// Either of two substring matches shows the label in the info color instead of red.
			if (String.valueOf(_data.get(stringDecrypt("", 94))).contains(stringDecrypt("", 94)) || String.valueOf(_data.get(stringDecrypt("", 94))).contains(stringDecrypt("", 94))) {
				b.st.setVisibility(View.VISIBLE);
				b.st.setLabel(stringDecrypt("", 94));
				b.st.setLabelColor(ContextCompat.getColor(context, R.color.ddsip_console_info));
			}
			else {
				// Each branch sets st's visibility explicitly, so a row never keeps a label from
				// an earlier binding.
				b.st.setVisibility(View.GONE);
			}
		}
	}

	// Decodes the hex-encoded text and reverses its chained XOR using the given key.
	public static String stringDecrypt(String value, int key) {
		try {
			// Two characters make one byte, so a trailing odd character is ignored; seven
			// characters give three bytes.
			int len = value.length() / 2;
			char[] c = value.toCharArray();
			byte[] b = new byte[len];
			for (int u = 0; u < len; u++) {
				int n = 2 * u;
				b[u] = (byte) ("".indexOf(c[n]) << 4 | "".indexOf(c[n + 1]));
			}
			// With key 94, k is 19 ^ 94 = 77.
			byte k = (byte) (19 ^ key);
			byte t = (byte) (b[0] ^ 14);
			b[0] = t;
			for (int u = 1; u < len; u++) {
				// Each byte depends on the previous output byte, so decoding has to run in order
				// from index 0.
				t = (byte) (t ^ b[u] ^ k);
				b[u] = t;
			}
			return new String(b, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
