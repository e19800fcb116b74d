/*
 * Handles the reply to three kinds of HTTP request, choosing the work by mode. Mode 0 turns a
 * config reply into the static tables on FirstActivity and fills its start screen; mode 1 starts a
 * file download from a JSON reply and shows a Snackbar; any other mode cuts values out of a page
 * into a SearchAppActivity and sends a follow-up request. onSuccess and onError switch on the same
 * mode, and applyConfig holds the mode 0 success path. The three decodeHexXor methods turn hex
 * literals into the keys, markers and path pieces used here. The default mode reads
 * FirstActivity.config, so it needs a mode 0 reply to have been handled first.
 */
package com.quavalix.ruanku;

import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.ConfigBodyDecoder;
import com.google.android.material.datepicker.KindClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.utils.ConfigSource;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;
import network.DataHolder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.snackbar.Snackbar;
import com.quavalix.ruanku.StorageHelper.DownloadPath;
import util.StringCipher;

/**
 * Serves three different callers; mode picks both how the response is read and what target is cast
 * to, so a caller must pair mode 0 with a FirstActivity, mode 1 with a MusicWyySearchCallback, and any
 * other mode with a SearchAppActivity.
 */
public final class ResultCallback extends ConfigSource {
  /**
   * Receives the results and is cast on each call to the type that mode selects; every cast sits
   * outside the try blocks, so a wrong pairing throws ClassCastException out of the callback.
   */
  public final Object target;
  public final int mode;

