/*
 * Fills banner pages from LoadMoreListener items with an image, a title and a click action.
 * bindData loads the image through Glide and picks a request manager by the current thread and by
 * the fragment, if any, whose view contains the image, so the load follows that fragment's or
 * activity's lifecycle. A click goes through onBannerClick to handleClick. handleClick either
 * opens BrowserActivity with title and url extras or starts an implicit intent with the url as
 * data.
 */
package com.quavalix.ruanku.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.quavalix.ruanku.BrowserActivity;
import com.quavalix.ruanku.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import model.LoadMoreListener;

import java.util.Collection;
import java.util.Map;

public class BannerAdapter extends BaseBannerAdapter<LoadMoreListener> {

    /**
     * Each character pair becomes one byte through a lookup string. The first byte is XORed with
     * 92, and each later byte with the decoded byte before it and with key ^ 6, which is 36 for
     * key 34. Failures print a trace and return an empty string.
     */
    public static String stringDecrypt(String strArg,int key){try {
    int len = strArg.length() / 2;
    char[] stringToDec = strArg.toCharArray();
    byte[] bts = new byte[len];
    for (int i = 0; i < len; i++) {
        bts[i] = (byte) ("".indexOf(stringToDec[(i * 2) + 1]) | ("".indexOf(stringToDec[i * 2]) << 4));
    }
    byte Keybyte = (byte) (key ^ 6);
    bts[0] = (byte) (bts[0] ^ 92);
    // each byte is chained to the previously decoded one
    for (int i2 = 1; i2 < len; i2++) {
        bts[i2] = (byte) ((bts[i2 - 1] ^ bts[i2]) ^ Keybyte);
    }
    return new String(bts, "");
} catch (Exception e) {
    e.printStackTrace();
    return "";
}
}

    private static void handleClick(LoadMoreListener _data, View view) {
        // String.valueOf turns a null type into the text null instead of throwing, so a missing
        // type falls through to the implicit-intent branch.
        if(String.valueOf(_data.type).equals(stringDecrypt("",34))) {
            Intent browser = new Intent(view.getContext(), BrowserActivity.class);
            browser.putExtra(stringDecrypt("",34), String.valueOf(_data.title));
            browser.putExtra(stringDecrypt("",34), String.valueOf(_data.url));
            view.getContext().startActivity(browser);
        } else {
            // Starting the implicit intent can fail, for instance with ActivityNotFoundException
            // when nothing handles the action; the error is only printed, so the click then does
            // nothing.
            try {
                Intent i = new Intent();
                i.setAction(stringDecrypt("",34));
                i.setData(Uri.parse(_data.url));
                view.getContext().startActivity(i);
            } catch (Exception _e) {
                _e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    public void bindData(BaseViewHolder<LoadMoreListener> holder, LoadMoreListener data, int position, int pageSize) {
        MaterialCardView linear1 = (MaterialCardView) holder.findViewById(R.id.linear1);
        AppCompatImageView imageview1 = (AppCompatImageView) holder.findViewById(R.id.imageview1);
        AppCompatTextView textview1 = (AppCompatTextView) holder.findViewById(R.id.textview1);

        Context context = imageview1.getContext();
        // Glide's Preconditions throws if the image view has no context, before any request
        // manager is looked up.
        Preconditions.checkNotNull(context,"");
        RequestManagerRetriever retriever = Glide.get(context).getRequestManagerRetriever();
        RequestManager requestManager;
        // off the main thread the application-wide manager is used
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The application-context manager is not tied to any activity, so these loads are not
            // paused or cleared along with a screen.
            requestManager = retriever.get(imageview1.getContext().getApplicationContext());
        } else {
            Preconditions.checkNotNull(imageview1.getContext(),"");
            // With no Activity behind the context there is no lifecycle to follow, so the
            // application manager is used.
            Activity activity = findActivity(imageview1.getContext());
            if (activity == null) {
                requestManager = retriever.get(imageview1.getContext().getApplicationContext());
            } else if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                // Maps each attached fragment view to its fragment so the walk below can find the
                // nearest one by view; the map is emptied again once the search ends.
                ArrayMap viewFragments = new ArrayMap();
                viewFragments.clear();
                findAllSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), viewFragments);
                View contentView = fragmentActivity.findViewById(android.R.id.content);
                Fragment fragment = null;
                // walk up from the image view towards the content view looking for an owning fragment
                for (View current = imageview1; !current.equals(contentView); current = (View) current.getParent()) {
                    fragment = (Fragment) viewFragments.get(current);
                    // Stops at the first view owned by a fragment, or when the parent is not a
                    // View, so the cast in the loop step cannot fail.
                    if (fragment != null || !(current.getParent() instanceof View)) {
                        break;
                    }
                }
                viewFragments.clear();
                // A fragment-scoped manager stops and clears the load with that fragment; without
                // one the activity's manager is used.
                requestManager = fragment != null ? retriever.get(fragment) : retriever.get(fragmentActivity);
            } else {
                requestManager = retriever.get(imageview1.getContext().getApplicationContext());
            }
        }
        ((RequestBuilder) requestManager.load(data.imageUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageview1);
        textview1.setText(data.title);
        // The listener captures this page's item, and rebinding the holder replaces it.
        linear1.setOnClickListener(v -> onBannerClick(data, v));
    }

    public static void onBannerClick(LoadMoreListener _data, View _view) {
        handleClick(_data, _view);
    }

    // The Activity a context stands for, or null.
    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers through getBaseContext until an Activity turns up; a
        // context that is not a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // Maps the view of each fragment (and of their child fragments) to the fragment.
    private static void findAllSupportFragmentsWithViews(Collection<Fragment> fragments, Map<View, Fragment> result) {
        for (Fragment fragment : fragments) {
            // Fragments without a view are skipped together with their children. The recursion
            // into child managers adds nested fragment views, so bindData can also match a view of
            // a child fragment.
            if (fragment != null && fragment.getView() != null) {
                result.put(fragment.getView(), fragment);
                findAllSupportFragmentsWithViews(fragment.getChildFragmentManager().getFragments(), result);
            }
        }
    }
}
