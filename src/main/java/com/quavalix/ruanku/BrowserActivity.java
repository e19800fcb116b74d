/*
 * Shows a web page in an AgentWeb view, with the title and start URL read from the launching
 * intent, and turns page downloads into a dialog that can queue an Aria download or pass the URL
 * to DialogClickListener. Back first walks the web history and closes the activity only when none
 * is left. A small switch panel lists three named entries; it is shown from the icon card and
 * hidden by tapping the panel or picking an entry. The public static methods forward to private
 * instance methods for listener classes kept elsewhere, and stringDecrypt turns encoded constants
 * into strings at run time.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.quavalix.ruanku.adapter.SwitchListAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityBrowserBinding;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import com.quavalix.ruanku.StorageHelper.DownloadPath;
import util.StringCipher;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding>{
	

	/*全局变量区域*/
	
	
	public AgentWeb mAgentWeb;
	
	/**
	 * Both clients are fields so they exist before initActivity passes them to the AgentWeb
	 * builder.
	 */
	private WebViewClient mWebViewClient = new PageStartFilterClient(0);

	/**
	 * An empty subclass keeps the library's default chrome behaviour.
	 */
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		
	};
	
	
	
	
	
	@Override
	public void initActivity(Bundle savedInstanceState) {
		binding.back.setOnClickListener(this::onBackClick);
		StringCipher.setCorners(context, binding.cardOne, 18 , 18 , 0 , 0);
		StringCipher.setCorners(context, binding.cardTwo, 24 , 24 , 24 , 24);
		binding.title.setText(getIntent().getStringExtra(stringDecrypt("", 65)));
		// The web view fills binding.scroll and starts loading the intent's URL straight away, so
		// the over-scroll setting and download listener below are applied after loading has begun.
		mAgentWeb = AgentWeb.with(this)
			.setAgentWebParent(binding.scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
			.useDefaultIndicator(getResources().getColor(R.color.colorPrimary))
			.setWebChromeClient(mWebChromeClient)
			.setWebViewClient(mWebViewClient)
			.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
			.interceptUnkownUrl()
			.createAgentWeb()
			.ready()
			.go(getIntent().getStringExtra(stringDecrypt("", 65)));
		mAgentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Every download the page starts is routed to the confirmation dialog instead of being
		// fetched directly.
		mAgentWeb.getWebCreator().getWebView().setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength);
		});
		// name and uri are parallel arrays: item i of the switch list holds name[i] and uri[i],
		// and the loop bound of 3 must match both lengths.
		String[] name = {stringDecrypt("", 65), stringDecrypt("", 65), stringDecrypt("", 65)};
		String[] uri = {"", "", ""};
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < 3; i ++) {
			HashMap<String, Object> item = new HashMap<>();
			item.put(stringDecrypt("", 65), name[i]);
			item.put(stringDecrypt("", 65), uri[i]);
			list.add(item);
		}
		BaseAdapter<HashMap<String, Object>> adapter = new SwitchListAdapter(list);
		// The name array is captured so the click handler can compare the chosen item against its
		// entries.
		adapter.setOnItemClickListener((view, item, position) -> {
			onSwitchItemClick(name, view, item, position);
		});
		binding.switchRv.setAdapter(adapter);
		binding.switchLayout.setOnClickListener(this::hideSwitchLayout);
		binding.iconCard.setOnClickListener(this::showSwitchLayout);
		initData();
	}
	private void initData() {

	}
	
	private void onBackClick(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Because page history is checked first, the system back key and the on-screen back button
		// both step back through visited pages before the activity is finished.
		if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
			mAgentWeb.getWebCreator().getWebView().goBack();
			return;
		}
		finish();
	}
	private void hideSwitchLayout(View view) {
		binding.switchLayout.setVisibility(View.INVISIBLE);
		// Hiding passes the switch card first and the icon card second, and showSwitchLayout
		// passes them the other way round, so the transform always goes from the card being hidden
		// to the one being shown.
		StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
	}
	private void showSwitchLayout(View view) {
		binding.switchLayout.setVisibility(View.VISIBLE);
		StringCipher.transformView(binding.getRoot(), binding.iconCard, binding.switchCard);
	}
	private void onSwitchItemClick(String[] name, View view, HashMap<String, Object> item, int position) {
		// These are the same steps as hideSwitchLayout, so picking an entry always closes the
		// panel.
		binding.switchLayout.setVisibility(View.INVISIBLE);
		StringCipher.transformView(binding.getRoot(), binding.switchCard, binding.iconCard);
		// The results are not used; selecting an item only hides the panel.
		name[0].equals(item.get(stringDecrypt("", 65)));
		name[1].equals(item.get(stringDecrypt("", 65)));
	}
	private void showDownloadDialog(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
		// Buttons are registered with null listeners only so that they exist. Their real handlers
		// are set in the show listener because getButton returns null before the dialog is shown,
		// and a handler set on the button view this way does not dismiss the dialog, which is why
		// each one calls dismiss itself.
		builder.setPositiveButton(stringDecrypt("", 65), null);
		builder.setNegativeButton(stringDecrypt("", 65), null);
		builder.setNeutralButton(stringDecrypt("", 65), null);
		final AlertDialog dialog = builder.create();
		dialog.setTitle(stringDecrypt("", 65));
		dialog.setMessage(stringDecrypt("", 65));
		dialog.setOnShowListener(dialogInterface -> {
			View btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
			View btn1 = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
			View btn2 = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
			btn.setOnClickListener(view -> {
				dialog.dismiss();
				// Queues the download with a path built from the download root, a folder named by
				// a string resource and a file name cleaned by downloadFileName, tags it with an
				// intent extra, then opens DownActivity.
				Aria.download(context)
					.load(url)
					.ignoreCheckPermissions()
					.ignoreFilePathOccupy()
					.setExtendField(getIntent().getStringExtra(stringDecrypt("", 65)))
					.setFilePath(DownloadPath.getRoot() + stringDecrypt("", 65) + getString(R.string.文字_下载路径) + stringDecrypt("", 65) + downloadFileName(url, contentDisposition, mimetype))
					.create();
				startActivity(new Intent(context, DownActivity.class));
			});
			// The negative and neutral buttons share DialogClickListener and are told apart by its
			// last argument, 0 or 1.
			btn1.setOnClickListener(new DialogClickListener(this, dialog, url, 0));
			btn2.setOnClickListener(new DialogClickListener(this, dialog, url, 1));
		});
		dialog.show();
		// Width is set to 90% of the screen after show(). The division happens first, so 1080 px
		// gives 1080 / 10 * 9 = 972, and 1085 px also gives 972.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
		dialog.
		getWindow().setAttributes(layoutParams);
	}
	private static String downloadFileName(String url, String contentDisposition, String mimetype) {
		// The guessed name is URL-decoded, then each slash and backslash is replaced, so the
		// result stays a single path segment under the download folder; a decoded name of ../x.apk
		// becomes .._x.apk.
		String name = URLDecoder.decode(URLUtil.guessFileName(url, contentDisposition, mimetype));
		name = name.replace('/', '_').replace('\\', '_');
		// A bare . or .. would still name a directory, so it becomes _ or __.
		if (name.equals(".") || name.equals("..")) {
			name = name.replace('.', '_');
		}
		return name;
	}
	private void openExternal(AlertDialog dialog, String url, View v) {
		dialog.dismiss();
		// Parsing or starting can throw, for example when no app handles the intent; the error is
		// printed and nothing else happens, since the dialog was already dismissed.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction(stringDecrypt("", 65));
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Entry points of the shared listener classes (BrowserClickListener, ItemClickDispatcher, DownloadStartDispatcher).
	public static void onBackClick(BrowserActivity activity, View view) {
		activity.onBackClick(view);
	}

	public static void hideSwitchLayout(BrowserActivity activity, View view) {
		activity.hideSwitchLayout(view);
	}

	public static void showSwitchLayout(BrowserActivity activity, View view) {
		activity.showSwitchLayout(view);
	}

	public static void openExternal(BrowserActivity activity, AlertDialog dialog, String url, View view) {
		activity.openExternal(dialog, url, view);
	}

	/**
	 * Dismisses first, then puts the URL on the clipboard as plain text and confirms with a short
	 * toast; the clipboard service is looked up by an encoded name.
	 */
	public static void copyToClipboard(BrowserActivity activity, AlertDialog dialog, String url, View view) {
		dialog.dismiss();
		ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(stringDecrypt("", 65));
		ClipData clip = ClipData.newPlainText(stringDecrypt("", 65), url);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(activity.context, stringDecrypt("", 65), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Takes a raw HashMap so callers without the generic type can use it, and the unchecked
	 * warning from passing it on is suppressed.
	 */
	@SuppressWarnings("unchecked")
	public static void onSwitchItemClick(BrowserActivity activity, String[] name, View view, HashMap item, int position) {
		activity.onSwitchItemClick(name, view, item, position);
	}

	public static void showDownloadDialog(BrowserActivity activity, String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength);
	}

	// Hex-decodes the input and undoes a chained XOR keyed by the given value.
	public static String stringDecrypt(String encoded, int key) {
		try {
			// Uses the same decoding as AtlasActivity.stringDecrypt but with different constants,
			// so the same input gives different output in the two classes.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				int pos = i * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[i] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// With key 65 (0x41) the mask is 0x41 ^ 0x6d = 0x2c, and the first byte is XORed with
			// 3; raw bytes 0x10, 0x20 give 0x13, then 0x13 ^ 0x20 ^ 0x2c = 0x1f.
			byte mask = (byte) (key ^ 0x6d);
			byte value = (byte) (bytes[0] ^ 3);
			bytes[0] = value;
			for (int i = 1; i < length; i++) {
				value = (byte) (value ^ bytes[i] ^ mask);
				bytes[i] = value;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			// Failures are printed, and an empty string is returned in place of the decoded text.
			e.printStackTrace();
			return "";
		}
	}
}
