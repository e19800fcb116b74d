package com.quavalix.ruanku;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.adapter.MusicQqAdapter;
import com.quavalix.ruanku.databinding.ActivityMusicQqBinding;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

import util.StringCipher;

/**
 * MusicQqActivity's search answer: lists the songs; a tapped song and its "more" button go to
 * MusicQqReplyListener. Also holds the screen's two string decoders.
 */
public final class MusicQqSearchCallback extends ConfigSource {
    public final MusicQqActivity activity;

    public MusicQqSearchCallback(MusicQqActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        StringCipher.loadingDialog.dismiss();
        try {
            Gson gson = GsonFactory.getSingletonGson();
            HashMap<String, Object> info = gson.fromJson((String) result, new QqReplyToken().getType());
            ArrayList<HashMap<String, Object>> songs = gson.fromJson(gson.toJson(info.get(decryptString(""))), new QqSongListToken().getType());
            ActivityMusicQqBinding binding = activity.binding;
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            MusicQqAdapter adapter = new MusicQqAdapter(songs);
            adapter.setOnItemClickListener(new MusicQqReplyListener(this));
            adapter.setOnMoreClickListener(new MusicQqReplyListener(this));
            binding.rv.setAdapter(adapter);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        StringCipher.loadingDialog.dismiss();
    }

    /** Decoder of this screen's hidden URLs: none is decoded here, the text is returned as it is. */
    public static String decodeHexUrl(String text) {
        return text;
    }

    /** Decoder of this screen's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decryptString(String text) {
        return text;
    }
}
