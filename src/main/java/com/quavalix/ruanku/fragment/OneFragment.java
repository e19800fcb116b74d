/*
 * Drives an app-store style home screen: lazyLoad fills a banner carousel, a tools grid and a
 * scrolling notice from static data held by FirstActivity. onInitView sets the header texts, card
 * corners and share and search clicks, then runs loadAppIcons on a one-shot background thread.
 * loadAppIcons reads a URL list from FirstActivity.config and sends one HTTP request per URL, each
 * handled by an UpdateCheckTask and counted by an IdGenerator paired with a HomeBatchListener.
 * Results reach bindAppList through scheduleUiUpdate, which moves the work onto the UI thread. The
 * ApiClient kept in requestManager is shared with onDestroyView, which stops its executor.
 */
package com.quavalix.ruanku.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.AppDetailsActivity;
import com.quavalix.ruanku.BrowserActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.SearchAppActivity;
import com.quavalix.ruanku.adapter.BannerAdapter;
import com.quavalix.ruanku.adapter.HomeAppListAdapter;
import com.quavalix.ruanku.adapter.HomeToolsAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentOneBinding;
import com.quavalix.ruanku.utils.ApiClient;
import com.quavalix.ruanku.utils.IdGenerator;
import com.quavalix.ruanku.utils.UpdateCheckTask;

import model.LoadMoreListener;
import util.StringCipher;
import com.quavalix.ruanku.utils.ConfigSource;
import http.HttpRequest;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OneFragment extends BaseFragment<FragmentOneBinding>

