/*
 * Runs one of thirteen small jobs chosen by caseIndex: building media rows for an adapter, showing
 * and starting a player, parsing a page into a fragment list, filing sniffed resources into tabbed
 * lists, and updating loader or worker state. Both constructors only store three untyped values,
 * and each case casts owner, text and payload to the types it expects. The index and the argument
 * types must therefore match, or run() fails with a ClassCastException. Cases that touch views
 * either expect to run on the UI thread or hand their view work to it through runOnUiThread.
 */
package com.quavalix.ruanku;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.quavalix.ruanku.adapter.ShortVideoAdapter;
import com.quavalix.ruanku.adapter.VideoSniffAdapter;
import com.quavalix.ruanku.databinding.ActivityShortVideoBinding;
import com.quavalix.ruanku.databinding.FragmentMovieBinding;
import com.quavalix.ruanku.databinding.ItemShortVideoBinding;
import com.quavalix.ruanku.databinding.ItemVideoSniffBinding;
import com.quavalix.ruanku.fragment.FragmentHolder;
import com.quavalix.ruanku.fragment.GameFragment;
import com.quavalix.ruanku.fragment.GameRefreshCallback;
import com.quavalix.ruanku.fragment.SniffFragmentHolder;
import com.quavalix.ruanku.fragment.SniffWebFragment;
import com.quavalix.ruanku.fragment.UiUpdateTask;
import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import analytics.EventSource;
import analytics.LoadState;
import analytics.PostAction;
import analytics.Token;

import util.StringCipher;

import codec.UrlDecoder;

import dispatch.Session;

import lists.ItemData;
import lists.ItemList;
import lists.ResultWrapper;

import media.Bundle;
import media.QueueEntry;
import media.Result;
import media.ResultListener;

import playback.ItemRef;
import playback.LoadCallback;
import playback.Loader;
import playback.SourceHolder;

import render.Receiver;

import util.Codes;

import com.google.android.material.tabs.TabLayout;

import work.Cache;
import work.Holder;
import work.Queue;
import work.Slot;
import work.WorkData;
import work.Worker;
import work.Wrapper;

/**
 * Carries all its state in four final fields set at construction, so one instance always runs the
 * same case with the same arguments and can be posted or submitted more than once.
 */
