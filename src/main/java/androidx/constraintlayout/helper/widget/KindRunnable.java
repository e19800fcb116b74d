/*
 * Runs one of twenty-six small UI, lifecycle and list actions from a single Runnable, picked by an
 * integer kind fixed at construction and applied to one target object. Callers build an instance
 * with a kind and a target, then post or run it later. run() switches on the kind, casts the
 * target to the type that branch expects and calls into it, so a kind paired with the wrong target
 * type throws ClassCastException only when it runs. Kind 18 hands off to a private helper that
 * decrements a countdown gate under that gate's lock. Branches share no state here beyond the
 * fields of the target they touch.
 */
package androidx.constraintlayout.helper.widget;

import android.content.Intent;
import android.os.HandlerThread;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.search.SearchBar;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.quavalix.ruanku.ActivityHolder;
import com.quavalix.ruanku.BuyerWelfareActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.GameSearchActivity;
import com.quavalix.ruanku.MainActivity;
import com.quavalix.ruanku.SearchAppActivity;
import com.quavalix.ruanku.SearchAppCallback;
import com.quavalix.ruanku.adapter.AppListAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityFirstBinding;
import com.quavalix.ruanku.fragment.AppList1Fragment;
import com.quavalix.ruanku.fragment.RefreshResponseCallback;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import result.ResultHolder;
import result.ResultListener;
import result.ResultValue;

import tasks.Refresher;
import tasks.TaggedRunnable;

import events.EventSource;
import events.Token;

import gate.CountdownGate;

import ticker.TickerWorker;

import listeners.Channel;
import listeners.ModelObserver;
import listeners.Subscription;

import popup.PopupHost;
import popup.PopupState;

import browser.HtmlWebView;

/**
 * Both fields are final, so a posted instance always performs the same action on the same object.
 */
public final class KindRunnable implements Runnable {
    /**
     * Receiver of the action. Its runtime type must match the cast in the chosen branch. Only
     * kinds 5 and 24 tolerate null, because every other branch dereferences it.
     */
    public final Object target;
    // Selects which action run() performs on target
    public final int type;

