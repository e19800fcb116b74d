/*
 * Startup screen that shows a non-cancelable loading dialog and requests the first URL in urls.
 * The response is handled by a ResultCallback that receives this activity, so the result is not
 * returned here. Helper classes built with this activity, such as ResultCallback, CountdownTask
 * and BottomInsetsListener, reach its private dialog, timer, countdown and line index through the
 * static getters and setters. The public static collections start empty and are shared by every
 * screen for the life of the process. retryRequest reopens a line choice dialog whose positive
 * button sends the request again and stores the chosen index in tries.
 */
package com.quavalix.ruanku;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityFirstBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import util.StringCipher;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {
	
	/**
	 * Static, so every screen reads the same instance, and its contents survive this activity
	 * being destroyed and recreated.
	 */
	public static HashMap<String, Object> config = new HashMap<>();
	public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> mvsp_api = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> qbcx = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();	
	public static ArrayList<HashMap<String, Object>> movies_api = new ArrayList<>();
	public static ArrayList<HashMap<String, Object>> movies = new ArrayList<>();
	public static boolean isList = false;
	public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();
	public static ArrayList<String> hotTools = new ArrayList<>();

	private AlertDialog loadDialog;
	/**
	 * This is the countdown's starting value. The timer task reads and changes it through
	 * getCountdown and setCountdown.
	 */
	private int duration = 5;
	private Timer timer = new Timer();
	/**
	 * The Timer is created together with the activity, and CountdownTask is handed this activity
	 * so it can use the static accessors.
	 */
	private TimerTask timerTask = new CountdownTask(this);
	/**
	 * These are the candidate request lines. urls[0] is tried first, and tries holds the index of
	 * the line in use.
	 */
	private String[] urls = {stringDecrypt("", 56),
	stringDecrypt("", 56)};
	private String[] titles = {stringDecrypt("", 56),
	stringDecrypt("", 56),stringDecrypt("", 56),stringDecrypt("", 56),stringDecrypt("", 56),stringDecrypt("", 56)};
	/**
	 * With two URLs this is 1, the last valid index into urls.
	 */
	private final int MAX_TRIES = urls.length-1;
	private int tries = 0;
	
private void showLoadingDialog(Context context) {
		        // Hiding the keyboard is wrapped in try because getCurrentFocus() returns null
		        // when no view has focus. The exception is printed and the dialog is still built.
		        try {
			            InputMethodManager imm = (InputMethodManager) context.getSystemService(stringDecrypt("", 56));  
			            imm.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		        } catch (Exception e) {
			            e.printStackTrace();
		        }
			loadDialog = new MaterialAlertDialogBuilder(context).create();
			loadDialog.setView(View.inflate(context, R.layout.load_loading, null));
			// It is not cancelable, so Back cannot dismiss it while the request is pending.
			loadDialog.setCancelable(false);
			loadDialog.show();
			loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 56))));
			android.view.WindowManager.LayoutParams loadLp = loadDialog.getWindow().getAttributes();
			// This gives a square with sides of three fifths of the screen width. Integer division
			// runs first, so 1080 px gives 1080 / 5 * 3 = 648.
			loadLp.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
			loadLp.height = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
			loadLp.dimAmount=0.6f;
			loadDialog.getWindow().setAttributes(loadLp);
			loadDialog.getWindow().setWindowAnimations(R.style.animation);
	}
	
	/**
	 * finishAffinity closes this activity and the ones below it in the same task, so declining the
	 * line choice leaves the app.
	 */
	private void exitFromDialog(DialogInterface dialog, int which) {
		finishAffinity();
	}
	
	// Decodes the hex-like text and undoes the chained XOR with the key
	public static String stringDecrypt(String text, int key) {
		// Every two characters make one byte, high nibble first. An odd trailing character is
		// dropped because bl = tl / 2.
		try {
			int tl = text.length();
			int bl = tl / 2;
			char[] chars = text.toCharArray();
			byte[] bytes = new byte[bl];
			for (int i = 0; i < bl; i++) {
				bytes[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
			}
			// With key 56 (0x38) the mask is 0x38 ^ 0x40 = 0x78.
			byte ak = (byte) (key ^ 0x40);
			bytes[0] = (byte) (bytes[0] ^ 0x3D);
			// Each byte is XORed with the mask and with the previous byte after that byte is
			// decoded, so decoding must run from left to right.
			for (int i = 1; i < bl; i++) {
				bytes[i] = (byte) (bytes[i] ^ ak ^ bytes[i - 1]);
			}
			return new String(bytes, "");
		} catch(Exception e) { 
			e.printStackTrace(); 
		}
		return "";
	}
	
	private void showChoiceDialog(int position) {
		// Only the first title and URL are offered, so the list has one row.
		String[] lineTitles = { titles[0] };
		String[] lineUrls = { urls[0] };
		AlertDialog choiceDialog = new MaterialAlertDialogBuilder(context).setPositiveButton(stringDecrypt("", 56), 
				(dialog, which) -> {int checkedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
					if (checkedPosition != -1) {
						makeHttpRequest(lineUrls[checkedPosition]);
						// The chosen index is stored in tries, where getRetryCount can read it.
						tries = checkedPosition;
					}
				}).setNegativeButton(stringDecrypt("", 56), (dialogInterface, which) -> exitFromDialog(dialogInterface, which))
				.setSingleChoiceItems(lineTitles, position, null).setCancelable(false).create();	
		choiceDialog.setTitle(stringDecrypt("", 56));
		choiceDialog.show();
			android.view.WindowManager.LayoutParams dialogLp = choiceDialog.getWindow().getAttributes();
			// The dialog is nine tenths of the screen width, for example 1080 / 10 * 9 = 972 px.
			dialogLp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
			choiceDialog.getWindow().setAttributes(dialogLp);
			choiceDialog.getWindow().setWindowAnimations(R.style.animation);
	}

	@Override
	public void initActivity(Bundle bundle) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.titleBarMarginTop(binding.materialbutton1);
		immersionBar.statusBarColor(android.R.color.transparent);
		immersionBar.fitsSystemWindows(true);
		// Status and navigation icons are dark unless uiMode equals exactly 33. Any other value,
		// including other combinations of mode bits, keeps them dark.
		immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		ViewCompat.setOnApplyWindowInsetsListener(binding.bottom, new BottomInsetsListener(this));
		StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);			  
		StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		// The loading dialog is shown before the first request so that it is visible while the
		// response is awaited.
		showLoadingDialog(context);
		makeHttpRequest(urls[0]);
	}
	
	public void makeHttpRequest(String url) {
		// The URL is passed with two null arguments, and the call is queued with a ResultCallback
		// that holds this activity, which receives the result.
		AppHelpers.get(
			url, null,null).enqueue(new ResultCallback(0, this));
	}

	/**
	 * These static accessors take the activity explicitly, so helper classes given that activity
	 * can read or change its private state.
	 */
	public static AlertDialog getLoadingDialog(FirstActivity activity) {
		return activity.loadDialog;
	}

	public static Timer getTimer(FirstActivity activity) {
		return activity.timer;
	}

	public static TimerTask getTimerTask(FirstActivity activity) {
		return activity.timerTask;
	}

	public static int getCountdown(FirstActivity activity) {
		return activity.duration;
	}

	public static void setCountdown(FirstActivity activity, int duration) {
		activity.duration = duration;
	}

	public static int getRetryCount(FirstActivity activity) {
		return activity.tries;
	}

	public static void setRetryCount(FirstActivity activity, int tries) {
		activity.tries = tries;
	}

	// After a failed line, the line choice dialog offers the lines again.
	public static void retryRequest(FirstActivity activity, int position) {
		activity.showChoiceDialog(position);
	}
}
