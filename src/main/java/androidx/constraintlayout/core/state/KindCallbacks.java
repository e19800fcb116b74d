/*
 * Implements many UI callbacks in one class, so one object can serve as an interpolator, a
 * keyboard content receiver, an accessibility command, a pull-to-refresh listener, a list item
 * click handler, a tab configuration strategy or a slider label formatter. Each instance holds a
 * kind number and a target object. Each callback method either ignores kind or switches on it to
 * decide how to cast target and which host code to run. Most item clicks turn the clicked HashMap
 * into Intent extras and start another screen; two kinds instead start an HTTP request whose
 * response goes to a separate callback object. The two final fields are the only state, so the
 * creator must pair each kind with a target of the type that kind's case casts to.
 */
package androidx.constraintlayout.core.state;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.media.AppHelpers;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.quavalix.movie.activity.MovieActivity;
import com.quavalix.movie.activity.MovieDetailsActivity;
import com.quavalix.movie.activity.MovieSearchActivity;
import com.quavalix.movie.adapter.MovieAdapterHolder;
import com.quavalix.movie.fragment.MovieFragmentHolder;
import com.quavalix.movie.fragment.MovieSearchHolder;
import com.quavalix.music.activity.MusicActivity;
import com.quavalix.music.adapter.MusicAdapterHolder;
import com.quavalix.music.fragment.MusicFragmentHolder;
import com.quavalix.music.fragment.MusicListHolder;
import com.quavalix.ruanku.AppDetailsActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.GameActivity;
import com.quavalix.ruanku.GameBrowserActivity;
import com.quavalix.ruanku.LanzouActivity;
import com.quavalix.ruanku.LanzouFolderActivity;
import com.quavalix.ruanku.LanzouFolderLoader;
import com.quavalix.ruanku.SearchAppActivity;
import com.quavalix.ruanku.SearchAppCallback;
import com.quavalix.ruanku.VideoParseActivity;
import com.quavalix.ruanku.base.BaseActivityCallback;
import com.quavalix.ruanku.fragment.AppList1Fragment;
import com.quavalix.ruanku.fragment.AppListFragment;
import com.quavalix.ruanku.fragment.AppListHolder;
import com.quavalix.ruanku.fragment.RefreshResponseCallback;
import com.quavalix.ruanku.fragment.AppSearchHolder;
import com.quavalix.ruanku.fragment.GameFragment;
import com.quavalix.ruanku.fragment.GameRefreshCallback;
import com.quavalix.ruanku.fragment.HcWallFragment;
import com.quavalix.ruanku.fragment.InformFragment;
import com.quavalix.ruanku.fragment.MusicOneFragment;
import com.quavalix.ruanku.fragment.MusicRefreshCallback;
import com.quavalix.ruanku.fragment.MusicTwoFragment;
import com.quavalix.ruanku.fragment.MusicTwoFragmentHolder;
import com.quavalix.ruanku.fragment.PlaybackLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;



import network.DataHolder;

import http.HttpRequest;

import util.StringCipher;

/**
 * Only the interface methods that match an instance's kind may be called on it. Any other method
 * casts target to an unrelated type and fails with ClassCastException when the event fires.
 */
public final class KindCallbacks implements Interpolator, InputConnectionCompat.OnCommitContentListener, AccessibilityViewCommand, OnRefreshListener, BaseActivityCallback, TabLayoutMediator.TabConfigurationStrategy, LabelFormatter {
    // Selects which of the merged callbacks this instance performs.
    public final int kind;
    /**
     * The object each callback acts on. Nothing checks its runtime type up front, so it must match
     * what the active kind's case casts to. For getInterpolation it must be a String that names an
     * easing.
     */
    public final Object target;

