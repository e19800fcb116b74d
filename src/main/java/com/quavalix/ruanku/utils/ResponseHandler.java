/*
 * Runnable that parses one update response and merges its matches into a batch shared by several
 * requests. Gson reads the JSON into a map, and the list under a decoded key is re-read as a list
 * of maps. Entries whose decoded field contains either of two decoded substrings are kept. Under
 * the IdGenerator's lock the count is raised and the matches are appended; when the count reaches
 * batchSize, the collected list goes to OneFragment.scheduleUiUpdate. Any exception instead calls
 * nextId.
 */
package com.quavalix.ruanku.utils;

import com.google.gson.Gson;
import com.quavalix.ruanku.databinding.FragmentOneBinding;
import com.quavalix.ruanku.fragment.OneFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ResponseHandler implements Runnable {
    public final RequestCallback callback;
    public final String json;
    public final IdGenerator holder;

    public ResponseHandler(RequestCallback callback, String json, IdGenerator holder) {
        this.callback = callback;
        this.json = json;
        this.holder = holder;
    }

    @Override
    public final void run() {
        RequestCallback requestCallback = this.callback;
        String str = this.json;
        IdGenerator idGenerator = this.holder;
        requestCallback.getClass();
        try {
            Type mapType = new ResponseMapToken().getType();
            HashMap response = (HashMap) ((ApiClient) ((UpdateCheckTask) requestCallback.owner).host).gson.fromJson(str, mapType);
            Type listType = new ResponseListToken().getType();
            Gson gson = ((ApiClient) ((UpdateCheckTask) requestCallback.owner).host).gson;
            // The value is serialised and parsed again to turn Gson's generic result into the
            // typed list. A missing key serialises as "null" and parses back to null, which the
            // check below handles.
            ArrayList entries = (ArrayList) gson.fromJson(gson.toJson(response.get(RequestCallback.decodeText("68464a5b"))), listType);
            ArrayList matched = new ArrayList();
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    HashMap entry = (HashMap) it.next();
                    // String.valueOf turns a missing field into the text "null", so such entries
                    // are compared rather than throwing.
                    String value = String.valueOf(entry.get(RequestCallback.decodeText("684a535f")));
                    if (value.contains(RequestCallback.decodeText("f902683e2676")) || value.contains(RequestCallback.decodeText("f93a59382c5a"))) {
                        matched.add(entry);
                    }
                }
            }
            // Handlers sharing one IdGenerator may run on other threads, so the counter and shared
            // list are changed only under its lock.
            synchronized (idGenerator) {
                idGenerator.increment++;
                ((ArrayList) idGenerator.prefix).addAll(matched);
                // once every request has reported, hand the collected entries to the fragment
                if (idGenerator.increment == idGenerator.batchSize) {
                    // Because the count only rises, the equality holds once. For example, with
                    // batchSize 3 the third handler to get here sends all collected entries.
                    ArrayList collected = (ArrayList) idGenerator.prefix;
                    int i = idGenerator.currentId;
                    androidx.transition.HomeBatchListener uiTarget = (androidx.transition.HomeBatchListener) idGenerator.lastId;
                    OneFragment.scheduleUiUpdate((OneFragment) uiTarget.fragment, (FragmentOneBinding) uiTarget.binding, (ArrayList) uiTarget.folderUrls, collected, i);
                }
            }
        } catch (Exception unused) {
            // Any failure here, including a bad cast or a throwing UI call, is reported through
            // nextId instead.
            idGenerator.nextId();
        }
    }
}
