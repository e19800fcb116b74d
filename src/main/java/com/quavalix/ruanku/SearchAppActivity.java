/*
 * Screen with a search field whose keyboard search action either reloads a page named by a
 * FirstActivity.config entry or lets the user pick one source from FirstActivity.lanzou and
 * requests its first URL. Non-empty text hides the keyboard, then the typed value is compared with
 * a config entry to choose the path. Both paths show a loading indicator and hand the response to
 * a callback, ResultCallback in mode 2 or SearchAppTask with the chosen index. Those callbacks
 * reach this activity's private state through the static get/set pairs. initActivity wires the
 * listener through initData, so nothing responds before it runs.
 */
package com.quavalix.ruanku;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivitySearchAppBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import http.HttpRequest;
import util.StringCipher;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> {
	
	/**
	 * Shared working state for the response callbacks. Within this class only listmap, which is
	 * cleared before a reload, and url, which is set from the chosen source, are touched.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	private String fid;
	private String k;
	private String lx;
	private String pg;
	private String rep;
	private String t;
	private String uid;
	private String up;
	private String url;
	
	private void initData() {
		binding.searchText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(this, view, actionId, event));
	}

	/**
	 * Returns true for every IME search action, even when the field is empty and nothing happens,
	 * so that action is consumed. Any other action returns false and is left to the system.
	 */
	private boolean editorAction(TextView view, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
					// The keyboard is hidden only when the input method reports itself active.
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(stringDecrypt("", 29));
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
					}
					// A typed value equal to this config entry takes the reload path instead of
					// the source picker. String.valueOf makes a missing entry compare as the text
					// "null".
					if (String.valueOf(binding.searchText.getText()).equals(String.valueOf(FirstActivity.config.get(stringDecrypt("", 29))))) {
						StringCipher.showLoading(context);
						// fetchConfig runs on a fresh single-thread executor rather than on the UI
						// thread.
						Executors.newSingleThreadExecutor().execute(() -> fetchConfig(this));
					} else {
						// One label per lanzou entry, in list order, so the dialog's checked
						// position indexes straight back into FirstActivity.lanzou.
						String[] names = new String[FirstActivity.lanzou.size()];
						for (int i1 = 0; i1 < FirstActivity.lanzou.size(); i1++) {
							names[i1] = String.valueOf(FirstActivity.lanzou.get(i1).get(stringDecrypt("", 29)));
						}
						AlertDialog dialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 29), (di, which) -> {
							int checkedItemPosition = ((AlertDialog)di).getListView().getCheckedItemPosition();
							// Item 0 is preselected below, but a position of -1, meaning no
							// selection, is still skipped.
							if (checkedItemPosition != -1) {
								// The entry's value is round-tripped through Gson JSON to coerce
								// it into an ArrayList<String>. Only its first element becomes
								// url, so an empty list throws IndexOutOfBoundsException here.
								url = ((ArrayList<String>) new Gson().fromJson(new Gson().toJson(FirstActivity.lanzou.get(checkedItemPosition).get(stringDecrypt("", 29))), new TypeToken<ArrayList<String>>(){}.getType())).get(0);
								
								StringCipher.showLoading(context);
								HttpRequest request = new HttpRequest();
								request.url = url;
								request.addHeader(stringDecrypt("", 29), WebSettings.getDefaultUserAgent(context));
								// SearchAppTask gets the activity and the chosen index along with
								// the response.
								request.newCall().enqueue(new SearchAppTask(this, checkedItemPosition));
							}
						}).setNegativeButton(stringDecrypt("", 29),null).setSingleChoiceItems(names,0,null).create();
						dialog.setTitle(stringDecrypt("", 29));
						dialog.show();
						// The attributes are read after show(), once the dialog's window exists,
						// and are then written back.
						WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
						// Integer division runs first: widthPixels 1080 gives 1080/10*9 = 972 px,
						// and 1085 gives 108*9 = 972 as well, because the remainder is dropped.
						attributes.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
						dialog.getWindow().setAttributes(attributes);
						dialog.getWindow().setWindowAnimations(R.style.animation);
					}
				}
				return true;
			}
			return false;
		
	}
	
	
	/**
	 * Static bridge used by the listener in initData; it forwards to the instance's editorAction.
	 */
	public static boolean onEditorAction(SearchAppActivity a, TextView view, int actionId, KeyEvent event) {
		return a.editorAction(view, actionId, event);
	}

	/** Loads the page named by the config for the typed value; ResultCallback mode 2 reads it. */
	public static void fetchConfig(SearchAppActivity a) {
		// When called from editorAction, this clear runs on the executor thread, not on the UI
		// thread.
		a.listmap.clear();
		HttpRequest request = new HttpRequest();
		// A missing config key turns into the URL text "null" through String.valueOf.
		request.url = String.valueOf(FirstActivity.config.get(stringDecrypt("", 29)));
		request.addHeader(stringDecrypt("", 29), WebSettings.getDefaultUserAgent(a.context));
		request.newCall().enqueue(new ResultCallback(2, a));
	}

	/**
	 * These static pairs let outside callbacks read and replace the private fields. setList and
	 * setListmap swap the whole reference, so any earlier reference to the old list no longer
	 * follows the field.
	 */
	public static void setLx(SearchAppActivity a, String v) { a.lx = v; }
	public static String getLx(SearchAppActivity a) { return a.lx; }
	public static void setFid(SearchAppActivity a, String v) { a.fid = v; }
	public static String getFid(SearchAppActivity a) { return a.fid; }
	public static void setUid(SearchAppActivity a, String v) { a.uid = v; }
	public static String getUid(SearchAppActivity a) { return a.uid; }
	public static void setPg(SearchAppActivity a, String v) { a.pg = v; }
	public static String getPg(SearchAppActivity a) { return a.pg; }
	public static void setRep(SearchAppActivity a, String v) { a.rep = v; }
	public static String getRep(SearchAppActivity a) { return a.rep; }
	public static void setT(SearchAppActivity a, String v) { a.t = v; }
	public static String getT(SearchAppActivity a) { return a.t; }
	public static void setK(SearchAppActivity a, String v) { a.k = v; }
	public static String getK(SearchAppActivity a) { return a.k; }
	public static void setUp(SearchAppActivity a, String v) { a.up = v; }
	public static String getUp(SearchAppActivity a) { return a.up; }
	public static void setMap(SearchAppActivity a, HashMap<String, Object> v) { a.map = v; }
	public static HashMap<String, Object> getMap(SearchAppActivity a) { return a.map; }
	public static void setList(SearchAppActivity a, ArrayList<HashMap<String, Object>> v) { a.list = v; }
	public static ArrayList<HashMap<String, Object>> getList(SearchAppActivity a) { return a.list; }
	public static void setListmap(SearchAppActivity a, ArrayList<HashMap<String, Object>> v) { a.listmap = v; }

	/** The shown results. */
	public static ArrayList<HashMap<String, Object>> getListmap(SearchAppActivity a) { return a.listmap; }

	/** The chosen source's page URL. */
	public static String getUrl(SearchAppActivity a) { return a.url; }

	/**
	 * Reads the input as character pairs, where each pair's indexes in a lookup string form the
	 * high and low nibble of one byte. It then XORs the first byte with 0x59 and each later byte
	 * with the previous result and with secret ^ 0x29, and finally builds a String in a named
	 * charset.
	 */
	public static String stringDecrypt(String singleStr, int secret) {
		try {
			int buffSize = singleStr.length() / 2;
			char[] srcStrCharArray = singleStr.toCharArray();
			byte[] srcByte = new byte[buffSize];
			
			// decode the hex-like character pairs into bytes
			for (int i = 0; i < buffSize; i++)
			srcByte[i] = (byte) ("".indexOf(srcStrCharArray[2 * i]) << 4 |
			"".indexOf(srcStrCharArray[2 * i + 1]));
			
			srcByte[0] = (byte) (srcByte[0] ^ 0x59);
			
			// undo the chained XOR, each byte depends on the previous decoded one
			for (int i = 1; i < buffSize; i++) {
				// With secret 29, the key term is 0x1D ^ 0x29 = 0x34, the same for every byte.
				srcByte[i] = (byte) (srcByte[i] ^ srcByte[i - 1] ^ (secret ^ 0x29));
			}
			return new String(srcByte, "");
		} catch (Exception e) {
			// Any failure is printed and an empty string is returned, so callers never receive an
			// exception from this method.
			e.printStackTrace();
			return "";
		}
	}
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		// Applies the system bar insets to the list as top and bottom margins. Returning CONSUMED
		// stops the insets from reaching the list's children.
		ViewCompat.setOnApplyWindowInsetsListener(binding.rv, (v, insets) -> {
			Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

			ViewGroup.MarginLayoutParams mlp =
				(ViewGroup.MarginLayoutParams) v.getLayoutParams();

			mlp.bottomMargin = bars.bottom;
			mlp.topMargin = bars.top;
			
			v.setLayoutParams(mlp);
			return WindowInsetsCompat.CONSUMED;
		});
		binding.back.setOnClickListener(v -> {
			onBackPressed();
		});
		// The first card is rounded only on its first two corner arguments, the second on all
		// four.
		StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		
		initData();
	}
}