    /**
     * Stores both values without validation, so a mismatched pair only shows up later as a cast
     * failure inside a callback.
     */
    public KindCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public float getInterpolation(float f) {
        // Ignores kind and parses target into an Easing on every call, with no caching. It
        // evaluates that easing at f and narrows the double result to float.
        return (float) Easing.getInterpolator((String) this.target).get(f);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // Ignores kind. The target must be the View whose input connection received the content:
        // it receives the content as a ContentInfoCompat, after the read grant the IME asked for.
        if (Build.VERSION.SDK_INT >= 25 && (i & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfoCompat.requestPermission();
            } catch (Exception e) {
                // If the permission request throws, the content is reported as not accepted and
                // never reaches the view.
                return false;
            }
            // Copies the bundle instead of changing the caller's, and creates an empty one when
            // none was passed. The platform InputContentInfo is then stored under the androidx
            // extra key so a receiver can get at it.
            bundle = bundle == null ? new Bundle() : new Bundle(bundle);
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (Parcelable) inputContentInfoCompat.unwrap());
        }
        // Wraps the content URI in a one-item ClipData. The link URI and extras are attached to
        // the ContentInfoCompat rather than to the clip.
        ClipData clip = new ClipData(inputContentInfoCompat.getDescription(), new ClipData.Item(inputContentInfoCompat.getContentUri()));
        ContentInfoCompat payload = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
                .setLinkUri(inputContentInfoCompat.getLinkUri()).setExtras(bundle).build();
        // performReceiveContent returns whatever part the view did not consume. A null result
        // means everything was taken, so only then does this return true.
        return ViewCompat.performReceiveContent((View) this.target, payload) == null;
    }

    /**
     * Ignores the view and command arguments and returns whatever the drag handle's own click
     * action reports.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Ignores kind. The target must be a BottomSheetDragHandleView; its click action expands or
        // collapses the sheet.
        return ((BottomSheetDragHandleView) this.target).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    @Override
    public void onItemClick(View view, int i, Object obj) {
        // Kinds 5, 6, 19 and 25 hand the click to static handlers on the host. Kinds 7 to 13 open
        // a screen or load a list. Kinds 16, 18, 21 and 22 share one three-way branch. Kind 23
        // opens a browser screen. Kind 26 and default start network requests. Any unlisted kind,
        // including kinds meant for the other interfaces, falls through to default and casts
        // target to MusicTwoFragmentHolder.
        switch (this.kind) {
            case 5:
                MovieDetailsActivity.handleItemClick((MovieDetailsActivity) this.target, view, (HashMap) obj, i);
                return;
            case 6:
                MovieSearchActivity.handleItemClick((MovieSearchActivity) this.target, view, (HashMap) obj, i);
                return;
            case 7:
                final HashMap map = (HashMap) obj;
                MovieAdapterHolder movieAdapterHolder = (MovieAdapterHolder) this.target;
                // Opens movie search using the item's title as the name extra. String.valueOf
                // turns a missing title into the text "null" instead of throwing.
                movieAdapterHolder.adapter.context.startActivity(new Intent(movieAdapterHolder.adapter.context, MovieSearchActivity.class).putExtra("name", String.valueOf(map.get("title"))));
                return;
            case 8:
                final HashMap map2 = (HashMap) obj;
                MovieFragmentHolder movieFragmentHolder = (MovieFragmentHolder) this.target;
                // Same as kind 7, except the Context comes from the fragment held by the holder
                // instead of from the adapter.
                movieFragmentHolder.fragment.context.startActivity(new Intent(movieFragmentHolder.fragment.context, MovieSearchActivity.class).putExtra("name", String.valueOf(map2.get("title"))));
                return;
            case 9:
                final HashMap map3 = (HashMap) obj;
                MovieSearchHolder movieSearchHolder = (MovieSearchHolder) this.target;
                // Copies the item's fields into the details Intent. Every value goes through
                // String.valueOf, so a missing key arrives as "null" and never as an absent extra.
                Intent intent = new Intent(movieSearchHolder.fragment.requireContext(), MovieDetailsActivity.class);
                intent.putExtra("name", String.valueOf(map3.get("vod_name")));
                intent.putExtra("content", String.valueOf(map3.get("vod_content")));
                intent.putExtra("image", String.valueOf(map3.get("vod_pic")));
                intent.putExtra("remarks", String.valueOf(map3.get("vod_remarks")));
                intent.putExtra("pubdate", String.valueOf(map3.get("type_name")));
                // The play URL is not passed as it is. It goes through
                // StringCipher.substringBetween with "$$$" as the start marker and an empty end
                // marker.
                intent.putExtra("playurl", StringCipher.substringBetween(String.valueOf(map3.get("vod_play_url")), "$$$", ""));
                movieSearchHolder.fragment.startActivity(intent);
                return;
            case 11:
                final HashMap map4 = (HashMap) obj;
                // Switches the MusicActivity pager to page 0 first, then asks that activity's list
                // fragment to load entries for the item's sourceid.
                MusicAdapterHolder musicAdapterHolder = (MusicAdapterHolder) this.target;
                ((MusicActivity) musicAdapterHolder.adapter.context).getBinding().viewPager.setCurrentItem(0);
                ((MusicActivity) musicAdapterHolder.adapter.context).musicListFragment.getBangList(String.valueOf(map4.get("sourceid")));
                return;
            case 12:
                final HashMap map5 = (HashMap) obj;
                MusicFragmentHolder musicFragmentHolder = (MusicFragmentHolder) this.target;
                // Position 0 is ignored. For any other position the pager moves to page 0 and the
                // list fragment loads music for the item's id.
                if (i != 0) {
                    ((MusicActivity) musicFragmentHolder.fragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
                    ((MusicActivity) musicFragmentHolder.fragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(map5.get("id")));
                }
                return;
            case 13:
                final HashMap map6 = (HashMap) obj;
                // Same as kind 12 without the position check, so every position, including 0,
                // triggers a load.
                MusicListHolder musicListHolder = (MusicListHolder) this.target;
                ((MusicActivity) musicListHolder.fragment.requireActivity()).getBinding().viewPager.setCurrentItem(0);
                ((MusicActivity) musicListHolder.fragment.requireActivity()).musicListFragment.getMusicList(String.valueOf(map6.get("id")));
                return;
            case 16:
                final HashMap map8 = (HashMap) obj;
                LanzouFolderLoader lanzouFolderLoader = (LanzouFolderLoader) this.target;
                // First of three branches: one item field must equal a fixed value and a second
                // field must not contain a marker. The item's URL is then opened through an
                // implicit Intent. Anything thrown, for example when no app can handle the action,
                // is printed and ignored.
                if (String.valueOf(map8.get(LanzouFolderLoader.decrypt("282c2529"))).equals(LanzouFolderLoader.decrypt("352d2f36")) && !String.valueOf(map8.get(LanzouFolderLoader.decrypt("2f2b323e"))).contains(LanzouFolderLoader.decrypt("bd462755693b65772b"))) {
                    try {
                        Intent intent5 = new Intent();
                        intent5.setAction(LanzouFolderLoader.decrypt("3a393c202b303b7c71312c273d2c6c7934212b3037764e293a24"));
                        intent5.setData(Uri.parse(String.valueOf(map8.get(LanzouFolderLoader.decrypt("2e3128")))));
                        lanzouFolderLoader.handler.activity.startActivity(intent5);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (String.valueOf(map8.get(LanzouFolderLoader.decrypt("2f2b323e"))).contains(LanzouFolderLoader.decrypt("bd462755693b65772b"))) {
                    Intent intent6 = new Intent(lanzouFolderLoader.handler.activity.context, LanzouFolderActivity.class);
                    // Builds the folder URL from the current screen's string extra. It takes the
                    // text between two markers, puts the first marker back in front, then appends
                    // the second marker and one field of the clicked item.
                    intent6.putExtra(LanzouFolderLoader.decrypt("2e3128"), LanzouFolderLoader.decrypt("332a3632") + StringCipher.substringBetween(lanzouFolderLoader.handler.activity.getIntent().getStringExtra(LanzouFolderLoader.decrypt("2e3128")), LanzouFolderLoader.decrypt("332a3632"), LanzouFolderLoader.decrypt("757b3a3474")) + LanzouFolderLoader.decrypt("757b3a3474") + map8.get(LanzouFolderLoader.decrypt("323b")));
                    // Passes on the current Intent's int extra, using 0 when it is missing.
                    intent6.putExtra(LanzouFolderLoader.decrypt("2b292a2c2b2b3037"), lanzouFolderLoader.handler.activity.getIntent().getIntExtra(LanzouFolderLoader.decrypt("2b292a2c2b2b3037"), 0));
                    lanzouFolderLoader.handler.activity.startActivity(intent6);
                } else {
                    // Third branch: opens the app details screen. The first extra has a suffix
                    // removed with replace, and the icon-style extra is a fixed prefix plus an
                    // item field.
                    Intent intent7 = new Intent(lanzouFolderLoader.handler.activity.context, AppDetailsActivity.class);
                    intent7.putExtra(LanzouFolderLoader.decrypt("2f2b2b2e3f"), String.valueOf(map8.get(LanzouFolderLoader.decrypt("35393a3e0c083b36"))).replace(LanzouFolderLoader.decrypt("7579272d"), ""));
                    intent7.putExtra(LanzouFolderLoader.decrypt("282c2529"), String.valueOf(map8.get(LanzouFolderLoader.decrypt("282c2529"))));
                    intent7.putExtra(LanzouFolderLoader.decrypt("2f2b323e"), String.valueOf(map8.get(LanzouFolderLoader.decrypt("2f2b323e"))));
                    intent7.putExtra(LanzouFolderLoader.decrypt("32323a3034"), LanzouFolderLoader.decrypt("332a3632357f233670323a30347d6f2e3623233636777b3a347470323a30347c703c3a76") + map8.get(LanzouFolderLoader.decrypt("323c3a")));
                    // Unlike the extras above, this URL takes its field from entry i of the
                    // activity's list, not from the clicked map. The list and the adapter position
                    // must therefore refer to the same item.
                    intent7.putExtra(LanzouFolderLoader.decrypt("2e3128"), LanzouFolderLoader.decrypt("332a3632") + StringCipher.substringBetween(lanzouFolderLoader.handler.activity.getIntent().getStringExtra(LanzouFolderLoader.decrypt("2e3128")), LanzouFolderLoader.decrypt("332a3632"), LanzouFolderLoader.decrypt("757b3a3474")) + LanzouFolderLoader.decrypt("757b3a3474") + ((HashMap) LanzouFolderActivity.getListmap(lanzouFolderLoader.handler.activity).get(i)).get(LanzouFolderLoader.decrypt("323b")));
                    // Serialises the whole list with Gson into one extra, so the details screen
                    // gets every entry. The Intent grows with the length of the list.
                    intent7.putExtra(LanzouFolderLoader.decrypt("37332c31"), new Gson().toJson(LanzouFolderActivity.getListmap(lanzouFolderLoader.handler.activity)));
                    intent7.putExtra(LanzouFolderLoader.decrypt("2b292a2c2b2b3037"), lanzouFolderLoader.handler.activity.getIntent().getIntExtra(LanzouFolderLoader.decrypt("2b292a2c2b2b3037"), 0));
                    lanzouFolderLoader.handler.activity.startActivity(intent7);
                }
                return;
            case 18:
                final HashMap map9 = (HashMap) obj;
                SearchAppCallback searchAppCallback = (SearchAppCallback) this.target;
                // Follows the same three branches as kind 16. Here the host activity is reached
                // through searchAppCallback.owner.target.
                if (String.valueOf(map9.get(SearchAppCallback.decrypt("1028212d"))).equals(SearchAppCallback.decrypt("0d292b32")) && !String.valueOf(map9.get(SearchAppCallback.decrypt("172f363a"))).contains(SearchAppCallback.decrypt("854223516d3f61732f"))) {
                    try {
                        Intent intent8 = new Intent();
                        intent8.setAction(SearchAppCallback.decrypt("023d38242f343f78753528233928687d30252f3433724a2d3e20"));
                        intent8.setData(Uri.parse(String.valueOf(map9.get(SearchAppCallback.decrypt("16352c")))));
                        ((SearchAppActivity) searchAppCallback.owner.target).startActivity(intent8);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else if (String.valueOf(map9.get(SearchAppCallback.decrypt("172f363a"))).contains(SearchAppCallback.decrypt("854223516d3f61732f"))) {
                    Intent intent9 = new Intent(((SearchAppActivity) searchAppCallback.owner.target).context, LanzouFolderActivity.class);
                    // The URL base comes from FirstActivity.config rather than from the current
                    // Intent, and is passed through the same two-marker rebuild.
                    intent9.putExtra(SearchAppCallback.decrypt("16352c"), SearchAppCallback.decrypt("0b2e3236") + StringCipher.substringBetween(String.valueOf(FirstActivity.config.get(SearchAppCallback.decrypt("8a41384a4d2a596e19445b04"))), SearchAppCallback.decrypt("0b2e3236"), SearchAppCallback.decrypt("4d7f3e3070")) + SearchAppCallback.decrypt("4d7f3e3070") + map9.get(SearchAppCallback.decrypt("0a3f")));
                    // The int extra is always 0 here, not copied from the current Intent.
                    intent9.putExtra(SearchAppCallback.decrypt("132d2e282f2f3433"), 0);
                    ((SearchAppActivity) searchAppCallback.owner.target).startActivity(intent9);
                } else {
                    Intent intent10 = new Intent(((SearchAppActivity) searchAppCallback.owner.target).context, AppDetailsActivity.class);
                    intent10.putExtra(SearchAppCallback.decrypt("172f2f2a3b"), String.valueOf(map9.get(SearchAppCallback.decrypt("0d3d3e3a080c3f32"))).replace(SearchAppCallback.decrypt("4d7d2329"), ""));
                    intent10.putExtra(SearchAppCallback.decrypt("1028212d"), String.valueOf(map9.get(SearchAppCallback.decrypt("1028212d"))));
                    intent10.putExtra(SearchAppCallback.decrypt("172f363a"), String.valueOf(map9.get(SearchAppCallback.decrypt("172f363a"))));
                    intent10.putExtra(SearchAppCallback.decrypt("0a363e3430"), SearchAppCallback.decrypt("0b2e3236317b273274363e3430796b2a3227273232737f3e307074363e34307874383e72") + map9.get(SearchAppCallback.decrypt("0a383e")));
                    // The folder part of the URL comes from entry i of SearchAppActivity's list,
                    // so position i must index that list.
                    intent10.putExtra(SearchAppCallback.decrypt("16352c"), SearchAppCallback.decrypt("0b2e3236") + StringCipher.substringBetween(String.valueOf(FirstActivity.config.get(SearchAppCallback.decrypt("8a41384a4d2a596e19445b04"))), SearchAppCallback.decrypt("0b2e3236"), SearchAppCallback.decrypt("4d7f3e3070")) + SearchAppCallback.decrypt("4d7f3e3070") + ((HashMap) SearchAppActivity.getListmap(((SearchAppActivity) searchAppCallback.owner.target)).get(i)).get(SearchAppCallback.decrypt("0a3f")));
                    intent10.putExtra(SearchAppCallback.decrypt("0f372835"), new Gson().toJson(SearchAppActivity.getListmap(((SearchAppActivity) searchAppCallback.owner.target))));
                    intent10.putExtra(SearchAppCallback.decrypt("132d2e282f2f3433"), 0);
                    ((SearchAppActivity) searchAppCallback.owner.target).startActivity(intent10);
                }
                return;
            case 19:
                // Delegates to the video parse activity's static handler, which gets the target,
                // view, item and position.
                VideoParseActivity.handleItemClick((VideoParseActivity) this.target, view, (HashMap) obj, i);
                return;
            case 21:
                final HashMap map10 = (HashMap) obj;
                AppListHolder appListHolder = (AppListHolder) this.target;
                // Same three branches again, this time for AppList1Fragment, reached through
                // appListHolder.callback.owner.
                if (String.valueOf(map10.get(AppListHolder.decrypt("572b222e"))).equals(AppListHolder.decrypt("4a2a2831")) && !String.valueOf(map10.get(AppListHolder.decrypt("502c3539"))).contains(AppListHolder.decrypt("c24120526e3c62702c"))) {
                    try {
                        Intent intent11 = new Intent();
                        intent11.setAction(AppListHolder.decrypt("453e3b272c373c7b76362b203a2b6b7e33262c373071492e3d23"));
                        intent11.setData(Uri.parse(String.valueOf(map10.get(AppListHolder.decrypt("51362f")))));
                        ((AppList1Fragment) appListHolder.callback.owner).startActivity(intent11);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } else if (String.valueOf(map10.get(AppListHolder.decrypt("502c3539"))).contains(AppListHolder.decrypt("c24120526e3c62702c"))) {
                    Intent intent12 = new Intent(((AppList1Fragment) appListHolder.callback.owner).requireContext(), LanzouFolderActivity.class);
                    // The URL base is the fragment's source string at its currently selected
                    // index. If the selection changes, the URL built for the same item changes
                    // too.
                    intent12.putExtra(AppListHolder.decrypt("51362f"), AppListHolder.decrypt("4c2d3135") + StringCipher.substringBetween((String) AppList1Fragment.sourcesOf((AppList1Fragment) appListHolder.callback.owner).get(AppList1Fragment.selectedIndexOf((AppList1Fragment) appListHolder.callback.owner)), AppListHolder.decrypt("4c2d3135"), AppListHolder.decrypt("0a7c3d3373")) + AppListHolder.decrypt("0a7c3d3373") + map10.get(AppListHolder.decrypt("4d3c")));
                    // Passes the fragment's id instead of a value read from an Intent.
                    intent12.putExtra(AppListHolder.decrypt("542e2d2b2c2c3730"), AppList1Fragment.idOf((AppList1Fragment) appListHolder.callback.owner));
                    ((AppList1Fragment) appListHolder.callback.owner).startActivity(intent12);
                } else {
                    Intent intent13 = new Intent(((AppList1Fragment) appListHolder.callback.owner).requireContext(), AppDetailsActivity.class);
                    // This branch copies the field without the suffix removal that kinds 16, 18
                    // and 22 apply.
                    intent13.putExtra(AppListHolder.decrypt("502c2c2938"), String.valueOf(map10.get(AppListHolder.decrypt("4a3e3d390b0f3c31"))));
                    intent13.putExtra(AppListHolder.decrypt("572b222e"), String.valueOf(map10.get(AppListHolder.decrypt("572b222e"))));
                    intent13.putExtra(AppListHolder.decrypt("502c3539"), String.valueOf(map10.get(AppListHolder.decrypt("502c3539"))));
                    intent13.putExtra(AppListHolder.decrypt("4d353d3733"), AppListHolder.decrypt("4c2d31353278243177353d37337a68293124243131707c3d337377353d37337b773b3d71") + map10.get(AppListHolder.decrypt("4d3b3d")));
                    // Reads the trailing field from getAllItems at position i, so the adapter's
                    // positions must line up with that list.
                    intent13.putExtra(AppListHolder.decrypt("51362f"), AppListHolder.decrypt("4c2d3135") + StringCipher.substringBetween((String) AppList1Fragment.sourcesOf((AppList1Fragment) appListHolder.callback.owner).get(AppList1Fragment.selectedIndexOf((AppList1Fragment) appListHolder.callback.owner)), AppListHolder.decrypt("4c2d3135"), AppListHolder.decrypt("0a7c3d3373")) + AppListHolder.decrypt("0a7c3d3373") + ((HashMap) AppList1Fragment.getAllItems((AppList1Fragment) appListHolder.callback.owner).get(i)).get(AppListHolder.decrypt("4d3c")));
                    intent13.putExtra(AppListHolder.decrypt("48342b36"), new Gson().toJson(AppList1Fragment.getAllItems((AppList1Fragment) appListHolder.callback.owner)));
                    intent13.putExtra(AppListHolder.decrypt("542e2d2b2c2c3730"), AppList1Fragment.idOf((AppList1Fragment) appListHolder.callback.owner));
                    ((AppList1Fragment) appListHolder.callback.owner).startActivity(intent13);
                }
                return;
            case 22:
                final HashMap map11 = (HashMap) obj;
                AppSearchHolder appSearchHolder = (AppSearchHolder) this.target;
                // Same three branches for AppListFragment, reached through
                // appSearchHolder.callback.fragment.
                if (String.valueOf(map11.get(AppSearchHolder.decrypt("76676e62"))).equals(AppSearchHolder.decrypt("6b66647d")) && !String.valueOf(map11.get(AppSearchHolder.decrypt("71607975"))).contains(AppSearchHolder.decrypt("e30d6c1e22702e3c60"))) {
                    try {
                        Intent intent14 = new Intent();
                        intent14.setAction(AppSearchHolder.decrypt("6472776b607b70373a7a676c766727327f6a607b7c3d0562716f"));
                        intent14.setData(Uri.parse(String.valueOf(map11.get(AppSearchHolder.decrypt("707a63")))));
                        appSearchHolder.callback.fragment.startActivity(intent14);
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                } else if (String.valueOf(map11.get(AppSearchHolder.decrypt("71607975"))).contains(AppSearchHolder.decrypt("e30d6c1e22702e3c60"))) {
                    Intent intent15 = new Intent(appSearchHolder.callback.fragment.requireContext(), LanzouFolderActivity.class);
                    // The URL base comes from the fragment's sourceOf value.
                    intent15.putExtra(AppSearchHolder.decrypt("707a63"), AppSearchHolder.decrypt("6d617d79") + StringCipher.substringBetween(AppListFragment.sourceOf(appSearchHolder.callback.fragment), AppSearchHolder.decrypt("6d617d79"), AppSearchHolder.decrypt("2b30717f3f")) + AppSearchHolder.decrypt("2b30717f3f") + map11.get(AppSearchHolder.decrypt("6c70")));
                    intent15.putExtra(AppSearchHolder.decrypt("7562616760607b7c"), AppListFragment.idOf(appSearchHolder.callback.fragment));
                    appSearchHolder.callback.fragment.startActivity(intent15);
                } else {
                    Intent intent16 = new Intent(appSearchHolder.callback.fragment.requireContext(), AppDetailsActivity.class);
                    intent16.putExtra(AppSearchHolder.decrypt("7160606574"), String.valueOf(map11.get(AppSearchHolder.decrypt("6b7271754743707d"))).replace(AppSearchHolder.decrypt("2b326c66"), ""));
                    intent16.putExtra(AppSearchHolder.decrypt("76676e62"), String.valueOf(map11.get(AppSearchHolder.decrypt("76676e62"))));
                    intent16.putExtra(AppSearchHolder.decrypt("71607975"), String.valueOf(map11.get(AppSearchHolder.decrypt("71607975"))));
                    intent16.putExtra(AppSearchHolder.decrypt("6c79717b7f"), AppSearchHolder.decrypt("6d617d797e34687d3b79717b7f3624657d68687d7d3c30717f3f3b79717b7f373b77713d") + map11.get(AppSearchHolder.decrypt("6c7771")));
                    // Reads the trailing field from getAppList at position i.
                    intent16.putExtra(AppSearchHolder.decrypt("707a63"), AppSearchHolder.decrypt("6d617d79") + StringCipher.substringBetween(AppListFragment.sourceOf(appSearchHolder.callback.fragment), AppSearchHolder.decrypt("6d617d79"), AppSearchHolder.decrypt("2b30717f3f")) + AppSearchHolder.decrypt("2b30717f3f") + ((HashMap) AppListFragment.getAppList(appSearchHolder.callback.fragment).get(i)).get(AppSearchHolder.decrypt("6c70")));
                    intent16.putExtra(AppSearchHolder.decrypt("6978677a"), new Gson().toJson(AppListFragment.getAppList(appSearchHolder.callback.fragment)));
                    intent16.putExtra(AppSearchHolder.decrypt("7562616760607b7c"), AppListFragment.idOf(appSearchHolder.callback.fragment));
                    appSearchHolder.callback.fragment.startActivity(intent16);
                }
                return;
            case 23:
                final HashMap map12 = (HashMap) obj;
                GameRefreshCallback gameRefreshCallback = (GameRefreshCallback) this.target;
                Intent intent17 = new Intent();
                // Reads the value from entry i of the GameFragment list, not from the clicked map.
                // The Intent targets GameBrowserActivity through setClass, after its extra is set.
                intent17.putExtra(GameRefreshCallback.decrypt("2a130a"), GameRefreshCallback.decrypt("37081410175d01144c14144d4304161257541f05") + ((HashMap) GameFragment.getListmap(gameRefreshCallback.fragment).get(i)).get(GameRefreshCallback.decrypt("2a130a")));
                intent17.setClass(gameRefreshCallback.fragment.context, GameBrowserActivity.class);
                gameRefreshCallback.fragment.startActivity(intent17);
                return;
            case 25:
                // Delegates to InformFragment's static handler.
                InformFragment.handleItemClick((InformFragment) this.target, view, (HashMap) obj, i);
                return;
            case 26:
                final HashMap map13 = (HashMap) obj;
                MusicRefreshCallback musicRefreshCallback = (MusicRefreshCallback) this.target;
                // Shows a loading indicator on the fragment's Context before the asynchronous
                // request starts.
                StringCipher.showLoading(musicRefreshCallback.fragment.context);
                // The request URL is composed from a field of the clicked item. The response is
                // handed to RefreshResponseCallback with selector 0.
                AppHelpers.get(MusicRefreshCallback.decodeHexXorChain("0f617d7937687d3f3e38637f653c30703c3c766f62206721677a7476746b2121617c74737a757473727775636c212f657b6777575024") + StringCipher.substringBetween(String.valueOf(map13.get(MusicRefreshCallback.decodeHexXorChain("2a657b67776c6670"))), MusicRefreshCallback.decodeHexXorChain("2a657b677761"), "") + MusicRefreshCallback.decodeHexXorChain("4133617d797e5d5a68687c7b33716a296a6945502478722f2d797d2e2e616471202961617d297a3231787a2d63327b7f797b212120777e7b2e"), null, null).execute(new RefreshResponseCallback(0, musicRefreshCallback));
                return;
            default:
                final HashMap map14 = (HashMap) obj;
                MusicTwoFragmentHolder musicTwoFragmentHolder = (MusicTwoFragmentHolder) this.target;
                StringCipher.showLoading(musicTwoFragmentHolder.fragment.context);
                // Builds a request through DataHolder, sets a fixed URL and adds two parameters.
                // One of them is fixed, the other comes from the clicked item.
                HttpRequest request = DataHolder.newRequest();
                request.url = MusicTwoFragmentHolder.decrypt("624a56521c4356144e504c5c1b1e4919021a1b5a541410515c574b01144e504c5c");
                // The item value is parsed as a double and rounded to a whole number, so "12.0" is
                // sent as "12" and "12.6" as "13". A missing value becomes the text "null" and
                // makes parseDouble throw NumberFormatException.
                request.addParam(MusicTwoFragmentHolder.decrypt("635b"), String.valueOf(Math.round(Double.parseDouble(String.valueOf(map14.get(MusicTwoFragmentHolder.decrypt("635b")))))));
                request.addParam(MusicTwoFragmentHolder.decrypt("7e5b5f43"), MusicTwoFragmentHolder.decrypt("645d4747524440"));
                // The response goes to a PlaybackLoader with selector 1, along with the holder and
                // the clicked map.
                request.build().execute(new PlaybackLoader(1, musicTwoFragmentHolder, map14));
                return;
        }
    }

    @Override
    public String getFormattedValue(float f) {
        // Target is always a PlaybackLoader, but its host type depends on kind: 27 uses
        // MusicOneFragment, and every other kind uses the fragment inside a
        // MusicTwoFragmentHolder. The int cast truncates toward zero, so 83.9 becomes 83 and -0.5
        // becomes 0.
        switch (this.kind) {
            case 27:
                return MusicOneFragment.formatLabel((MusicOneFragment) ((PlaybackLoader) this.target).host, (int) f);
            default:
                return MusicTwoFragment.formatLabel(((MusicTwoFragmentHolder) ((PlaybackLoader) this.target).host).fragment, (int) f);
        }
    }

    @Override
    public void onRefresh(RefreshLayout pagerHolder) {
        // Kind 20 hands the refresh layout to AppList1Fragment. Every other kind sends it to
        // HcWallFragment's reload.
        switch (this.kind) {
            case 20:
                AppList1Fragment.bindHolder((AppList1Fragment) this.target, pagerHolder);
                return;
            default:
                HcWallFragment.callReloadPage((HcWallFragment) this.target, pagerHolder);
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab itemInfo, int i) {
        // Runs once per tab position. Kind 4 configures movie tabs, 10 music, 14 game, and every
        // other kind the Lanzou screen's tabs, each through that activity's static bindItem.
        switch (this.kind) {
            case 4:
                MovieActivity.bindItem((MovieActivity) this.target, itemInfo, i);
                return;
            case 10:
                MusicActivity.bindItem((MusicActivity) this.target, itemInfo, i);
                return;
            case 14:
                GameActivity.bindItem((GameActivity) this.target, itemInfo, i);
                return;
            default:
                LanzouActivity.bindItem((LanzouActivity) this.target, itemInfo, i);
                return;
        }
    }
}
