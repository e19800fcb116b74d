/*
 * Handles the reply to a first-page request of MovieFragment. It parses the "subjects" list with
 * listOf, builds a new MovieAdapter for the fragment, sets it on the list and ends the refresh, or
 * ends it as failed on error. MovieAdapterHolder and MovieSearchHolder use listOf as well.
 */
package com.quavalix.movie.fragment;

import androidx.constraintlayout.core.state.KindCallbacks;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.movie.adapter.MovieAdapter;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.ArrayList;
import java.util.HashMap;

/** First page of a MovieFragment's list: shows it; a tapped title is searched (kind 8). */
public final class MovieFragmentHolder extends ConfigSource {
    public final MovieFragment fragment;

    public MovieFragmentHolder(MovieFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    /** The list under key in a JSON reply; empty when the reply is no JSON object. */
    public static ArrayList<HashMap<String, Object>> listOf(Object reply, String key) {
        try {
            // A null reply becomes the text "null", which Gson reads as a null body, so the result
            // is an empty list.
            HashMap<String, Object> body = GsonFactory.getSingletonGson().fromJson(String.valueOf(reply), new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // The value under key is written back to JSON and read again as a list of maps. A
            // missing key gives null, which Gson writes as "null" and reads back as null, so it
            // also ends as an empty list.
            ArrayList<HashMap<String, Object>> list = body == null ? null : new Gson().fromJson(new Gson().toJson(body.get(key)), new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onSuccess(Object result) {
        fragment.adapter = new MovieAdapter(listOf(result, "subjects"));
        fragment.adapter.setOnItemClickListener(new KindCallbacks(8, this));
        fragment.binding.rv.setAdapter(fragment.adapter);
        fragment.binding.srl.finishRefresh();
    }

    @Override
    public void onFailure(Exception e) {
        fragment.binding.srl.finishRefresh(false);
    }
}