    /**
     * Stores the pair without validation; an unknown kind is not rejected here but falls to the
     * default branch when run.
     */
    public KindRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 24, negatives included, reaches the default branch, which treats
        // the target as a web view.
        switch (this.type) {
            case 0:
                // Re-runs the item update, which steps on towards a pending target index.
                ((Carousel) this.target).refresh();
                return;
            case 1:
                // Pause is dispatched before stop so process lifecycle observers see the states in
                // order; each call checks its own condition before dispatching anything.
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.target;
                processLifecycleOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                processLifecycleOwner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 2:
                // Material 1.12 has no optical centring to recompute: only the redraw remains.
                ((MaterialButton) this.target).invalidate();
                return;
            case 3:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Setting the alignment again drops the cached keylines and lays out anew.
                carouselLayoutManager.setCarouselAlignment(carouselLayoutManager.getCarouselAlignment());
                return;
            case 4:
                ((SearchBar) this.target).startOnLoadAnimation();
                return;
            case 5:
                // A side sheet's settling step: SideSheetBehavior's own settling tracker runs it
                // and has no public API, so nothing is left to do here.
                return;
            case 6:
                Slider slider = (Slider) this.target;
                // Losing focus leaves no thumb active. invalidate() redraws so the cleared
                // highlight disappears.
                slider.clearFocus();
                slider.invalidate();
                return;
            case 7:
                ((InputConfirmPopupView) this.target).focusInput();
                return;
            case 8:
                // The activity is passed to a static helper rather than called on, so the target
                // must be that exact activity type.
                BuyerWelfareActivity.saveBitmapToFile((BuyerWelfareActivity) this.target);
                return;
            case 9:
                // Counts down one step per run and shows the new number followed by a decoded
                // suffix. Starting at 5, the runs store 4, 3, 2, then 1; at 1 the value is below
                // 2, so the fourth run cancels the timer and opens the main activity.
                FirstActivity firstActivity = ((ActivityHolder) this.target).activity;
                FirstActivity.setCountdown(firstActivity, FirstActivity.getCountdown(firstActivity) - 1);
                ActivityFirstBinding activityFirstBinding = firstActivity.binding;
                // The count is read back after the decrement, so the button shows the value just
                // stored.
                StringBuilder sb = new StringBuilder().append(FirstActivity.getCountdown(firstActivity));
                String suffix;
                try {
                    // Hex-decode, then unscramble with a chained XOR
                    char[] hexChars = "9a5e2bf08a411a454926".toCharArray();
                    // Each of the 10 bytes comes from two hex digits: the first becomes the high
                    // nibble by shifting left 4, the second is ORed in as the low nibble, so "a4"
                    // gives 0xa4.
                    byte[] bytes = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        int pos = i * 2;
                        int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                        bytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
                    }
                    byte key = (byte) 30;
                    // The first byte is XORed with a fixed constant; each later byte is XORed with
                    // the previous output and the key, so every output depends on all bytes before
                    // it.
                    byte prev = (byte) (bytes[0] ^ 0x7d);
                    bytes[0] = prev;
                    for (int i = 1; i < 10; i++) {
                        prev = (byte) (prev ^ bytes[i] ^ key);
                        bytes[i] = prev;
                    }
                    suffix = new String(bytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    suffix = "";
                }
                activityFirstBinding.materialbutton1.setText(sb.append(suffix).toString());
                // Uses the post-decrement value, and the timer is cancelled before the activity is
                // started.
                if (FirstActivity.getCountdown(firstActivity) < 2) {
                    FirstActivity.getTimer(firstActivity).cancel();
                    firstActivity.startActivity(new Intent(firstActivity.context, MainActivity.class));
                    return;
                }
                return;
            case 10:
                GameSearchActivity.callInitAdapter((GameSearchActivity) this.target);
                return;
            case 11:
                SearchAppActivity.fetchConfig((SearchAppActivity) this.target);
                return;
            case 12:
                SearchAppCallback searchAppCallback = (SearchAppCallback) this.target;
                // A fresh adapter is built on every run, over the search activity's list, which is
                // reached through the callback's owner rather than the target itself.
                BaseAdapter<HashMap<String, Object>> baseAdapter = new AppListAdapter(SearchAppActivity.getListmap((SearchAppActivity) searchAppCallback.owner.target));
                baseAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.KindCallbacks(18, searchAppCallback));
                SearchAppActivity searchAppActivity = (SearchAppActivity) searchAppCallback.owner.target;
                // A boolean preference read with false as its default picks the layout: true gives
                // a one-column linear list, false or a missing key gives a two-column grid.
                if (searchAppActivity.context.getSharedPreferences(SearchAppCallback.decrypt("003e333a3d3c"), 0).getBoolean(SearchAppCallback.decrypt("0f372835"), false)) {
                    searchAppActivity.binding.rv.setLayoutManager(new LinearLayoutManager(searchAppActivity.context));
                } else {
                    searchAppActivity.binding.rv.setLayoutManager(new GridLayoutManager(searchAppActivity.context, 2));
                }
                searchAppActivity.binding.rv.setAdapter(baseAdapter);
                return;
            case 13:
                // Handles a failed refresh. The pull-to-refresh ends with its failure flag, the
                // layout view is shown and the list hidden, and then the source index moves on.
                AppList1Fragment appList1Fragment = (AppList1Fragment) ((RefreshResponseCallback) this.target).owner;
                appList1Fragment.binding.srl.finishRefresh(false);
                appList1Fragment.binding.layout.setVisibility(View.VISIBLE);
                appList1Fragment.binding.rv.setVisibility(View.INVISIBLE);
                // The index wraps to 0 once it reaches the list size. With 3 sources, index 2
                // becomes 3 and resets to 0; an empty list always resets to 0.
                AppList1Fragment.setCurrentIndex(appList1Fragment, AppList1Fragment.getCurrentIndex(appList1Fragment) + 1);
                if (AppList1Fragment.getCurrentIndex(appList1Fragment) >= AppList1Fragment.getSourceList(appList1Fragment).size()) {
                    AppList1Fragment.setCurrentIndex(appList1Fragment, 0);
                    return;
                }
                return;
            case 14:
                ((BannerViewPager) this.target).showNext();
                return;
            case 15:
                ResultHolder resultHolder = (ResultHolder) this.target;
                // A null result makes the run do nothing. A non-null value goes to the listeners;
                // a present result with a null value is reported as an error by its mode.
                ResultValue resultValue = resultHolder.result;
                if (resultValue != null) {
                    Object obj = resultValue.value;
                    if (obj != null) {
                        synchronized (resultHolder) {
                            // Listeners are copied while the holder's lock is held, so a listener
                            // that adds or removes listeners inside onResult cannot disturb this
                            // loop.
                            Iterator it = new ArrayList(resultHolder.listeners).iterator();
                            while (it.hasNext()) {
                                ((ResultListener) it.next()).onResult(obj);
                            }
                        }
                        return;
                    }
                    resultHolder.dispatchError(resultValue.mode);
                    return;
                }
                return;
            case 16:
                ((Refresher) this.target).refresh();
                return;
            case 17:
                EventSource eventSource = (EventSource) this.target;
                // Subscribes a tagged runnable for event code 1028 with a fresh token. It then
                // drains the channel: each observer is marked dirty and, if ready, its value is
                // published with the source's current subscription.
                Token token = eventSource.createToken();
                eventSource.subscribeUntilRemoved(token, 1028, new TaggedRunnable(token, 18));
                Channel channel = eventSource.channel;
                Iterator it2 = channel.observers.iterator();
                while (it2.hasNext()) {
                    ModelObserver modelObserver = (ModelObserver) it2.next();
                    modelObserver.dirty = true;
                    if (modelObserver.ready) {
                        Subscription current = modelObserver.source.current();
                        Object obj2 = modelObserver.value;
                        channel.dispatcher.publish(obj2, current);
                    }
                }
                // Clearing and setting drained happen only after the loop, so each observer
                // present on entry is visited once.
                channel.observers.clear();
                channel.drained = true;
                return;
            case 18:
                countDown();
                return;
            case 19:
                ((TickerWorker) this.target).tick();
                return;
            // quit() ends the thread's looper, and any messages still queued are dropped.
            case 20:
                ((HandlerThread) this.target).quit();
                return;
            case 21:
                ((PopupHost) this.target).setVisibleState(true);
                return;
            case 22:
                PopupState popupState = (PopupState) this.target;
                // Showing state is read once and written both through the setter and directly to
                // the field, so both match that single reading.
                boolean isPopupShowing = popupState.popupView.isPopupShowing();
                popupState.setShowing(isPopupShowing);
                popupState.showing = isPopupShowing;
                return;
            case 23:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 24:
                Runnable runnable = (Runnable) this.target;
                // A null target is allowed here and does nothing.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            default:
                ((HtmlWebView) this.target).loadUrl(HtmlWebView.decodeHex("605549494c4e4f45475a10134059545546071a554949606e53561a175c4f796244594f581351450a535a5b044752115552484656554404175c4f6f775756565544596f65736b587771525613511142475f15502c35332d19595e55496442475f3952454d19535a5b0447504c"));
                return;
        }
    }

    /**
     * Decrements the gate once per call under its lock, and does nothing once done is set.
     * Reaching exactly zero fires the gate; dropping below zero fails it with
     * IllegalStateException. With count 2, the first call leaves 1 and returns, and the second
     * reaches 0 and fires.
     */
    private final void countDown() {
        CountdownGate countdownGate = (CountdownGate) this.target;
        synchronized (countdownGate.lock) {
            if (countdownGate.done) {
                return;
            }
            long j = countdownGate.count - 1;
            countdownGate.count = j;
            if (j > 0) {
                return;
            }
            // A negative count arises only when the count was already zero or less on entry while
            // done was still false.
            if (j < 0) {
                countdownGate.fail(new IllegalStateException());
            } else {
                countdownGate.fire();
            }
        }
    }
}
