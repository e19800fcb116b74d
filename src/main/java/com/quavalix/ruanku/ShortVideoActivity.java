/*
 * Short-video search screen: the user picks an entry from FirstActivity.shortvideo_api, types or
 * pastes text, and a request built from that entry is sent with its response handed to
 * ParseResultCallback. The api and position fields hold the current choice and are set together in
 * onApiChosen, so a search reads headers, params and method from the same entry its base URL came
 * from. getVideoUrl releases the player before each request. The lifecycle callbacks pause, resume
 * and release the video view, and back presses leave fullscreen before they close the screen.
 */
package com.quavalix.ruanku;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityShortVideoBinding;

import java.util.HashMap;

import network.DataHolder;
import codec.UrlDecoder;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.ErrorView;
import http.HttpRequest;
import util.StringCipher;
import xyz.doikki.videocontroller.StandardVideoController;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding>{
              /**
               * Base URL of the chosen entry. It is null if the entry list was empty at start-up.
               */
              private String api;
              private StandardVideoController controller ;
              /**
               * Index into FirstActivity.shortvideo_api. It always matches the entry that api was
               * read from.
               */
              private int position = 0;
  	
    @SuppressLint("RestrictedApi")
	@Override
	public void initActivity(Bundle savedInstanceState){
		  ImmersionBar statusBarConfig = ImmersionBar.with(this);
    statusBarConfig.transparentBar();
    
		statusBarConfig.titleBar(binding.toolbar);
		// The status-bar font and navigation icons use the same uiMode test, so they always switch
		// together.
		statusBarConfig.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
		statusBarConfig.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		statusBarConfig.init();
		setSupportActionBar(binding.toolbar);
		binding.ctl.setTitle(stringDecrypt("",106));
		binding.ctl.setSubtitle(stringDecrypt("",106));
		binding.toolbar.setNavigationOnClickListener(this::onBackClick);
		binding.videoview.setPlayerFactory(xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory.create());
		controller = new StandardVideoController(this);
    controller.addControlComponent(new CompleteView(this));
    controller.addControlComponent(new ErrorView(this));
    controller.addControlComponent(new PrepareView(this));
    controller.addControlComponent(new TitleView(this));
    controller.addControlComponent(new VodControlView(this));
  	controller.addControlComponent(new GestureView(this));
    binding.videoview.setVideoController(controller);
    try {
    // Defaults to the first entry, matching position 0. On an empty list the exception is logged
    // and api stays null.
    api =  String.valueOf(FirstActivity.shortvideo_api.get((int)0).get(stringDecrypt("",106)));
    }catch(IndexOutOfBoundsException e){
        e.printStackTrace();
    }
    binding.textInputEditText.addTextChangedListener(new SearchTextWatcher(this, 5));
    binding.fab.setOnClickListener(this::onSearchClick);
   binding.textInputLayout1.setEndIconOnClickListener(this::onPasteClick);
	}
	   
	   @Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Item ids 0 and 1 are the values onOptionsItemSelected branches on.
    menu.add(0, 0, 0, stringDecrypt("",106)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    menu.add(0, 1, 0,  stringDecrypt("",106)).setIcon(com.quavalix.ruanku.R.drawable.ic_save_husl_start_24px).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
  int id = item.getItemId();
  if (id == 0) {
    // One label per entry, in list order, so a checked index maps straight back to
    // FirstActivity.shortvideo_api.
    String[] api_name = new String[FirstActivity.shortvideo_api.size()];
    for (int i = 0; i < (int)(FirstActivity.shortvideo_api.size()); i++) {
    api_name[i] = String.valueOf(FirstActivity.shortvideo_api.get((int)(i)).get(stringDecrypt("",106)));
    }
    com.google.android.material.dialog.MaterialAlertDialogBuilder apidialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context);
    apidialog.setPositiveButton(stringDecrypt("",106), this::onApiChosen);
    apidialog.setNegativeButton(stringDecrypt("",106), null);
    // The current position is pre-checked, and item clicks have no listener. A choice is applied
    // only when the positive button runs onApiChosen.
    apidialog.setSingleChoiceItems(api_name, position, null);
    AlertDialog ad = apidialog.create();
	ad.setTitle(stringDecrypt("",106));
    ad.show();
  }
  if (id == 1) {
    startActivity(new Intent(context, DownActivity.class));
  }
  return super.onOptionsItemSelected(item);
}
    
    private void getVideoUrl(final String api,final String method,HashMap<String,String> headers,HashMap<String,String> params,String name) {
        // Stops and frees any current playback before a new URL is fetched.
        binding.videoview.release();
        final HashMap<String, String> params_ = params;
final HashMap<String, String> headers_ = headers;
        StringCipher.showLoading(context);
    if (method.equals(stringDecrypt("",106))) {
        // The URL-encoded search text is appended straight to the base URL. The second branch
        // below does not do this.
        String newUrl = api + UrlDecoder.encode(name);
        String newApi = newUrl;
  // Params are added only when present. For example, newApi "x?q=1" with params {p: "2"} becomes
  // "x?q=1&p=2", while null or empty params leave the URL unchanged.
  if (params_ != null && newApi != null && !params_.isEmpty()) {
		Uri.Builder builder_with_params_ = (Uri.parse(newApi)).buildUpon();
		for (String key : params_.keySet()) {
			builder_with_params_.appendQueryParameter(key, params_.get(key));
		}
		newApi = builder_with_params_.build().toString();
	}
      // The callback's second argument is 0 on this path and 1 on the other, so the two request
      // paths can be told apart.
      AppHelpers.get(newApi,params_,headers_).enqueue(new ParseResultCallback(this, 0));
    }
if (method.equals(stringDecrypt("",106))) {
	HttpRequest httpRequest = DataHolder.newRequest();
    httpRequest.headers = headers_;
    httpRequest.params = params_;
      // This path sends the bare base URL, so the search text reaches the server only through the
      // params that onSearchClick built.
      httpRequest.url = api;
    httpRequest.build().enqueue(new ParseResultCallback(this, 1));
    }
    }
	
	private void onBackClick(View _view){
		onBackPressed();
	}


