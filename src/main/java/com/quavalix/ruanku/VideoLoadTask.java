/*
 * Resolves a video address in the background and hands it to the random-beauties screen's player.
 * doInBackground requests the given address through a RequestInterceptor with redirects followed
 * and returns the final address reached. onPostExecute then closes the loading dialog, decodes
 * that address with UrlDecoder, stores it on the activity and starts the video view on it.
 */
package com.quavalix.ruanku;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.quavalix.ruanku.databinding.ActivityRandomBeautiesBinding;

import java.io.IOException;

import codec.UrlDecoder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.StringCipher;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoLoadTask extends AsyncTask {
    public final RandomBeautiesActivity activity;
    public VideoLoadTask(RandomBeautiesActivity activity) {
        this.activity = activity;
    }

    // Hex-decodes the input and undoes the chained XOR.
    public static String decrypt(String str) {
        // Uses the same hex and chained-XOR scheme as the other decrypt helpers, with its own pair
        // of XOR constants.
        try {
            char[] hexChars = str.toCharArray();
            int len = hexChars.length;
            byte[] bytes = new byte[len / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4) | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
            }
            bytes[0] = (byte) (bytes[0] ^ 69);
            for (int i = 1; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ (bytes[i - 1] ^ 57));
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The parameters must really be a String array, and only the first entry is used as the
        // address.
        String[] paramArray = (String[]) params;
        try{
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            RequestInterceptor interceptor = new RequestInterceptor(0);
            builder.addInterceptor(interceptor);
            // Because redirects are followed, the response's request is the last hop; a link that
            // answers 302 to another address therefore resolves to that other address.
            builder.followRedirects(true);
            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(paramArray[0]);
            Request request = requestBuilder.build();
            // Runs the request and hands back the address string of the executed request
            try (Response response = client.newCall(request).execute()) {
                return response.request().url().toString();
            }
        }catch (IOException e) {
            // Only IOException is caught here; other exceptions, such as OkHttp rejecting a
            // malformed address, propagate out of the task.
            e.printStackTrace();
            // Null marks failure. onPostExecute then closes the dialog, says so and leaves the player untouched.
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, which is why it can touch the dialog and the
        // video view directly.
        String resultStr = (String) result;
        if (resultStr != null) {
            StringCipher.loadingDialog.dismiss();
            // Logs the resolved address in its raw form, before it is decoded.
            Log.d(VideoLoadTask.decrypt("170e3834222e3f2e"), VideoLoadTask.decrypt("a343255e650a58573351720d464c38fd3e274f23").concat(resultStr));
            String decoded = UrlDecoder.decode(resultStr);
            // The decoded form, not the raw address, is stored on the activity, and the player
            // then reads it back through getUrl.
            RandomBeautiesActivity.setUrl(activity, decoded);
            ((ActivityRandomBeautiesBinding) activity.binding).videoview.setUrl(RandomBeautiesActivity.getUrl(activity));
            ((ActivityRandomBeautiesBinding) activity.binding).videoview.start();
        } else {
            StringCipher.loadingDialog.dismiss();
            Toast.makeText(activity, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
