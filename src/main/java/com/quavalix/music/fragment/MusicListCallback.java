/*
 * Handles the reply to a list request. Both onSuccess and onFailure end the pull-to-refresh,
 * marked true or false. On success the reply string is parsed into a map, one field of it is
 * re-read as a list of maps, and that list goes to the caller's consumer.
 */
package com.quavalix.music.fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavalix.ruanku.utils.ConfigSource;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import util.StringCipher;

/** The answer of a music hub list: ends the refresh and hands on the list it holds. */
final class MusicListCallback extends ConfigSource {
    private final RefreshLayout refresh;
    private final Consumer<ArrayList<HashMap<String, Object>>> onList;

    MusicListCallback(RefreshLayout refresh, Consumer<ArrayList<HashMap<String, Object>>> onList) {
        super(1);
        this.refresh = refresh;
        this.onList = onList;
    }

    @Override
    public void onSuccess(Object result) {
        // Refresh is ended as successful even when parsing below fails, so the spinner stops for
        // unreadable replies too.
        refresh.finishRefresh(true);
        try {
            Gson gson = new Gson();
            HashMap<String, Object> answer = gson.fromJson((String) result, new TypeToken<HashMap<String, Object>>() {}.getType());
            // The field is round-tripped through toJson so it can be re-read with the list type. A
            // missing field serialises as JSON null and parses to null, so the consumer is
            // skipped. A null answer map throws NullPointerException, which is caught and printed.
            ArrayList<HashMap<String, Object>> list = gson.fromJson(gson.toJson(answer.get(StringCipher.decode(""))), new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
            if (list != null) {
                onList.accept(list);
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Exception e) {
        refresh.finishRefresh(false);
    }
}