  public ResultCallback(int mode, Object target) {
    super(1);
    this.mode = mode;
    this.target = target;
  }

/**
 * Each branch casts the response to String; the mode 0 parsing lives in applyConfig, while the
 * other two modes parse inline.
 */
@Override
  public final void onSuccess(Object originalValue) {

      switch(this.mode) {
       case 0:  
        applyConfig(((String) originalValue)); 
		 break; 
		 case 1: {
			String result = (String) originalValue;
			 MusicWyySearchCallback holder = (MusicWyySearchCallback) target; 
         // The dialog is dismissed before parsing, so it closes even when the reply can't be
         // parsed.
         StringCipher.loadingDialog.dismiss();
        
        try{
          Gson gson = GsonFactory.getSingletonGson();
          // If result is null or empty, Gson returns null rather than a map, so the next get
          // throws NullPointerException, which the catch below handles by only printing the trace.
          HashMap<String,Object> resultMap = gson.fromJson(result, new TypeToken<HashMap<String,Object>>(){}.getType());
           MusicWyyActivity musicwyyActivity = holder.activity;
// The download URL comes from one field of the reply. The file path joins the storage root, a
// separator, the download folder string resource, a fixed segment, two reply fields and a fixed
// suffix. Before each field enters the path, three substrings in it are swapped for others and a
// fourth is removed. Aria is told to skip its permission check and to ignore a file already at
// that path.
Aria.download(musicwyyActivity.context)
          .load(String.valueOf(resultMap.get((decodeHexXorB("01534d514177614c55")))))
          .ignoreCheckPermissions().ignoreFilePathOccupy()
          .setExtendField(decodeHexXorB("853d67110078"))
          .setFilePath(DownloadPath.getRoot() + (decodeHexXorB("43")) + musicwyyActivity.getString(R.string.文字_下载路径)+(decodeHexXorB("438d3d67110078f5"))+ String.valueOf(resultMap.get((decodeHexXorB("1856565342")))).replace((decodeHexXorB("56")),(decodeHexXorB("83186c"))).replace((decodeHexXorB("53")),(decodeHexXorB("831868"))).replace((decodeHexXorB("43")),(decodeHexXorB("8f284a"))).replace((decodeHexXorB("10")),"") + (decodeHexXorB("4c4646")) + String.valueOf(resultMap.get((decodeHexXorB("1f514c42495c")))).replace((decodeHexXorB("56")),(decodeHexXorB("83186c"))).replace((decodeHexXorB("53")),(decodeHexXorB("831868"))).replace((decodeHexXorB("43")),(decodeHexXorB("8f284a"))).replace((decodeHexXorB("10")),"") + decodeHexXorB("42085608"))
          .create();
                  // Anchoring to the bottom view makes the Snackbar show above that view rather
                  // than over it; its action is handled by a KindClickListener holding this
                  // callback.
                  Snackbar builder= Snackbar.make(musicwyyActivity.binding.getRoot(), decodeHexXorB("89194e1f1a471524610e26731f1778281e4b132654340242"),Snackbar.LENGTH_LONG);
builder.setAnchorView(musicwyyActivity.binding.bottom);
builder.setAction(decodeHexXorB("89274f231075"),new KindClickListener(17, this));
builder.show();
    
        } catch (JsonSyntaxException | NullPointerException e) {
          e.printStackTrace();
        }
		}break; 
		default:  	{
String result = (String) originalValue;
SearchAppActivity searchappActivity = (SearchAppActivity) target;
				try { 
      // section is the slice of the response between two markers; most of the following fields are
      // read from it.
      String section=StringCipher.substringBetween(result,decodeHexXorC("263f37213b312a2d626a232925612d7e"),decodeHexXorC("a95f26545334"));
      // substringBetween takes the text between a start and an end marker; these three values come
      // from section only.
      SearchAppActivity.setLx(searchappActivity, StringCipher.substringBetween(section,decodeHexXorC("6767387331"),decodeHexXorC("6c")));
      SearchAppActivity.setFid(searchappActivity, StringCipher.substringBetween(section,decodeHexXorC("676d23216f31"),decodeHexXorC("6c")));
      SearchAppActivity.setUid(searchappActivity, StringCipher.substringBetween(section,decodeHexXorC("677e30216f3131"),decodeHexXorC("6727")));
      // Pg, T and K take two steps: a name is read from section, and that name plus a suffix is
      // then used as the start marker in the full response.
      SearchAppActivity.setPg(searchappActivity, StringCipher.substringBetween(result, StringCipher.substringBetween(section,decodeHexXorC("677b3b6c31"),decodeHexXorC("6c"))+decodeHexXorC("6031"),decodeHexXorC("7b")));
      // Rep and Up are read straight from section, like Lx, Fid and Uid.
      SearchAppActivity.setRep(searchappActivity, StringCipher.substringBetween(section,decodeHexXorC("67793b397b3131"),decodeHexXorC("6727")));
      SearchAppActivity.setT(searchappActivity, StringCipher.substringBetween(result, StringCipher.substringBetween(section,decodeHexXorC("677f7f31"),decodeHexXorC("6c"))+decodeHexXorC("6031312b"),decodeHexXorC("67")));
      SearchAppActivity.setK(searchappActivity, StringCipher.substringBetween(result, StringCipher.substringBetween(section,decodeHexXorC("67606031"),decodeHexXorC("6c"))+decodeHexXorC("6031312b"),decodeHexXorC("67")));
      SearchAppActivity.setUp(searchappActivity, StringCipher.substringBetween(section,decodeHexXorC("677e297b31"),decodeHexXorC("6c")));
			       // The setters above must run before this point, because the parameters below
			       // are read back through the matching getters.
			       HttpRequest requestBuilder = DataHolder.newRequest();
                   // The URL joins a fixed prefix, the part of a configured URL between two
                   // markers, a fixed separator and a path cut from section; if
                   // FirstActivity.config is still null, this line throws and the request is never
                   // sent.
                   requestBuilder.url = decodeHexXorC("28302c28") + StringCipher.substringBetween(String.valueOf(FirstActivity.config.get(decodeHexXorC("a95f265453344770075a451a"))),decodeHexXorC("28302c28"),decodeHexXorC("6e61202e6e"))+ decodeHexXorC("6e61202e") + StringCipher.substringBetween(section,decodeHexXorC("352b326036362b"),decodeHexXorC("67"));
                   // The header value is the WebView's default user agent for this device.
                   requestBuilder.addHeader(decodeHexXorC("150a3a3b73400a2e2736"),
                                    WebSettings.getDefaultUserAgent(searchappActivity.context));
                   requestBuilder.addParam(decodeHexXorC("2c38"), SearchAppActivity.getLx(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("262321"), SearchAppActivity.getFid(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("353021"), SearchAppActivity.getUid(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("303b"), SearchAppActivity.getPg(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("323b39"), SearchAppActivity.getRep(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("34"), SearchAppActivity.getT(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("2b"), SearchAppActivity.getK(searchappActivity));
                   requestBuilder.addParam(decodeHexXorC("3529"), SearchAppActivity.getUp(searchappActivity));
				
                  // The reply to this request goes to a SearchAppCallback holding this callback.
                  requestBuilder.build().execute(new SearchAppCallback(ResultCallback.this));
		  
		 }catch (Exception e) {
         // Any failure in parsing or in building the request ends here with only a printed trace,
         // and no follow-up request is sent.
         e.printStackTrace();
     }
	 }break;
	  }
  }
  /**
   * Turns a lowercase hex string into bytes, undoes a chained XOR and reads the result as UTF-8;
   * the B and C variants work the same way with other constants.
   */
  public static String decodeHexXor(String hexStr) {
    try {
        // 将十六进制字符串转换为字节数组
        int len = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        // len rounds down, so a trailing odd hex character is ignored.
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
          // Each pair becomes (high digit << 4) | low digit; for example "a3" gives (10 << 4) | 3
          // = 163, which the byte cast stores as -93. An uppercase or non-hex character gives
          // indexOf -1, which corrupts that byte.
          bytes[i] =
              (byte) ((("0123456789abcdef".indexOf(hexChars[i * 2]) << 4)
                  | "0123456789abcdef".indexOf(hexChars[i * 2 + 1])));
        }

        byte key = 0x5F; // 解密使用的密钥
        // Only the first byte is XORed with a fixed constant alone; each later byte is XORed with
        // the previous decoded byte and the key, so a change in one input byte changes every byte
        // after it.
        byte prevByte = (byte) (bytes[0] ^ 0x3A);
        bytes[0] = prevByte;
        for (int i = 1; i < bytes.length; i++) {
            byte currentByte = bytes[i];
            byte decodedByte = (byte) (prevByte ^ currentByte ^ key);
            bytes[i] = decodedByte;
            prevByte = decodedByte;
        }

        // 将解码后的字节数组转换为字符串并返回
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        // An empty input throws at bytes[0], so it ends here and the caller gets an empty string.
        return "";
    }
}
  /**
   * Same steps as decodeHexXor, with its own key and first-byte constant; the mode 1 branch uses
   * it.
   */
  public static String decodeHexXorB(String hexStr) {
    try {
        // 将十六进制字符串转换为字节数组
        int len = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
          bytes[i] =
              (byte) ((("0123456789abcdef".indexOf(hexChars[i * 2]) << 4)
                  | "0123456789abcdef".indexOf(hexChars[i * 2 + 1])));
        }

        byte key = 0x4B; // 解密使用的密钥
        byte prevByte = (byte) (bytes[0] ^ 0x6C);
        bytes[0] = prevByte;
        for (int i = 1; i < bytes.length; i++) {
            byte currentByte = bytes[i];
            byte decodedByte = (byte) (prevByte ^ currentByte ^ key);
            bytes[i] = decodedByte;
            prevByte = decodedByte;
        }

        // 将解码后的字节数组转换为字符串并返回
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
}
  /**
   * Same steps as decodeHexXor, with its own key and first-byte constant; the default mode uses
   * it.
   */
  public static String decodeHexXorC(String hexStr) {
    try {
        // 将十六进制字符串转换为字节数组
        int len = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
          bytes[i] =
              (byte) ((("0123456789abcdef".indexOf(hexChars[i * 2]) << 4)
                  | "0123456789abcdef".indexOf(hexChars[i * 2 + 1])));
        }

        byte key = 0x2C; // 解密使用的密钥
        byte prevByte = (byte) (bytes[0] ^ 0x40);
        bytes[0] = prevByte;
        for (int i = 1; i < bytes.length; i++) {
            byte currentByte = bytes[i];
            byte decodedByte = (byte) (prevByte ^ currentByte ^ key);
            bytes[i] = decodedByte;
            prevByte = decodedByte;
        }

        // 将解码后的字节数组转换为字符串并返回
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
}
/**
 * Fills FirstActivity's static config tables from the reply, then sets up the start screen from
 * them; any parse failure falls into the retry handling at the end.
 */
public void applyConfig(String jsonStr) {
    FirstActivity activity=( FirstActivity) target;
        // The dialog is dismissed first, so it closes on both the success path and the failure
        // path.
        FirstActivity.getLoadingDialog(activity).dismiss();
    
      try {
        // When the reply contains this marker, the encoded config sits three levels deep in a JSON
        // envelope; otherwise the whole trimmed body is the encoded config.
        if (jsonStr.contains(decodeHexXor("5c4c465f7e77495f4d595d"))) {
        HashMap<String, Object> jsonConfig =
            GsonFactory.getSingletonGson()
                .fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {}.getType());
        // Gson parses nested objects as untyped values, so each level is written back to JSON and
        // parsed again as a HashMap before get is called on it; a missing level gives null and a
        // NullPointerException.
        HashMap<String, Object> dataResult =
            GsonFactory.getSingletonGson()
                .fromJson(
                    GsonFactory.getSingletonGson().toJson(jsonConfig.get(decodeHexXor("5e5a4a4a"))),
                    new TypeToken<HashMap<String, Object>>() {}.getType());
        HashMap<String, Object>  resultMap =
            GsonFactory.getSingletonGson()
                .fromJson(
                    GsonFactory.getSingletonGson().toJson(dataResult.get(decodeHexXor("5c505a56"))),
                    new TypeToken<HashMap<String, Object>>() {}.getType());
        // ConfigBodyDecoder.decode turns the inner string into JSON text using two decoded
        // arguments; it is the call in this try that can throw UnsupportedEncodingException.
        FirstActivity.config =
            GsonFactory.getSingletonGson()
                .fromJson(ConfigBodyDecoder.decode(String.valueOf(resultMap.get(decodeHexXor("5e5a4a4a"))),decodeHexXor("5e5a4c485450"),decodeHexXor("7d5a56")), new TypeToken<HashMap<String, Object>>() {}.getType());
        }else{
          FirstActivity.config = GsonFactory.getSingletonGson()
                    .fromJson(ConfigBodyDecoder.decode(jsonStr.trim(),decodeHexXor("5e5a4c485450"),decodeHexXor("7d5a56")), new TypeToken<HashMap<String, Object>>() {}.getType());
        }
      
       // Each list is obtained by the same round trip through JSON so that it has the declared
       // ArrayList of HashMap type; for a missing key, toJson(null) gives "null" and fromJson
       // returns null, so that field ends up null without an exception.
       FirstActivity.inform =
		   GsonFactory.getSingletonGson()
		   .fromJson(
			   GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("d336452227651d025a063370"))),
			   new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
		   FirstActivity.fourItem =
			   GsonFactory.getSingletonGson()
			   .fromJson(
				   GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("dd2d463a2b6018215f2d36563f1747"))),
				   new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			  FirstActivity.task =
				  GsonFactory.getSingletonGson()
				  .fromJson(
					  GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("de005f013074181457131c51"))),
					  new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.atlas_api =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("dd025a0633701f3240201656"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.banner =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("d3106f20174b020a4c172b6017217a"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.app_top =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("d20a4d1400520c324020165610054c181748"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.lanzou =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("d20a4d1400520c32513e0955"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.shortvideo_api =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("dd276d1a107e30146c26105b1a27512937741f3573"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
				FirstActivity.mvsp_api =
					GsonFactory.getSingletonGson()
					.fromJson(
						GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("dd066f341f4904107e30146c2837741f3573"))),
						new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
				FirstActivity.qbcx =
					GsonFactory.getSingletonGson()
					.fromJson(
						GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("6be90375282665121852"))),
						new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.atlas_api =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("df217a082d423f37741f3573"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.movies =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("df1469212f7003075306107e"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.movies_api =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("df075306107e31105b1a27512937741f3573"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
			FirstActivity.homeTools =
				GsonFactory.getSingletonGson()
				.fromJson(
					GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(decodeHexXor("d3106f20174b0f3240201656"))),
					new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());

        // The delayed transition animates the layout changes made by the updates that follow, over
        // 400 ms.
        TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition().setDuration(400L));

        // The image URL is read from config, and the image is cropped to fill the view with
        // rounded corners of radius 13.
        Glide.with(activity.context)
                .load(String.valueOf(FirstActivity.config.get(decodeHexXor("df2a6015307d1e174b0f217a063151"))))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(13)))
                .into(activity.binding.image);

        activity.binding.image.setOnClickListener(new ItemClickListener(this, 0));
        activity.binding.name.setText(
                String.valueOf(FirstActivity.config.get(decodeHexXor("df2a6015307d1e174b0c1978311465"))));

        activity.binding.date.setText(String.valueOf(FirstActivity.config.get(
                decodeHexXor("df2a6015307d1e174b0f3379161978311465"))));

    // The countdown value must be a whole number; any other text throws NumberFormatException and
    // sends control to the retry handling.
    FirstActivity.setCountdown(activity, Integer.parseInt(String.valueOf(FirstActivity.config.get(decodeHexXor("df2a6015307d1e174b02005b040a4e152e7e00217c")))));
      
        // The timer task first runs after one second and then every second.
        FirstActivity.getTimer(activity).schedule(FirstActivity.getTimerTask(activity), 1000L, 1000L);

        activity.binding.materialbutton1.setOnClickListener(
                new ItemClickListener(this, 1));

      } catch (JsonSyntaxException | NumberFormatException | NullPointerException |
               UnsupportedEncodingException e) {
				   // The retry count is raised first; when it is then 1 or more, finishAffinity
				   // closes this task's activities, otherwise retryRequest is called with the new
				   // count.
				   e.printStackTrace();
                   FirstActivity.setRetryCount(activity, FirstActivity.getRetryCount(activity)+1);
           if(FirstActivity.getRetryCount(activity)>=1){
            FirstActivity.getLoadingDialog(activity).dismiss();
            activity.finishAffinity();
           }else{
        FirstActivity.getLoadingDialog(activity).dismiss();
            FirstActivity.retryRequest(activity, FirstActivity.getRetryCount(activity));
           }
      }
    
  }
  @Override
  public final void onError(Exception e) {

 switch(this.mode) {
       case 0:  
	    // Mode 0 failures get the same retry-count handling as a parse failure in applyConfig.
	    FirstActivity activity= (FirstActivity) target;
		 FirstActivity.setRetryCount(activity, FirstActivity.getRetryCount(activity)+1);
           if(FirstActivity.getRetryCount(activity)>=1){
            FirstActivity.getLoadingDialog(activity).dismiss();
            activity.finishAffinity();
           }else{
        FirstActivity.getLoadingDialog(activity).dismiss();
            FirstActivity.retryRequest(activity, FirstActivity.getRetryCount(activity));
           }
        break; 
		 case 1: 
		 // Mode 1 only closes the shared loading dialog; no download is started.
		 StringCipher.loadingDialog.dismiss();
		 break; 
		 default: 
		 ((SearchAppActivity) target).runOnUiThread(new DismissDialogRunnable(0)); 
		  break; 
	  }
  }
  
}