{

    /**
     * Null until loadAppIcons runs, which is why onDestroyView checks it before stopping the
     * executor.
     */
    private ApiClient requestManager;


    /**
     * Click handler for the tools grid. When one map field equals a fixed value, the link opens
     * inside BrowserActivity with two extras copied from the map; otherwise a map value is parsed
     * as a Uri and sent as an implicit intent with a fixed action.
     */
    private void openBannerLink(View view, HashMap map, int position) {

        // String.valueOf turns a missing key into "null" instead of throwing, so this comparison
        // cannot fail on absent fields.
        if (String.valueOf(map.get(stringDecrypt("",21))).equals(stringDecrypt("",21))) {

            Intent intent = new Intent(view.getContext(),BrowserActivity.class);

            intent.putExtra(stringDecrypt("",21),String.valueOf(map.get(stringDecrypt("",21))));

            intent.putExtra(stringDecrypt("",21),String.valueOf(map.get(stringDecrypt("",21))));

            startActivity(intent);

        } else  {

           // Only the implicit intent is guarded, since startActivity throws
           // ActivityNotFoundException when no app can handle it; the error is printed and nothing
           // opens.
           try {

               Uri uri = Uri.parse(String.valueOf(map.get(stringDecrypt("",21))));

               Intent intent = new Intent();

               intent.setAction(stringDecrypt("",21));

               intent.setData(uri);

               startActivity(intent);

           } catch (Exception e) {

               e.printStackTrace();

           }

        }

    }

    /**
     * Shares text taken from FirstActivity.config through the system chooser.
     */
    private void onShareClick(View view) {

        Intent sendIntent = new Intent();

        sendIntent.setAction(stringDecrypt("",21));

        sendIntent.putExtra(stringDecrypt("",21), String.valueOf(FirstActivity.config.get(stringDecrypt("",21))));

        sendIntent.setType(stringDecrypt("",21));

        startActivity(Intent.createChooser(sendIntent, stringDecrypt("",21)));

    }

    private void onSearchClick(View view) {

        startActivity(new Intent(context, SearchAppActivity.class));

    }

    /**
     * Opens AppDetailsActivity for a tapped list item; inAppList picks which entry of appUrls the
     * item's list came from.
     */
    private void onAppItemClick(List appUrls, int inAppList, View view, HashMap map, int position) {

        Intent intent = new Intent(requireContext(), AppDetailsActivity.class);

        intent.putExtra(stringDecrypt("",21),String.valueOf(map.get(stringDecrypt("",21))));

        intent.putExtra(stringDecrypt("",21),String.valueOf(map.get(stringDecrypt("",21))));

        intent.putExtra(stringDecrypt("",21),String.valueOf(map.get(stringDecrypt("",21))));

        intent.putExtra(stringDecrypt("",21), stringDecrypt("",21) + map.get(stringDecrypt("",21)));

        // This extra combines the part of the source URL found between two markers, extracted by
        // StringCipher.substringBetween, with a field of the tapped item.
        intent.putExtra(stringDecrypt("",21),

                stringDecrypt("",21) + StringCipher.substringBetween((String) appUrls.get(inAppList),stringDecrypt("",21),stringDecrypt("",21)) + stringDecrypt("",21) + map.get(stringDecrypt("",21)));

        startActivity(intent);

    }

    /**
     * Must run on the UI thread: it animates the change, installs a new list adapter and attaches
     * a count badge to views.zjgx.
     */
    private void bindAppList(FragmentOneBinding views, ArrayList appHtmlResults, List appUrls, int inAppList) {

        TransitionManager.beginDelayedTransition(views.getRoot(), new AutoTransition());

        BaseAdapter<HashMap<String, Object>> zjrvAdapter = new HomeAppListAdapter(appHtmlResults);

        zjrvAdapter.setOnItemClickListener(

                (view, map, position) -> onAppItemClick(appUrls, inAppList, view, map, position));

        views.zjrv.setAdapter(zjrvAdapter);

        BadgeDrawable drawable = BadgeDrawable.create(context);

        drawable.setVisible(true, false);

        // 应用数量标记
        String countText = stringDecrypt("",21) + appHtmlResults.size();

        // Text is set and the badge redrawn only when it differs from what the badge already
        // shows; with 5 results the text is the prefix followed by "5".
        if (!TextUtils.equals(drawable.getText(), countText)) {

            drawable.setText(countText);

            drawable.invalidateSelf();

        }

        BadgeUtils.attachBadgeDrawable(drawable, views.zjgx);

    }

    /**
     * loadAppIcons and network callbacks run off the main thread, so view work is posted through
     * the activity's runOnUiThread.
     */
    private void scheduleUiUpdate(FragmentOneBinding views, List appUrls, ArrayList appHtmlResults, int inAppList) {

        context.runOnUiThread(() -> bindAppList(views, appHtmlResults, appUrls, inAppList));

    }

    // Entry point used by the response handler and the batch listener.
    public static void scheduleUiUpdate(OneFragment fragment, FragmentOneBinding views, ArrayList appUrls, ArrayList appHtmlResults, int inAppList) {
        fragment.scheduleUiUpdate(views, appUrls, appHtmlResults, inAppList);
    }

    private void loadAppIcons(FragmentOneBinding views) {

        // Round-tripping through Gson turns whatever object the config holds under this key into
        // an ArrayList<String>.
        ArrayList<String> urls = GsonFactory.getSingletonGson().fromJson(

                GsonFactory.getSingletonGson().toJson(FirstActivity.config.get(stringDecrypt("",21))), new TypeToken<ArrayList<String>>() {}.getType()

        );
        ArrayList appUrls = new ArrayList<String>(urls);
        ApiClient apiClient = new ApiClient(this.context);
        this.requestManager = apiClient;

        // With no URLs, the list is bound at once with no items, so the badge count is 0.
        if (appUrls.isEmpty()) {

            scheduleUiUpdate(views, appUrls, new ArrayList(), 0);

        } else {
            // The generator is sized to the number of URLs so it can count off one finished
            // request per URL.
            IdGenerator generator = new IdGenerator(appUrls.size(), new androidx.transition.HomeBatchListener(this, views, appUrls));
            for (String item : (ArrayList<String>) appUrls) {
                try {
                    HttpRequest httpRequest = new HttpRequest();
                    httpRequest.url = item;
                    // Header name comes from ApiClient.decryptString; the value is the WebView
                    // default user agent.
                    httpRequest.setHeader(ApiClient.decryptString(),WebSettings.getDefaultUserAgent(apiClient.context));
                    httpRequest.send().enqueue(new UpdateCheckTask(apiClient, generator, item));

                } catch (Exception e) {
                    // A request that fails to build or send still advances the generator, so its
                    // count keeps matching the URL list.
                    generator.nextId();
                }
            }

        }

    }

    /**
     * Pairs of characters become bytes through their positions in charset, then a chained XOR is
     * undone; any exception is printed and an empty string returned.
     */
    public static String stringDecrypt(String str, int encryptKey) {

        try {

            final String charset = "";

            byte[] src = new byte[str.length() / 2];

            char[] ch = str.toCharArray();

            for (int i = 0; i < src.length; i++) {

                // The first character of each pair gives the high four bits and the second the low
                // four.
                src[i] = (byte) (charset.indexOf(ch[i * 2]) << 4 | charset.indexOf(ch[i * 2 + 1]));

            }

            //解码

            byte key = (byte)(encryptKey ^ 72);

            // key is encryptKey XOR 72, so 21 gives 93; the first byte is only XORed with 83.
            byte previousByte = (byte)(src[0] ^ 83);
            src[0] = previousByte;

            for (int j = 1; j < src.length; j++) {

                // Each later byte is XORed with the previous decoded byte and key, so bytes must
                // be decoded in order.
                byte decodedByte = (byte)(src[j] ^ previousByte ^ key);
                src[j] = decodedByte;
                previousByte = decodedByte;
            }

            // Bytes are converted with the named charset; an unsupported name lands in the catch.
            return new String(src, "");

        } catch (Exception e) {

            e.printStackTrace();

        }

        return "";

    }

    /**
     * Builds the home content from FirstActivity.banner, FirstActivity.homeTools and
     * FirstActivity.config once the fragment becomes visible.
     */
    @Override
    public void lazyLoad() {

        try {

            ArrayList banners = new ArrayList<LoadMoreListener>();

            for (int i = 0; i < FirstActivity.banner.size(); i++) {

                LoadMoreListener item = new LoadMoreListener();

                item.title = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",21)));
                item.type = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",21)));
                item.url = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",21)));
                item.imageUrl = String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("",21)));

                banners.add(item);
                // Runs inside the loop, so the carousel is rebuilt after each item and holds all
                // of them after the last pass; with no banners it is never set.
                binding.banner.setAdapter(new BannerAdapter()).setLifecycleRegistry(getLifecycle()).create(banners);

            } TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());                  //工具

            // Tool taps share openBannerLink with its in-app or external choice.
            BaseAdapter<HashMap<String, Object>> rvAdapter = new HomeToolsAdapter(FirstActivity.homeTools);

            rvAdapter.setOnItemClickListener(

                    (view, map, position) -> openBannerLink(view, map, position));

            binding.rv.setAdapter(rvAdapter);

            binding.gdtz.setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("",21))));

        } catch (Exception e) {

            // Any exception stops the remaining steps, leaving later views unfilled.
            e.printStackTrace();

        }

    }

    /**
     * shutdownNow drops queued requests and interrupts running ones on the ApiClient executor once
     * the view is gone.
     */
    @Override
    public void  onDestroyView () {
        super.onDestroyView();
        if (requestManager != null) {
            requestManager.executor.shutdownNow();
        }
    }
    @SuppressLint("UnsafeOptInUsageError")
    @Override
    public void onInitView(Bundle savedInstanceState, FragmentOneBinding views, FragmentActivity activity) {

        // Header texts come from three config fields; a missing key shows as "null".
        views.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",21))));

        views.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",21))));

        views.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("",21))));

        // The first card gets radius 12 on two corners and 0 on the other two; the second gets 24
        // on all four.
        StringCipher.setCorners(context,views.cardOne,12,12,0,0);

        StringCipher.setCorners(context,views.cardTwo,24,24,24,24);

        views.iconCard.setOnClickListener(view -> onShareClick(view));                              //分享

        views.searchCard.setOnClickListener(view -> onSearchClick(view));                           //搜索

        // A fresh single-thread executor runs only loadAppIcons; shutdown after submitting lets
        // that task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadAppIcons(views));
        executor.shutdown();
    }

}
