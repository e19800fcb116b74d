/*
 * Takes a random-video reply as text and undoes escaped slashes. It takes the first http or https
 * link, passes it through UrlDecoder, stores it on the activity and starts the video view with it.
 * A reply with no link and a failed request both show the parse-failed toast.
 */
package com.quavalix.ruanku;

import android.widget.Toast;

import com.quavalix.ruanku.utils.ConfigSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import codec.UrlDecoder;
import util.StringCipher;

/** A random-video API's answer (kind 1, its text): RandomBeautiesActivity plays the first link in it. */
public final class UrlCallback extends ConfigSource {
    private static final Pattern LINK = Pattern.compile("https?://[^\\s\"'<>]+");

    public final RandomBeautiesActivity activity;

    public UrlCallback(RandomBeautiesActivity activity, int kind) {
        super(kind);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StringCipher.loadingDialog.dismiss();
        // JSON answers escape the slashes of their links.
        Matcher link = LINK.matcher(String.valueOf(result).replace("\\/", "/"));
        // Only the first match is used; later links are ignored.
        if (!link.find()) {
            Toast.makeText(activity, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        RandomBeautiesActivity.setUrl(activity, UrlDecoder.decode(link.group()));
        // Read back from the activity so the player gets the same stored value.
        activity.binding.videoview.setUrl(RandomBeautiesActivity.getUrl(activity));
        activity.binding.videoview.start();
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
        Toast.makeText(activity, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
    }
}
