package com.quavalix.ruanku.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import http.HttpRequest;

/**
 * One source of the second store screen (LanzouActivity): the app list of its page, with
 * pull-to-refresh, load-more and a refresh button. AppListCallback reads the page and sends the
 * list request with the parameters found in it.
 */
public class AppListFragment extends BaseFragment<FragmentAppListBinding> {
    private String url;
    private int id;
    private ArrayList<HashMap<String, Object>> appTop;
    private String token, key, hash, sign, time, code, mark, state;
    private HashMap<String, Object> responseMap = new HashMap<>();
    private ArrayList<HashMap<String, Object>> appList = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> extraApps = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> pageApps = new ArrayList<>();

    public AppListFragment(String url, int id, ArrayList<HashMap<String, Object>> appTop) {
        this.url = url;
        this.id = id;
        this.appTop = appTop;
    }

    public AppListFragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putInt("id", id);
        outState.putSerializable("appTop", appTop);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            id = savedInstanceState.getInt("id");
            appTop = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("appTop");
        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentAppListBinding binding, FragmentActivity activity) {
        binding.sx.setVisibility(View.GONE);
        binding.srl.setOnRefreshListener(refreshLayout -> load(binding, 0));
        binding.srl.setOnLoadMoreListener(refreshLayout -> {
            try {
                sign = String.valueOf(Integer.parseInt(sign) + 1);
                load(binding, 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                binding.srl.finishLoadMore(false);
            }
        });
        binding.fab.setOnClickListener(v -> binding.srl.autoRefresh(0));
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {
    }

    /** Requests the source page: mode 0 starts the list anew, any other mode loads the next page. */
    private void load(FragmentAppListBinding binding, int mode) {
        if (mode == 0) {
            appList.clear();
            extraApps.clear();
            appList.addAll(appTop);
        }
        try {
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.addHeader(AppListCallback.decodeHexXor("286f5f5e16256f4b4253"), WebSettings.getDefaultUserAgent(requireContext()));
            request.build().enqueue(new AppListCallback(this, binding, mode));
        } catch (Exception e) {
            e.printStackTrace();
            new UiUpdateRunnable(binding, mode == 0 ? 2 : 0).run();
        }
    }

    // The list request's parameters: read from the page (setForm*) and sent (getSession*).
    public static void setFormToken(AppListFragment f, String v) { f.token = v; }
    public static void setFormKey(AppListFragment f, String v) { f.key = v; }
    public static void setFormHash(AppListFragment f, String v) { f.hash = v; }
    public static void setFormSign(AppListFragment f, String v) { f.sign = v; }
    public static void setFormTime(AppListFragment f, String v) { f.time = v; }
    public static void setFormCode(AppListFragment f, String v) { f.code = v; }
    public static void setFormMark(AppListFragment f, String v) { f.mark = v; }
    public static void setFormState(AppListFragment f, String v) { f.state = v; }
    public static String getSessionToken(AppListFragment f) { return f.token; }
    public static String getSessionKey(AppListFragment f) { return f.key; }
    public static String getSessionHash(AppListFragment f) { return f.hash; }
    public static String getSessionSign(AppListFragment f) { return f.sign; }
    public static String getSessionTime(AppListFragment f) { return f.time; }
    public static String getSessionCode(AppListFragment f) { return f.code; }
    public static String getSessionMark(AppListFragment f) { return f.mark; }
    public static String getSessionState(AppListFragment f) { return f.state; }

    public static String getWebsiteUrl(AppListFragment f) { return f.url; }
    public static String sourceOf(AppListFragment f) { return f.url; }
    /** The tab's index in FirstActivity.lanzou. */
    public static int idOf(AppListFragment f) { return f.id; }

    // Subfolders of the page (extraApps), the shown entries (appList) and the last list reply.
    public static ArrayList<HashMap<String, Object>> getExtraApps(AppListFragment f) { return f.extraApps; }
    public static ArrayList<HashMap<String, Object>> getAppList(AppListFragment f) { return f.appList; }
    public static void setResponseMap(AppListFragment f, HashMap<String, Object> v) { f.responseMap = v; }
    public static HashMap<String, Object> getResponseMap(AppListFragment f) { return f.responseMap; }
    public static void setPageApps(AppListFragment f, ArrayList<HashMap<String, Object>> v) { f.pageApps = v; }
    public static ArrayList<HashMap<String, Object>> getPageApps(AppListFragment f) { return f.pageApps; }
    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(AppListFragment f) { f.sign = String.valueOf(Integer.parseInt(f.sign) - 1); }
}
