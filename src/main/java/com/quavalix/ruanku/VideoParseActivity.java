/*
 * Takes a link typed or pasted into a text field, joins it to the currently chosen API prefix and
 * hands the result to a shared ParseRequest, whose callback is built with this activity. The API
 * list and the movie list come from static lists in FirstActivity. The options menu lets the user
 * pick another API by index, and tapping a movie opens VideoParseBrowserActivity with one value
 * from that item. The VideoView uses an ExoPlayer factory and a StandardVideoController whose
 * control panel opens right-hand drawers for playback speed and screen scale. Those drawers read
 * and write the activity's speed and proportion labels through static accessors, so the
 * highlighted option is restored each time a drawer is rebuilt. Lifecycle callbacks pause, resume
 * and release the player.
 */
package com.quavalix.ruanku;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.quavalix.ruanku.adapter.VideoParseAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityVideoParsseBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.quavalix.ruanku.VideoParseCallbacks.ParseCallback;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.StandardVideoController;
import options.ParseOptions;
import panel.ControlPanel;
import parser.ParseRequest;
import util.StringCipher;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class VideoParseActivity
    extends BaseActivity<ActivityVideoParsseBinding> { private StandardVideoController controller;
  private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
  /**
   * Prefix that the entered link is joined to. It starts as the first entry of
   * FirstActivity.movies_api and is replaced only by selectApi.
   */
  private String api;
  /**
   * Index of the chosen API, used as the preselected row of the API dialog. It starts at 0 to
   * match the initial value of api.
   */
  private int position = 0;
  /**
   * Labels of the current speed and scale choices. The drawer popups compare against them to
   * highlight an option and replace them when an option is tapped.
   */
  private String speed = stringDecrypt("", 119), proportion = stringDecrypt("", 119);

  /**
   * Releases the player first so the old stream stops while the new link is resolved. It then
   * configures the shared ParseRequest and starts it.
   */
  private void getVideoUrl(String _parse, String _url) {
    StringCipher.showLoading(this.context);
    binding.videoview.release();
    Toast.makeText(context, stringDecrypt("", 119), Toast.LENGTH_SHORT).show();
    Activity activity = context;
    // The parser is a shared instance, created on first use and again for another screen
    if (ParseRequest.instance == null || ParseRequest.instance.activity != activity) {
      ParseRequest.instance = new ParseRequest(activity);
    }
    ParseRequest request = ParseRequest.instance;
    // The timeout is given in milliseconds, so 15000 means 15 seconds.
    request.timeout = 15000L;
    // userAgent is a static field, so this device's default WebView user agent is set for the
    // whole class, not only for this request.
    ParseRequest.userAgent = WebSettings.getDefaultUserAgent(this.context);
    // The callback is built around this activity, which ties the parse result back to this screen.
    request.callback = new ParseCallback(this);
    request.options = new ParseOptions(4);
    // The URL is built from api first and the typed link second.
    request.url = AppHelpers.concat(_parse, _url);
    // Called last so that timeout, user agent, callback, options and url are all set before the
    // request begins.
    request.start();
  }
  /**
   * Builds the screen once, covering the system bars, toolbar, player with its controller
   * components, input listeners and movie list. Every click handler relies on binding and api
   * being set up here.
   */
  @Override
  public void initActivity(Bundle _savedInstanceState) {
    // uiMode 33 is UI_MODE_NIGHT_YES | UI_MODE_TYPE_NORMAL
    ImmersionBar immersionBar = ImmersionBar.with(this);
    immersionBar.transparentBar();
    immersionBar.titleBar(binding.toolbar);
    // Dark status-bar text and navigation icons are used unless uiMode equals exactly 33. Any
    // other value, including other night-mode combinations, still gets dark icons.
    immersionBar.statusBarDarkFont(getResources().getConfiguration().uiMode != 33);
    immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
    immersionBar.init();
    setSupportActionBar(binding.toolbar);
    binding.ctl.setTitle(stringDecrypt("", 119));
    binding.ctl.setSubtitle(stringDecrypt("", 119));
    binding.toolbar.setNavigationOnClickListener(_v -> onNavigationClick(this, _v));
    // ExoPlayer backs playback, and the factory is set before the controller is attached or any
    // stream is played.
    binding.videoview.setPlayerFactory(ExoMediaPlayerFactory.create());
    controller = new StandardVideoController(this);
    // Components are stacked on the controller in this order, and the ControlPanel added last
    // carries the speed and scale buttons.
    controller.addControlComponent(new CompleteView(this));
    controller.addControlComponent(new ErrorView(this));
    controller.addControlComponent(new PrepareView(this));
    controller.addControlComponent(new TitleView(this));
    controller.addControlComponent(new GestureView(this));
    ControlPanel controlPanel = new ControlPanel(this);
    // These lookups depend on ijk_textview_speed and ijk_textview_scale_set existing in the
    // ControlPanel layout. Each button opens its drawer through a static bridge.
    controlPanel.findViewById(R.id.ijk_textview_speed).setOnClickListener(_v -> onSpeedMenuClick(this, _v));
    controlPanel.findViewById(R.id.ijk_textview_scale_set).setOnClickListener(_v -> onScaleMenuClick(this, _v));
    controller.addControlComponent(controlPanel);
    binding.videoview.setVideoController(controller);
    // Starts with the first API entry, matching position 0. An empty movies_api list would make
    // get(0) throw an IndexOutOfBoundsException here.
    api = String.valueOf(FirstActivity.movies_api.get(0).get(stringDecrypt("", 119)));
    // The watcher only clears the field error once text is typed again.
    binding.textInputEditText.addTextChangedListener(new SearchTextWatcher(this));
    binding.fab.setOnClickListener(_v -> onParseClick(this, _v));
    binding.textInputLayout1.setEndIconOnClickListener(_v -> onPasteClick(this, _v));
    // Animates the list's layout change when the adapter is set a few lines below.
    TransitionManager.beginDelayedTransition(binding.moviesRv, new AutoTransition());
    // The adapter is built directly over FirstActivity.movies, so the list shows whatever that
    // shared list holds at this point.
    BaseAdapter<HashMap<String, Object>> content = new VideoParseAdapter(FirstActivity.movies);
    content.setOnItemClickListener((_v, _data, _position) -> onMovieItemClick(this, _v, _data, _position));
    binding.moviesRv.setAdapter(content);
  }
  /**
   * Back closes the screen only when the player is not fullscreen. In fullscreen it restores the
   * orientation and leaves fullscreen, so a second press is needed to close.
   */
  @Override
  public void onBackPressed() {
    if
    (!binding.videoview.isFullScreen()) {
      supportFinishAfterTransition();
    } else {
      // If no activity is found, fullscreen is left as it is.
      Activity activity = PlayerUtils.scanForActivity(this.context);
      if (activity != null && binding.videoview.isFullScreen()) {
        // The orientation request is cleared before stopFullScreen, so the screen can rotate
        // freely again as the player shrinks.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        binding.videoview.stopFullScreen();
      }
    }
  }
  @Override
  public boolean onCreateOptionsMenu(Menu _menu) {
    // Adds one always-shown item with id 0, which onOptionsItemSelected checks to open the API
    // chooser.
    _menu.add(Menu.NONE, 0, Menu.NONE, stringDecrypt("", 119)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return super.onCreateOptionsMenu(_menu);
  }
  /**
   * Releases the player after the base teardown so no stream keeps playing once the screen is
   * gone.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    binding.videoview.release();
  }
  /**
   * For item 0, shows the names of every API entry in a single-choice dialog with the current
   * position checked. The choice is applied only in selectApi when the positive button is pressed.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem _item) {
    if (_item.getItemId() == 0) {
      String[] items = new String[FirstActivity.movies_api.size()];
      // Labels keep the same index order as movies_api, so a checked row index maps straight back
      // to its entry.
      for(int i = 0; i < FirstActivity.movies_api.size(); i++) 
      {
        items[i] = String.valueOf(FirstActivity.movies_api.get(i).get(stringDecrypt("", 119)));
      }
      // The single-choice list gets a null listener, so tapping a row only moves the check until
      // the dialog is confirmed.
      AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
              .setPositiveButton(stringDecrypt("", 119), (_dialog, _i) -> onApiSelected(this, _dialog, _i)).setNegativeButton(stringDecrypt("", 119), null)
              .setSingleChoiceItems(items, position, null).create();
      alertDialog.setTitle(stringDecrypt("", 119));
      alertDialog.show();
    }
    return super.onOptionsItemSelected(_item);
  }
  /**
   * Pausing with the activity stops playback while the screen is hidden, and onResume restarts it
   * on return.
   */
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

  // Decodes a hex string whose bytes are XOR-chained with the given key
  public static String stringDecrypt(String input, int key) {
    // Each pair of input characters forms one byte. The indexOf result of the first character is
    // the high nibble and that of the second is the low nibble.
    try {
      int len = input.length() / 2;
      char[] chars = input.toCharArray();
      byte[] data = new byte[len];
      for (int i = 0; i < len; i++) {
        data[i] =
            (byte)
                (("".indexOf(chars[i * 2]) << 4)
                    | ("".indexOf(chars[i * 2 + 1])));
      }
      // With key 119 (0x77), k = 0x77 ^ 0x75 = 0x02. Byte 0 is masked with the fixed 0x0b, and
      // each later byte with the already decoded previous byte and k, so decoding must run in
      // order from the start.
      byte k = (byte) (key ^ 0x75);
      data[0] ^= 0xb;
      for (int i = 1; i < len; i++) {
        data[i] ^= data[i - 1] ^ k;
      }
      return new String(data, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Static bridges used by the lambdas in initActivity. Each one only forwards to the private
   * handler of the given instance.
   */
  public static void onPasteClick(VideoParseActivity instance, View v) {
    instance.pasteFromClipboard(v);
  }

  public static void onParseClick(VideoParseActivity instance, View v) {
    instance.parseVideo(v);
  }

  public static void onScaleMenuClick(VideoParseActivity instance, View v) {
    instance.showScaleMenu(v);
  }

  public static void onMovieItemClick(
      VideoParseActivity instance, View _v, HashMap<String, Object> _data, int _position) {
    instance.openMovie(_v, _data, _position);
  }

  /**
   * Does the same forwarding as onMovieItemClick.
   */
  public static void handleItemClick(
      VideoParseActivity instance, View _v, HashMap<String, Object> _data, int _position) {
    instance.openMovie(_v, _data, _position);
  }

  public static void onApiSelected(VideoParseActivity instance, DialogInterface _dialog, int _i) {
    instance.selectApi(_dialog, _i);
  }

  private void pasteFromClipboard(View v) {

    // Replaces the whole field content with the clipboard text returned by StringCipher.
    binding.textInputEditText.setText(StringCipher.getClipboardText(context));
  }

  /**
   * Parses only when the field has text. Otherwise it shows an error on the input layout, which
   * SearchTextWatcher turns off once the user types again.
   */
  private void parseVideo(View v) {

    if (!TextUtils.isEmpty(String.valueOf(binding.textInputEditText.getText()))) {
      getVideoUrl(api, String.valueOf(binding.textInputEditText.getText()));
    } else {
      binding.textInputLayout1.setErrorEnabled(true);
      binding.textInputLayout1.setError(stringDecrypt("", 119));
    }
  }

  /**
   * Builds a fresh scale drawer on every tap, opening from the right and closable by back or an
   * outside tap. Its onCreate restores the highlight from proportion.
   */
  private void showScaleMenu(View v) {
    PopupInfo popupInfo = new PopupInfo();
    popupInfo.popupPosition = PopupPosition.Right;
    popupInfo.isDismissOnBackPressed = true;
    popupInfo.isDismissOnTouchOutside = true;
    BasePopupView scalePopup = new ScaleDrawerPopupView(context);
    // popupInfo is assigned directly on the view before show, and that is what gives the drawer
    // its side and dismiss rules.
    scalePopup.popupInfo = popupInfo;
    scalePopup.show();
  }

  /**
   * Works like showScaleMenu but builds the speed drawer, whose highlight is restored from speed.
   */
  private void showSpeedMenu(View v) {
    PopupInfo popupInfo = new PopupInfo();
    popupInfo.popupPosition = PopupPosition.Right;
    popupInfo.isDismissOnBackPressed = true;
    popupInfo.isDismissOnTouchOutside = true;
    BasePopupView speedPopup = new SpeedDrawerPopupView(context);
    speedPopup.popupInfo = popupInfo;
    speedPopup.show();
  }

  /**
   * Toolbar navigation takes the same path as the back key, including leaving fullscreen first.
   */
  private void navigateBack(View v) {

    onBackPressed();
  }

  /**
   * Opens the browser screen with one value of the tapped item as a string extra. A missing key
   * reaches the extra as the text "null" through String.valueOf.
   */
  private void openMovie(View _v, HashMap<String, Object> _data, int _position) {
    startActivity(
        new Intent(context, VideoParseBrowserActivity.class)
            .putExtra(
                stringDecrypt("", 119), String.valueOf(_data.get(stringDecrypt("", 119)))));
  }

  /**
   * Reads the checked row from the dialog's list rather than using _i, because _i identifies the
   * pressed button, not a row.
   */
  private void selectApi(DialogInterface _dialog, int _i) {
    int selectedPosition = ((AlertDialog) _dialog).getListView().getCheckedItemPosition();

    // INVALID_POSITION means no row is checked. In that case api and position keep their values
    // and no toast is shown.
    if (selectedPosition != ListView.INVALID_POSITION) {
      api = String.valueOf(FirstActivity.movies_api.get(selectedPosition).get(stringDecrypt("", 119)));
      position = selectedPosition;
      Toast.makeText(context, stringDecrypt("", 119), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Watches the link field only to turn the error display off when the text becomes non-empty. It
   * never turns the error back on.
   */
  public static class SearchTextWatcher implements TextWatcher {
    /**
     * Held so the watcher can reach the activity's binding.
     */
    private final VideoParseActivity activity;

    public SearchTextWatcher(VideoParseActivity activity) {
      this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (!s.toString().isEmpty()) {
        activity.binding.textInputLayout1.setErrorEnabled(false);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {}
  }

  /**
   * One listener per speed button. action chooses the speed method, and the five labels are passed
   * on in the given order, the first being the clicked option's label.
   */
  public static class SpeedOptionListener implements View.OnClickListener {
    private final SpeedDrawerPopupView popupView;
    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final int action;

    public SpeedOptionListener(
        SpeedDrawerPopupView popupView,
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        int action) {
      this.popupView = popupView;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.text5 = text5;
      this.action = action;
    }

    @Override
    public void onClick(View v) {
      // Action numbers follow the button order: 0 is 0.75x, 1 is 1x, 2 is 1.25x, 3 is 1.5x and 4
      // is 2x. Any other value does nothing.
      switch (action) {
        case 0:
          SpeedDrawerPopupView.onSpeedThreeQuarterClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 1:
          SpeedDrawerPopupView.onSpeedNormalClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 2:
          SpeedDrawerPopupView.onSpeedOneAndQuarterClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 3:
          SpeedDrawerPopupView.onSpeedOneAndHalfClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 4:
          SpeedDrawerPopupView.onSpeedDoubleClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
      }
    }
  }

  /**
   * One listener per scale button, built the same way as SpeedOptionListener, with the clicked
   * option's label first.
   */
  public static class ScaleOptionListener implements View.OnClickListener {
    private final ScaleDrawerPopupView popupView;
    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final int action;

    public ScaleOptionListener(
        ScaleDrawerPopupView popupView,
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        int action) {
      this.popupView = popupView;
      this.text1 = text1;
      this.text2 = text2;
      this.text3 = text3;
      this.text4 = text4;
      this.text5 = text5;
      this.action = action;
    }

    @Override
    public void onClick(View v) {
      // 0 is default, 1 is 16:9, 2 is original, 3 is match parent and 4 is center crop. Any other
      // value is ignored.
      switch (action) {
        case 0:
          ScaleDrawerPopupView.onScaleDefaultClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 1:
          ScaleDrawerPopupView.onScale16To9Click(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 2:
          ScaleDrawerPopupView.onScaleOriginalClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 3:
          ScaleDrawerPopupView.onScaleMatchParentClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
        case 4:
          ScaleDrawerPopupView.onScaleCenterCropClick(
              popupView, text1, text2, text3, text4, text5, v);
          break;
      }
    }
  }

  /**
   * An inner, non-static class, so it can reach binding and this activity's proportion. A new
   * instance is built each time the scale menu opens.
   */
  public class ScaleDrawerPopupView extends DrawerPopupView {
    public ScaleDrawerPopupView(@NonNull Context context) {
      super(context);
    }

    @Override
    public void onCreate() {
      super.onCreate();
      // tv1 to tv5 and btn1 to btn5 in popupview1 pair up by number, one label and one button for
      // each of the five scale options.
      TextView text1 = findViewById(R.id.tv1);
      TextView text2 = findViewById(R.id.tv2);
      TextView text3 = findViewById(R.id.tv3);
      TextView text4 = findViewById(R.id.tv4);
      TextView text5 = findViewById(R.id.tv5);

      // Each check compares the stored proportion with one option's label and recolors that
      // option's text when they match.
      if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 87))) {
        text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      }
      if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 87))) {
        text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      }
      if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 87))) {
        text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      }
      if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 87))) {
        text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      }
      if (VideoParseActivity.getProportion(VideoParseActivity.this).equals(stringDecrypt("", 87))) {
        text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      }

      // The first text view passed is the one of the clicked option
      findViewById(R.id.btn1)
          .setOnClickListener(new ScaleOptionListener(this, text1, text2, text3, text4, text5, 0));
      findViewById(R.id.btn2)
          .setOnClickListener(new ScaleOptionListener(this, text2, text1, text3, text4, text5, 1));
      // Swapping text1 with the clicked label lets every set method color its first argument as
      // selected and the other four alike. For example, btn3 passes text3 first and text1 in third
      // place.
      findViewById(R.id.btn3)
          .setOnClickListener(new ScaleOptionListener(this, text3, text2, text1, text4, text5, 2));
      findViewById(R.id.btn4)
          .setOnClickListener(new ScaleOptionListener(this, text4, text2, text3, text1, text5, 3));
      findViewById(R.id.btn5)
          .setOnClickListener(new ScaleOptionListener(this, text5, text2, text3, text4, text1, 4));
    }

    /**
     * Applies the scale to the player and stores its label in proportion for the next time the
     * drawer is built. It then recolors the clicked label, passed as text1, and the other four.
     */
    private void setDefaultScale(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
      VideoParseActivity.setProportion(VideoParseActivity.this,stringDecrypt("", 87));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
    }

    /**
     * Follows the same steps as setDefaultScale with the 16:9 scale type.
     */
    private void set16To9Scale(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setScreenScaleType(VideoView.SCREEN_SCALE_16_9);
      VideoParseActivity.setProportion(VideoParseActivity.this,stringDecrypt("", 87));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
    }

    /**
     * Follows the same steps as setDefaultScale with the original-size scale type.
     */
    private void setOriginalScale(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
      VideoParseActivity.setProportion(VideoParseActivity.this,stringDecrypt("", 87));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
    }

    /**
     * Follows the same steps as setDefaultScale with the match-parent scale type.
     */
    private void setMatchParentScale(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setScreenScaleType(VideoView.SCREEN_SCALE_MATCH_PARENT);
      VideoParseActivity.setProportion(VideoParseActivity.this,stringDecrypt("", 87));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
    }

    /**
     * Follows the same steps as setDefaultScale with the center-crop scale type.
     */
    private void setCenterCropScale(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
      VideoParseActivity.setProportion(VideoParseActivity.this,stringDecrypt("", 87));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 87)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 87)));
    }

    /**
     * The layout inflated by this drawer must hold the tv1–tv5 and btn1–btn5 ids looked up in
     * onCreate.
     */
    @Override
    public int getImplLayoutId() {
      return R.layout.popupview1;
    }

    /**
     * Decodes the same way as the activity's stringDecrypt but with its own constants. Key 87
     * (0x57) gives k = 0x57 ^ 0x7b = 0x2c, and byte 0 is masked with 0x10.
     */
    public static String stringDecrypt(String input, int key) {
      try {
        int len = input.length() / 2;
        char[] chars = input.toCharArray();
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
          data[i] =
              (byte)
                  (("".indexOf(chars[i * 2]) << 4)
                      | ("".indexOf(chars[i * 2 + 1])));
        }
        byte k = (byte) (key ^ 0x7b);
        data[0] ^= 0x10;
        for (int i = 1; i < len; i++) {
          data[i] ^= data[i - 1] ^ k;
        }
        return new String(data, "");
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    /**
     * Static bridges called by ScaleOptionListener. Each forwards its arguments unchanged to the
     * matching private set method of the given drawer.
     */
    public static void onScaleDefaultClick(
        ScaleDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setDefaultScale(t1, t2, t3, t4, t5, v);
    }

    public static void onScale16To9Click(
        ScaleDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.set16To9Scale(t1, t2, t3, t4, t5, v);
    }

    public static void onScaleOriginalClick(
        ScaleDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setOriginalScale(t1, t2, t3, t4, t5, v);
    }

    public static void onScaleMatchParentClick(
        ScaleDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setMatchParentScale(t1, t2, t3, t4, t5, v);
    }

    public static void onScaleCenterCropClick(
        ScaleDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setCenterCropScale(t1, t2, t3, t4, t5, v);
    }
  }

  /**
   * Inner counterpart of ScaleDrawerPopupView for playback speed. It is rebuilt on every open and
   * reads and writes the activity's speed label.
   */
  public class SpeedDrawerPopupView extends DrawerPopupView {
    public SpeedDrawerPopupView(@NonNull Context context) {
      super(context);
    }

    @Override
    public void onCreate() {
      super.onCreate();
      TextView text1 = findViewById(R.id.tv1);
      TextView text2 = findViewById(R.id.tv2);
      TextView text3 = findViewById(R.id.tv3);
      TextView text4 = findViewById(R.id.tv4);
      TextView text5 = findViewById(R.id.tv5);

      // Each check compares the stored speed with one option's label and recolors that option's
      // text when they match.
      if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 113))) {
        text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      }
      if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 113))) {
        text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      }
      if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 113))) {
        text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      }
      if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 113))) {
        text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      }
      if (VideoParseActivity.getSpeed(VideoParseActivity.this).equals(stringDecrypt("", 113))) {
        text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      }

      // The first text view passed is the one of the clicked option
      findViewById(R.id.btn1)
          .setOnClickListener(new SpeedOptionListener(this, text1, text2, text3, text4, text5, 0));
      findViewById(R.id.btn2)
          .setOnClickListener(new SpeedOptionListener(this, text2, text1, text3, text4, text5, 1));
      // Uses the same swap scheme as the scale drawer, so the clicked option's label always
      // arrives first at the set method.
      findViewById(R.id.btn3)
          .setOnClickListener(new SpeedOptionListener(this, text3, text2, text1, text4, text5, 2));
      findViewById(R.id.btn4)
          .setOnClickListener(new SpeedOptionListener(this, text4, text2, text3, text1, text5, 3));
      findViewById(R.id.btn5)
          .setOnClickListener(new SpeedOptionListener(this, text5, text2, text3, text4, text1, 4));
    }

    /**
     * Sets 1x on the player and stores its label in speed. It then recolors the clicked label,
     * passed as text1, and the other four.
     */
    private void setNormalSpeed(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setSpeed(1f);
      VideoParseActivity.setSpeed(VideoParseActivity.this,stringDecrypt("", 113));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
    }

    /**
     * Follows the same steps as setNormalSpeed at 2x.
     */
    private void setDoubleSpeed(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setSpeed(2f);
      VideoParseActivity.setSpeed(VideoParseActivity.this,stringDecrypt("", 113));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
    }

    /**
     * Follows the same steps as setNormalSpeed at 1.25x.
     */
    private void setOneAndQuarterSpeed(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setSpeed(1.25f);
      VideoParseActivity.setSpeed(VideoParseActivity.this,stringDecrypt("", 113));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
    }

    /**
     * Follows the same steps as setNormalSpeed at 0.75x.
     */
    private void setThreeQuarterSpeed(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setSpeed(0.75f);
      VideoParseActivity.setSpeed(VideoParseActivity.this,stringDecrypt("", 113));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
    }

    /**
     * Follows the same steps as setNormalSpeed at 1.5x.
     */
    private void setOneAndHalfSpeed(
        TextView text1,
        TextView text2,
        TextView text3,
        TextView text4,
        TextView text5,
        View v) {
      binding.videoview.setSpeed(1.5f);
      VideoParseActivity.setSpeed(VideoParseActivity.this,stringDecrypt("", 113));
      text1.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text2.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text3.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text4.setTextColor(Color.parseColor(stringDecrypt("", 113)));
      text5.setTextColor(Color.parseColor(stringDecrypt("", 113)));
    }

    /**
     * This layout must hold the same tv1–tv5 and btn1–btn5 ids that onCreate looks up.
     */
    @Override
    public int getImplLayoutId() {
      return R.layout.popup;
    }

    /**
     * Uses its own constants as well: key 113 (0x71) gives k = 0x71 ^ 0x47 = 0x36, and byte 0 is
     * masked with 0x1c.
     */
    public static String stringDecrypt(String input, int key) {
      try {
        int len = input.length() / 2;
        char[] chars = input.toCharArray();
        byte[] data = new byte[len];
        for (int i = 0; i < len; i++) {
          data[i] =
              (byte)
                  (("".indexOf(chars[i * 2]) << 4)
                      | ("".indexOf(chars[i * 2 + 1])));
        }
        byte k = (byte) (key ^ 0x47);
        data[0] ^= 0x1c;
        for (int i = 1; i < len; i++) {
          data[i] ^= data[i - 1] ^ k;
        }
        return new String(data, "");
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }

    /**
     * Static bridges called by SpeedOptionListener. Each forwards its arguments unchanged to the
     * matching private speed method.
     */
    public static void onSpeedNormalClick(
        SpeedDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setNormalSpeed(t1, t2, t3, t4, t5, v);
    }

    public static void onSpeedDoubleClick(
        SpeedDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setDoubleSpeed(t1, t2, t3, t4, t5, v);
    }

    public static void onSpeedOneAndQuarterClick(
        SpeedDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setOneAndQuarterSpeed(t1, t2, t3, t4, t5, v);
    }

    public static void onSpeedThreeQuarterClick(
        SpeedDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setThreeQuarterSpeed(t1, t2, t3, t4, t5, v);
    }

    public static void onSpeedOneAndHalfClick(
        SpeedDrawerPopupView instance,
        TextView t1,
        TextView t2,
        TextView t3,
        TextView t4,
        TextView t5,
        View v) {
      instance.setOneAndHalfSpeed(t1, t2, t3, t4, t5, v);
    }
  }

  /**
   * Static bridges used by the control panel and toolbar lambdas set up in initActivity.
   */
  public static void onSpeedMenuClick(VideoParseActivity instance, View v) {
    instance.showSpeedMenu(v);
  }

  public static void onNavigationClick(VideoParseActivity instance, View v) {
    instance.navigateBack(v);
  }

  /**
   * Static accessors through which the drawer popups read and replace the activity's private speed
   * and proportion labels.
   */
  public static String getProportion(VideoParseActivity instance) {
    return instance.proportion;
  }

  public static String getSpeed(VideoParseActivity instance) {
    return instance.speed;
  }

  public static void setProportion(VideoParseActivity instance, String value) {
    instance.proportion = value;
  }

  public static void setSpeed(VideoParseActivity instance, String value) {
    instance.speed = value;
  }
}