@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onBackPressed(){
        // Outside fullscreen, back closes the screen as usual. In fullscreen it forces portrait
        // and leaves fullscreen instead, keeping the activity open.
        if (!binding.videoview.isFullScreen()) {
            super.onBackPressed();
            supportFinishAfterTransition();
        }else {
            android.app.Activity activity = PlayerUtils.scanForActivity(context);
            if (null != activity && binding.videoview.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                binding.videoview.stopFullScreen();
            }
        }

	}
	    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity is torn down.
        binding.videoview.release();
    }
     @Override
    public void onPause() {
        super.onPause();
        binding.videoview.pause();
    }
    @Override
    public void onResume() {
        super.onResume();
        binding.videoview.resume();
    }
    
     private void onSearchClick(View _view){
		// With empty input no request is made, and an error is shown on the input layout instead.
		if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
			// Method, headers and params all come from the entry at position. Headers and params
			// are stored as JSON and parsed into String maps. Before the params JSON is parsed, a
			// placeholder token in it is replaced with the URL-encoded input, and the raw input is
			// passed as name.
			getVideoUrl(api,String.valueOf(FirstActivity.shortvideo_api.get((int)position).get(stringDecrypt("",106))),GsonFactory.getSingletonGson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get((int)position).get(stringDecrypt("",106))),new com.google.gson.reflect.TypeToken<HashMap<String, String>>(){}.getType()), GsonFactory.getSingletonGson().fromJson(String.valueOf(FirstActivity.shortvideo_api.get((int)position).get(stringDecrypt("",106))).replace(stringDecrypt("",106), UrlDecoder.encode(String.valueOf(binding.textInputEditText.getText()))),new com.google.gson.reflect.TypeToken<HashMap<String, String>>(){}.getType()),String.valueOf(binding.textInputEditText.getText()));
		}else {
			binding.textInputLayout1.setErrorEnabled(true);
			binding.textInputLayout1.setError(stringDecrypt("",106));
		}
	}
	
	
    private void onPasteClick(View _view){
		binding.textInputEditText.setText(StringCipher.getClipboardText(context));
	}
	
	
    private void onApiChosen(DialogInterface _dialog,int _which){
		// The checked row is read from the list because _which holds the button id here, not a row
		// index. A value of -1 means no row is checked, and the current choice is then left as it
		// was.
		int selectedPosition = ((AlertDialog) _dialog).getListView().getCheckedItemPosition();
    if (selectedPosition != -1) {
		api =  String.valueOf(FirstActivity.shortvideo_api.get((int)selectedPosition).get(stringDecrypt("",106)));
        // api and position are updated together.
        position = selectedPosition;
		Toast.makeText(this, stringDecrypt("",106), Toast.LENGTH_SHORT).show();
    }
	}
	
		// Decodes a hex string whose bytes are XOR-chained with the given key
		public static String stringDecrypt(String enc, int key){
    try {
        // Two input characters make one byte, so an odd trailing character is ignored.
        int len = enc.length() / 2;
        byte[] result = new byte[len];
        char[] chars = enc.toCharArray();
        for (int i = 0; i < len; i++) {
            // The high nibble is the first character's index in the lookup string, and the low
            // nibble is the second character's index.
            result[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
        }
        // Example: key 106 becomes 106 ^ 110 = 4.
        key = key ^ 110;
        // The first byte is XORed only with 0x1a, not with the key.
        byte pre = (byte) ((byte)result[0] ^ 0x1a);
        result[0] = pre; //记录第一个字
        for (int i = 1; i < len; i++) {
            // Each byte depends on the previous decoded byte, so decoding must run in order. For
            // example, with key 4, pre 0x41 and byte 0x10, the result is 0x10 ^ 0x04 ^ 0x41 =
            // 0x55.
            pre = (byte) ((byte)result[i] ^ key ^ pre);
            result[i] = pre;
        }
        return new String(result, "");
    } catch (Exception e) {
        e.printStackTrace();
    }
    return "";
}

    // Entry points used by ShortVideoClickListener.
    public static void onBackClick(ShortVideoActivity activity, View view) {
        // These static wrappers let an outside listener reach the private handlers without making
        // them public.
        activity.onBackClick(view);
    }

    public static void onSearchClick(ShortVideoActivity activity, View view) {
        activity.onSearchClick(view);
    }

    public static void onPasteClick(ShortVideoActivity activity, View view) {
        activity.onPasteClick(view);
    }
}
