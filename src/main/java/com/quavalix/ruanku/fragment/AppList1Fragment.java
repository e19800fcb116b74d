/*
 * Shows one tab's list of entries loaded from a set of source URLs (str), with the chosen source
 * at strposition and the tab's index into FirstActivity.lanzou at position. A refresh empties the
 * shown lists, seeds them with the pinned entries in app_top, and sends an asynchronous request to
 * the chosen source. Load-more raises the page counter pg and sends another request. The sort
 * button opens a single-choice dialog that switches the source and refreshes again. Static
 * accessors read and set the fields for code outside the class.
 */
package com.quavalix.ruanku.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.FragmentAppListBinding;
import com.quavalix.ruanku.databinding.FragmentTwoBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppList1Fragment extends BaseFragment<FragmentAppListBinding> {

    private String t;
    private String up;
    /**
     * pg holds the page number as decimal text; onLoadMore and pageBack parse it, so it must be
     * set before any load-more.
     */
    private String pg, k, fid, uid, lx, rep;
    /**
     * strposition indexes str and must stay below str.size(); it starts at 0 and is not saved, so
     * after recreation it is back at 0.
     */
    private int position, strposition = 0;
    private HashMap<String, Object> map = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private FragmentTwoBinding binding1;
    private ArrayList<String> str;
    private ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

    /**
     * The lists are stored as passed, not copied, so the caller's later changes to them show up
     * here.
     */
    public AppList1Fragment(FragmentTwoBinding binding, ArrayList<String> str, int position, ArrayList<HashMap<String, Object>> appTop) {
        binding1 = binding;
        this.str = str;
        this.position = position;
        this.app_top = appTop;
    }

    public AppList1Fragment() {
        // The system makes the fragment again this way after a restart; onCreate gives its state back.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the three values only the constructor sets, so that onCreate can bring them back;
        // every value inside the app_top maps must itself be serializable.
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("str", str);
        outState.putInt("position", position);
        outState.putSerializable("app_top", app_top);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null on first creation, and then the constructor's values stay.
        if (savedInstanceState != null) {
            str = savedInstanceState.getStringArrayList("str");
            position = savedInstanceState.getInt("position");
            app_top = (ArrayList<HashMap<String, Object>>) savedInstanceState.getSerializable("app_top");
        }
    }



    @Override
    public void onInitView(Bundle state, final FragmentAppListBinding binding, FragmentActivity activity) {
        // Keeps up to 9999 off-screen item views instead of rebinding them.
        binding.rv.setItemViewCacheSize(9999);
        binding.srl.setOnRefreshListener(this::onRefresh);
        binding.srl.setOnLoadMoreListener(refreshLayout -> onLoadMore(binding, refreshLayout));
        binding.sx.setOnClickListener(v-> onSortClick(v));
        binding.fab.setOnClickListener(v -> onFabClick(binding, v));
        // String.valueOf turns a missing map entry into the text "null" rather than failing.
        binding.gdtz.setContent(String.valueOf(FirstActivity.lanzou.get(position).get(stringDecrypt("", 61))));
        // Starts a refresh with no delay, which runs onRefresh and so makeHttpRequest.
        binding.srl.autoRefresh(0);
    }

    @Override
    public void lazyLoad() {

    }

    private void onRefresh(RefreshLayout response) {
        // Always requests the currently chosen source; the layout argument is unused.
        makeHttpRequest(str.get(strposition));
    }
    private void onLoadMore(FragmentAppListBinding binding, RefreshLayout response) {
        try {
            // The page is advanced before sending, so "3" becomes "4"; a null or non-numeric pg
            // throws here and load-more is marked as failed.
            pg = String.valueOf(Integer.parseInt(pg) + 1);
            http.HttpRequest request = new http.HttpRequest();
            request.url = str.get(strposition);
            request.addHeader(stringDecrypt("", 61),
                    WebSettings.getDefaultUserAgent(requireContext()));

            // Callback type 2 receives the binding, and the reply arrives later on that callback.
            request.send().enqueue(new PlaybackLoader(2, this, binding));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            binding.srl.finishLoadMore(false);
        }
    }

    private void onSortClick(View v) {
        xuan(strposition);
    }


    private void onPositiveClick(DialogInterface dialog, int which) {
        // This is -1 when no row is checked, and then the source stays unchanged.
        int nf = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if (nf != -1) {
            binding.layout.setVisibility(View.GONE);
            binding.srl.autoRefresh();
            // The index is set before the delay-free refresh so that onRefresh reads the newly
            // chosen source.
            strposition = nf;
            binding.srl.autoRefresh(0);
        }
    }

    /**
     * Closes the dialog without changing the source or refreshing.
     */
    private static void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Decodes a hex string, then undoes the chained XOR keyed by the given value.
    public static String stringDecrypt(String hexStr, int key) {
        try {
            // An odd trailing character is ignored, because each byte takes two characters.
            int len = hexStr.length() / 2;
            char[] b = hexStr.toCharArray();
            byte[] h = new byte[len];
            for (int i = 0; i < len; i++) {
                int start = i * 2;
                // The first character's position in the lookup string gives the high nibble and
                // the second gives the low nibble.
                h[i] = (byte) (("".indexOf(b[start]) << 4) | "".indexOf(b[start + 1]));
            }

            // With key 61 this gives 0x42 ^ 0x3D = 0x7F.
            byte t = (byte) (0x42 ^ key);
            h[0] = (byte) (0x75 ^ h[0]);
            for (int i = 1; i < len; i++) {
                // h[i - 1] has already been decoded in place, so bytes must be done in order from
                // the front.
                h[i] = (byte) (h[i] ^ h[i - 1] ^ t);
            }
            return new String(h, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Opens the source picker with row pos preselected; the rows are a shared prefix followed by
     * 1-based numbers, so three sources give rows ending in 1, 2 and 3.
     */
    private void xuan(int pos) {
        String[] r = new String[str.size()];
        final String[] s = new String[str.size()];
        for (int i = 0; i < str.size(); i++) {
            r[i] = stringDecrypt("", 61) + (i + 1);
            s[i] = str.get(i);
        }
        final AlertDialog dialog =
                new MaterialAlertDialogBuilder(context)
                        .setPositiveButton(stringDecrypt("", 61), this::onPositiveClick)
                        .setNegativeButton(stringDecrypt("", 61), AppList1Fragment::onNegativeClick)
                        .setSingleChoiceItems(r, pos, null)
                        .setCancelable(false)
                        .create();
        dialog.setTitle(stringDecrypt("", 61));
        // The window size is changed after show() so that it replaces the default layout that
        // showing applies.
        dialog.show();
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams params = window.getAttributes();
        // Division comes first, so a width of 1085 pixels gives 108 * 9 = 972 pixels.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.animation);
    }

    public void makeHttpRequest(String url) {
        listmap.clear();
        list.clear();
        folder.clear();
        // Pinned entries are copied in first, so they lead every freshly loaded list.
        listmap.addAll(app_top);
        try {
            http.HttpRequest request = new http.HttpRequest();
            request.url = url;
            request.addHeader(stringDecrypt("", 61),
                    WebSettings.getDefaultUserAgent(requireContext()));
                    request.send().enqueue(new RefreshResponseCallback(1, this));

        } catch (Exception e) {
            e.printStackTrace();
            binding.srl.finishRefresh(false);
            binding.layout.setVisibility(View.VISIBLE);
            binding.rv.setVisibility(View.INVISIBLE);
            strposition++;
            if (strposition >= str.size()) {
                strposition = 0;
            }
        }
    }

    private static void onFabClick(FragmentAppListBinding binding, View view) {
        // Refreshes the current source again, just as pulling down would.
        binding.srl.autoRefresh(0);
    }

    /**
     * Lets outside code start a refresh the same way a pull does.
     */
    public static void bindHolder(AppList1Fragment f, RefreshLayout refreshLayout) { f.onRefresh(refreshLayout); }
    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(AppList1Fragment f) { f.pg = String.valueOf(Integer.parseInt(f.pg) - 1); }

    // The source lines (str) and the chosen line (strposition), under the names their readers use.
    public static ArrayList<String> getSourceList(AppList1Fragment f) { return f.str; }
    /**
     * Each of these aliases returns the same live list.
     */
    public static ArrayList<String> sourcesOf(AppList1Fragment f) { return f.str; }
    public static ArrayList<String> getItems(AppList1Fragment f) { return f.str; }
    public static int getSourceIndex(AppList1Fragment f) { return f.strposition; }
    /**
     * No bounds check is made; the next refresh calls str.get with this index.
     */
    public static void setSourceIndex(AppList1Fragment f, int i) { f.strposition = i; }
    public static int getCurrentIndex(AppList1Fragment f) { return f.strposition; }
    public static void setCurrentIndex(AppList1Fragment f, int i) { f.strposition = i; }
    public static int selectedIndexOf(AppList1Fragment f) { return f.strposition; }
    /**
     * Despite its name, this returns strposition; idOf returns position.
     */
    public static int getPosition(AppList1Fragment f) { return f.strposition; }
    /** The tab's index in FirstActivity.lanzou. */
    public static int idOf(AppList1Fragment f) { return f.position; }

    // The list request's parameters, read from the source page (set*Field) and sent (get*).
    public static void setFirstField(AppList1Fragment f, String v) { f.lx = v; }
    public static void setSecondField(AppList1Fragment f, String v) { f.fid = v; }
    public static void setThirdField(AppList1Fragment f, String v) { f.uid = v; }
    /**
     * Must be an integer in text form, because load-more parses it.
     */
    public static void setFourthField(AppList1Fragment f, String v) { f.pg = v; }
    public static void setFifthField(AppList1Fragment f, String v) { f.rep = v; }
    public static void setSixthField(AppList1Fragment f, String v) { f.t = v; }
    public static void setSeventhField(AppList1Fragment f, String v) { f.k = v; }
    public static void setEighthField(AppList1Fragment f, String v) { f.up = v; }
    public static String getFirstParam(AppList1Fragment f) { return f.lx; }
    public static String getSecondParam(AppList1Fragment f) { return f.fid; }
    public static String getThirdParam(AppList1Fragment f) { return f.uid; }
    public static String getFourthParam(AppList1Fragment f) { return f.pg; }
    public static String getFifthParam(AppList1Fragment f) { return f.rep; }
    public static String getSixthParam(AppList1Fragment f) { return f.t; }
    public static String getSeventhParam(AppList1Fragment f) { return f.k; }
    public static String getEighthParam(AppList1Fragment f) { return f.up; }
    /**
     * These aliases return the same eight fields in the same order as get*Param, so getDeviceId is
     * lx and getSign is up.
     */
    public static String getDeviceId(AppList1Fragment f) { return f.lx; }
    public static String getVersion(AppList1Fragment f) { return f.fid; }
    public static String getChannel(AppList1Fragment f) { return f.uid; }
    public static String getLanguage(AppList1Fragment f) { return f.pg; }
    public static String getTimezone(AppList1Fragment f) { return f.rep; }
    public static String getScreen(AppList1Fragment f) { return f.t; }
    public static String getToken(AppList1Fragment f) { return f.k; }
    public static String getSign(AppList1Fragment f) { return f.up; }

    // Subfolders of the page (folder), the shown entries (listmap) and the last list reply (map, list).
    public static ArrayList<HashMap<String, Object>> getNewItems(AppList1Fragment f) { return f.folder; }
    public static ArrayList<HashMap<String, Object>> getAllItems(AppList1Fragment f) { return f.listmap; }
    /**
     * Replaces the field's object instead of filling the existing map; setList does the same for
     * list.
     */
    public static void setMap(AppList1Fragment f, HashMap<String, Object> v) { f.map = v; }
    public static HashMap<String, Object> getMap(AppList1Fragment f) { return f.map; }
    public static void setList(AppList1Fragment f, ArrayList<HashMap<String, Object>> v) { f.list = v; }
    public static ArrayList<HashMap<String, Object>> getList(AppList1Fragment f) { return f.list; }
}