public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run(); 0 to 12 pick a named case and any other value falls to the
    * default branch.
    */
   public final int caseIndex;
   /**
    * Object whose fields the chosen case reads, such as a ResultDispatcher, an adapter, a
    * fragment, a Session or a Holder.
    */
   public final Object owner;
   public final Object text;
   public final Object payload;

   /**
    * Stores url in text and values in payload, matching cases 0 to 3 and 8, which read text as a
    * String and payload as a String array.
    */
   public TaskRunnable(ConfigSource source, String[] values, String url, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = source;
      this.payload = values;
      this.text = url;
   }

   public TaskRunnable(Object owner, Object text, Object payload, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
      this.text = text;
      this.payload = payload;
   }

   @Override
   public final void run() {
        // Each case returns straight away, so no branch falls through into the next one.
        switch (caseIndex) {
            // Cases 0 and 1 build a three-entry map and append it to the short-video adapter of
            // the AtlasResultHandler's activity. They differ only in which decode helper produces
            // the keys and fragments.
            case 0:
            String url = (String) text;
            String[] meta = (String[]) payload;
            ResultDispatcher dispatcher = (ResultDispatcher) owner;
            try {
                HashMap video = new HashMap();
                // The stored value is a decoded prefix joined to the url after one decoded
                // fragment is removed from it, all passed through UrlDecoder.decode.
                video.put(ResultDispatcher.decodeHexXorFirst("7c7168"), UrlDecoder.decode(ResultDispatcher.decodeHexXorFirst("616a7672") + url.replace(ResultDispatcher.decodeHexXorFirst("55"), "")));
                // meta must hold at least two elements; a shorter array throws, and the catch
                // below only logs the error, so no row is added.
                video.put(ResultDispatcher.decodeHexXorFirst("7d7b7f63"), meta[0]);
                video.put(ResultDispatcher.decodeHexXorFirst("7a6c6569"), meta[1]);
                AtlasActivity.getShortVideoAdapter(((AtlasResultHandler) dispatcher.owner).activity).addData(video);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
            case 1:
            String url2 = (String) text;
            String[] meta2 = (String[]) payload;
            ResultDispatcher dispatcher2 = (ResultDispatcher) owner;
            try {
                HashMap video2 = new HashMap();
                video2.put(ResultDispatcher.decodeHexXorSecond("33061f"), UrlDecoder.decode(ResultDispatcher.decodeHexXorSecond("2e1d0105") + url2.replace(ResultDispatcher.decodeHexXorSecond("1a"), "")));
                video2.put(ResultDispatcher.decodeHexXorSecond("320c0814"), meta2[0]);
                video2.put(ResultDispatcher.decodeHexXorSecond("351b121e"), meta2[1]);
                AtlasActivity.getShortVideoAdapter(((AtlasResultHandler) dispatcher2.owner).activity).addData(video2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return;
            // Cases 2 and 3 act only when the first payload element contains a decoded marker.
            // They then animate and show the hidden layout, show a short Toast, start the player
            // on the decoded url and attach click listeners to both buttons.
            case 2:
            ResultDispatcher resultDispatcher = (ResultDispatcher) owner;
            if (((String[]) payload)[0].contains(ResultDispatcher.decodeHexXorThird("7057454942"))) {
                ParseResultCallback callback = (ParseResultCallback) resultDispatcher.owner;
                // beginDelayedTransition must run before the visibility change so that
                // AutoTransition animates it; setVisibility(0) is View.VISIBLE.
                TransitionManager.beginDelayedTransition(((ActivityShortVideoBinding) callback.activity.binding).getRoot(), new AutoTransition());
                ((ActivityShortVideoBinding) callback.activity.binding).linear.setVisibility(0);
                Toast.makeText(callback.activity.context, ResultDispatcher.decodeHexXorThird("ee074c0d30463e26503d275d"), 0).show();
                ((ActivityShortVideoBinding) callback.activity.binding).videoview.setUrl(UrlDecoder.decode(ResultDispatcher.decodeHexXorThird("6e54484c") + ((String) text).replace(ResultDispatcher.decodeHexXorThird("5a"), "")));
                ((ActivityShortVideoBinding) callback.activity.binding).videoview.start();
                ((ActivityShortVideoBinding) callback.activity.binding).button1.setOnClickListener(new AppInfoClickListener(resultDispatcher, (String) text, 1));
                ((ActivityShortVideoBinding) callback.activity.binding).button2.setOnClickListener(new AppInfoClickListener(resultDispatcher, (String) text, 0));
            }
            return;
            case 3:
            ResultDispatcher resultDispatcher2 = (ResultDispatcher) owner;
            if (((String[]) payload)[0].contains(ResultDispatcher.decodeHexXorFourth("176a78747f"))) {
                ParseResultCallback callback2 = (ParseResultCallback) resultDispatcher2.owner;
                TransitionManager.beginDelayedTransition(((ActivityShortVideoBinding) callback2.activity.binding).getRoot(), new AutoTransition());
                ((ActivityShortVideoBinding) callback2.activity.binding).linear.setVisibility(0);
                Toast.makeText(callback2.activity.context, ResultDispatcher.decodeHexXorFourth("893a71300d7b031b6d001a60"), 0).show();
                ((ActivityShortVideoBinding) callback2.activity.binding).videoview.setUrl(UrlDecoder.decode(ResultDispatcher.decodeHexXorFourth("09697571") + ((String) text).replace(ResultDispatcher.decodeHexXorFourth("3d"), "")));
                ((ActivityShortVideoBinding) callback2.activity.binding).videoview.start();
                ((ActivityShortVideoBinding) callback2.activity.binding).button1.setOnClickListener(new CopyDownloadListener(resultDispatcher2, (String) text, 0));
                ((ActivityShortVideoBinding) callback2.activity.binding).button2.setOnClickListener(new CopyDownloadListener(resultDispatcher2, (String) text, 1));
            }
            return;
            // Cases 4 to 6 only forward their three values to a static helper on the owner's
            // class.
            case 4:
            ShortVideoAdapter.loadCover((ShortVideoAdapter) owner, (HashMap) text, (ItemShortVideoBinding) payload);
            return;
            case 5:
            VideoSniffAdapter.callLoadThumbnail((VideoSniffAdapter) owner, (HashMap) text, (ItemVideoSniffBinding) payload);
            return;
            case 6:
            GameFragment.callRequestPage((GameFragment) owner, (FragmentMovieBinding) text, (ExecutorService) payload);
            return;
            // Rebuilds the fragment's list from a response string, then posts UiUpdateTask 4 to
            // redraw with the same binding.
            case 7:
            String json = (String) text;
            FragmentMovieBinding binding = (FragmentMovieBinding) payload;
            GameRefreshCallback refreshCallback = (GameRefreshCallback) owner;
            GameFragment fragment = refreshCallback.fragment;
            try {
                // The list is cleared before parsing starts. If parsing throws partway, the list
                // keeps only the rows added so far and the UI update is never posted.
                GameFragment.getListmap(fragment).clear();
                // Cuts out the block between two decoded markers, narrows it again to a second
                // pair of markers, and then splits it into items on the same decoded separator
                // that opened that section.
                for (String item : StringCipher.substringBetween(StringCipher.substringBetween(json, GameRefreshCallback.decrypt("b97b1d726e017b4a144a7a13"), GameRefreshCallback.decrypt("bb48277b482c7d5c00")), GameRefreshCallback.decrypt("634c190b42571b1906145a0b55181755541d5d0a0757181755411f4a0f0008"), GameRefreshCallback.decrypt("bb48267a482c7d5c00")).split(GameRefreshCallback.decrypt("634c190b42571b1906145a0b55181755541d5d0a0757181755411f4a0f0008"))) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(GameRefreshCallback.decrypt("36101e"), StringCipher.substringBetween(item, GameRefreshCallback.decrypt("6341101e53571b1906145a0b5f101e535d101e5e4b071c0e021552164715054a0b"), GameRefreshCallback.decrypt("7d")));
                    // For the second and third keys, the same inner section is cut from the item
                    // first and then split at one shared decoded marker, giving one key the text
                    // before it and the other key the text after it.
                    hashMap.put(GameRefreshCallback.decrypt("2a130a"), StringCipher.substringBetween(StringCipher.substringBetween(item, GameRefreshCallback.decrypt("63404800571b1906145a0b551607025d5a1605100912155808"), GameRefreshCallback.decrypt("630753481e")), GameRefreshCallback.decrypt("370e03174f0b"), GameRefreshCallback.decrypt("7d08")).replace(GameRefreshCallback.decrypt("795318095f"), GameRefreshCallback.decrypt("79")));
                    hashMap.put(GameRefreshCallback.decrypt("311b181c"), StringCipher.substringBetween(StringCipher.substringBetween(item, GameRefreshCallback.decrypt("63404800571b1906145a0b551607025d5a1605100912155808"), GameRefreshCallback.decrypt("630753481e")), GameRefreshCallback.decrypt("7d08"), GameRefreshCallback.decrypt("63075a4b")));
                    GameFragment.getListmap(fragment).add(hashMap);
                }
                // Runs the view update through runOnUiThread, because this case can be submitted
                // away from the main thread.
                fragment.context.runOnUiThread(new UiUpdateTask(4, refreshCallback, binding));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return;
            // Files one sniffed resource under the image, video or audio tab, according to which
            // decoded marker the first payload element contains; the first match wins.
            case 8:
            String[] valuess = (String[]) payload;
            ResultDispatcher dispatcher3 = (ResultDispatcher) owner;
            boolean matchesFirst;
            try {
                // An empty or null first element ends the case without doing anything, and any
                // exception in this first check is logged before returning.
                if (TextUtils.isEmpty(valuess[0])) return;
                matchesFirst = valuess[0].contains(ResultDispatcher.decodeHexXorFifth("1e050d0703"));
            } catch (Exception e4) {
                e4.printStackTrace();
                return;
            }
            SniffFragmentHolder sniffHolder = (SniffFragmentHolder) dispatcher3.owner;
            String results = (String) text;
            SniffWebFragment sniffFragment = (SniffWebFragment) sniffHolder.fragment;
            try {
                // Image entries store the resource and the second payload element, but not the
                // matched string that video and audio entries also keep.
                if (matchesFirst) {
                    HashMap videos = new HashMap();
                    videos.put(ResultDispatcher.decodeHexXorFifth("9e7b2c59692a"), results);
                    videos.put(ResultDispatcher.decodeHexXorFifth("92400243543e"), valuess[1]);
                    SniffWebFragment.getImageList(sniffFragment).add(videos);
                    TabLayout.Tab t1 = ((SearchActivity) sniffFragment.requireActivity()).getBinding().tabs.getTabAt(1);
                    // getTabAt returns null for a missing index; requireNonNull turns that into an
                    // exception, which the outer catch logs before the child fragment gets the
                    // row.
                    Objects.requireNonNull(t1);
                    // The tab label is a decoded prefix, the list size after the add, and a
                    // decoded suffix. For example, a third image gives a count of 3 in the label.
                    t1.setText(ResultDispatcher.decodeHexXorFifth("927f24586f0fae") + SniffWebFragment.getImageList(sniffFragment).size() + ResultDispatcher.decodeHexXorFifth("5e"));
                    ((SearchActivity) sniffFragment.requireActivity()).sniffImageFragment.addImages(videos);
                    return;
                } else if (valuess[0].contains(ResultDispatcher.decodeHexXorFifth("011e0c000b"))) {
                    HashMap videos2 = new HashMap();
                    videos2.put(ResultDispatcher.decodeHexXorFifth("9e7b2c59692a"), results);
                    videos2.put(ResultDispatcher.decodeHexXorFifth("90570b5f7a14"), valuess[0]);
                    videos2.put(ResultDispatcher.decodeHexXorFifth("92400243543e"), valuess[1]);
                    SniffWebFragment.getVideoList(sniffFragment).add(videos2);
                    TabLayout.Tab t2 = ((SearchActivity) sniffFragment.requireActivity()).getBinding().tabs.getTabAt(2);
                    Objects.requireNonNull(t2);
                    t2.setText(ResultDispatcher.decodeHexXorFifth("9f4e206e4a32b8") + SniffWebFragment.getVideoList(sniffFragment).size() + ResultDispatcher.decodeHexXorFifth("5e"));
                    ((SearchActivity) sniffFragment.requireActivity()).sniffVideoFragment.addImages(videos2);
                    return;
                } else if (valuess[0].contains(ResultDispatcher.decodeHexXorFifth("1615100c07"))) {
                    HashMap videos3 = new HashMap();
                    videos3.put(ResultDispatcher.decodeHexXorFifth("9e7b2c59692a"), results);
                    videos3.put(ResultDispatcher.decodeHexXorFifth("90570b5f7a14"), valuess[0]);
                    videos3.put(ResultDispatcher.decodeHexXorFifth("92400243543e"), valuess[1]);
                    SniffWebFragment.getAudioList(sniffFragment).add(videos3);
                    TabLayout.Tab t3 = ((SearchActivity) sniffFragment.requireActivity()).getBinding().tabs.getTabAt(3);
                    Objects.requireNonNull(t3);
                    t3.setText(ResultDispatcher.decodeHexXorFifth("9e772d5b4a32b8") + SniffWebFragment.getAudioList(sniffFragment).size() + ResultDispatcher.decodeHexXorFifth("5e"));
                    ((SearchActivity) sniffFragment.requireActivity()).sniffAudioFragment.addImages(videos3);
                    return;
                } else {
                    return;
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            return;
            // Copies the result items into the load state and then lazily creates the load task,
            // which is reused on later runs because it is created only while state.task is null.
            case 9:
            SourceHolder sourceHolder = (SourceHolder) owner;
            ItemList key = ((ResultWrapper) text).getItems();
            EventSource eventSource = sourceHolder.source;
            Loader loader = eventSource.loader;
            // getClass() serves only as a null check and throws if loader is null.
            loader.getClass();
            LoadState state = eventSource.state;
            state.data = ItemData.convert(key);
            // entry and selected are updated only for a non-empty list. An empty result keeps the
            // previous ones but still replaces data.
            if (!key.isEmpty()) {
                state.entry = (QueueEntry) key.get(0);
                QueueEntry entry = (QueueEntry) payload;
                entry.getClass();
                state.selected = entry;
            }
            if (state.task == null) {
                state.task = LoadState.create(loader, (ItemData) state.data, (QueueEntry) state.entry, (LoadCallback) state.callback);
            }
            // Binds the state to the loader's current snapshot on every run, whether or not the
            // task was just created.
            state.bind(loader.getSnapshot());
            return;
            // Schedules a PostAction on the loader's event source under the source's current token
            // with code 1009 and mode 0. The default branch does the same with 1017 and mode 1.
            case 10:
            Session session = (Session) owner;
            int f = Codes.CODE;
            Loader holderLoader = session.holder.loader;
            holderLoader.getClass();
            EventSource source3 = holderLoader.source;
            Token targetToken = source3.getToken();
            source3.schedule(targetToken, 1009, new PostAction(targetToken, (ItemRef) text, (Receiver) payload, 0));
            return;
            case 11:
            // Forwards the bundle's code and data, together with the snapshot from payload, to the
            // listener held in text.
            Bundle bundle = (Bundle) owner;
            int bundleCode = bundle.code;
            Result snap = (Result) payload;
            ((ResultListener) text).deliver(bundleCode, bundle.data, snap);
            return;
            // Sets the queue text, caches any work data in the worker's slot under its code, and
            // then starts the worker.
            case 12:
            Holder holder2 = (Holder) owner;
            FragmentHolder fragmentHolder = holder2.fragmentHolder;
            String tile = (String) text;
            Queue queue = (Queue) fragmentHolder.queue;
            queue.text = tile;
            Wrapper source4 = (Wrapper) payload;
            WorkData workData = source4.getData();
            Worker worker = queue.worker;
            // With null data nothing is cached and done stays as it was, but the worker is still
            // started.
            if (workData != null) {
                Slot slot = worker.slot;
                int dataCode = source4.getCode();
                Cache cache = slot.cache;
                cache.map.put(dataCode, workData);
                worker.done = true;
            }
            worker.start();
            return;
            // Reached for caseIndex 13 and above, and for negative values, so those indexes must
            // come with a Session owner, an ItemRef and a Receiver.
            default:
            Session session2 = (Session) owner;
            int f2 = Codes.CODE;
            Loader holderLoader2 = session2.holder.loader;
            holderLoader2.getClass();
            EventSource source6 = holderLoader2.source;
            Token targetToken2 = source6.getToken();
            source6.schedule(targetToken2, 1017, new PostAction(targetToken2, (ItemRef) text, (Receiver) payload, 1));
            return;
        }
    }
}
