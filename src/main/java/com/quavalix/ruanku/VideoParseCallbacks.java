package com.quavalix.ruanku;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.VideoParseModels.VideoUrlHolder;

import parser.ParseRequest;
import util.StringCipher;

/** What the video screens do with a parse's answer. */
public final class VideoParseCallbacks {
    private VideoParseCallbacks() {
    }

    /** VideoParseActivity: plays the found video and offers to copy or open its address. */
    public static final class ParseCallback implements ParseRequest.Listener {
        public final Activity activity;

        public ParseCallback(Activity activity) {
            this.activity = activity;
        }

        /** Decoder of hidden strings: none is decoded here, the text is returned as it is. */
        public static String decodeString(String text) {
            return text;
        }

        @Override
        public void onFound(VideoUrlHolder video) {
            StringCipher.loadingDialog.dismiss();
            VideoParseActivity parseActivity = (VideoParseActivity) activity;
            parseActivity.binding.videoview.setUrl(video.getUrl());
            parseActivity.binding.videoview.start();
            parseActivity.binding.button1.setOnClickListener(new UrlActionClickListener(this, video, 0));
            parseActivity.binding.button2.setOnClickListener(new UrlActionClickListener(this, video, 1));
            parseActivity.binding.linear.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure() {
            StringCipher.loadingDialog.dismiss();
            Toast.makeText(activity, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** VideoParseBrowserActivity (kind 6): asks whether to play, copy or open the found video. */
    public static final class ParseTaskHolder implements ParseRequest.Listener {
        public final int kind;
        public final Activity activity;

        public ParseTaskHolder(int kind, Activity activity) {
            this.kind = kind;
            this.activity = activity;
        }

        /** Decoder of hidden strings: none is decoded here, the text is returned as it is. */
        public static String decodeString(String text) {
            return text;
        }

        @Override
        public void onFound(VideoUrlHolder video) {
            StringCipher.loadingDialog.dismiss();
            VideoParseBrowserActivity browserActivity = (VideoParseBrowserActivity) activity;
            AlertDialog dialog = new MaterialAlertDialogBuilder(browserActivity)
                    .setTitle(browserActivity.binding.toolbar.getTitle())
                    .setMessage(video.getUrl())
                    .setPositiveButton(R.string.video_play, null)
                    .setNegativeButton(R.string.video_copy, null)
                    .setNeutralButton(R.string.video_open, null)
                    .create();
            dialog.show();
            // The buttons get their own listeners so that each decides when the dialog closes.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DialogActionClickListener(this, dialog, video, 0));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogActionClickListener(this, dialog, video, 1));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ViewClickDispatcher(9, this, video));
        }

        @Override
        public void onFailure() {
            StringCipher.loadingDialog.dismiss();
            Toast.makeText(activity, R.string.video_parse_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
