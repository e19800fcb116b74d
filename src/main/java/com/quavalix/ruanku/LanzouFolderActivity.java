/*
 * Shows a pull-to-refresh, load-more list for a URL passed in the launching intent, sending each
 * request through HttpRequest with the WebView default user agent. onRefresh clears the result
 * lists and queues a LanzouFolderPageCallback with 0; onLoadMore advances pg and queues one with
 * 1. The callback reads and writes this activity's paging fields and lists through the static get
 * and set methods, so those fields are state shared between the activity and its responses.
 * Tapping the content card opens a bottom sheet that shows the content text, with buttons to close
 * it or to copy the text to the clipboard.
 */
package com.quavalix.ruanku;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityLanzouFolderBinding;
import com.quavalix.ruanku.databinding.DialogTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import http.HttpRequest;
import util.StringCipher;

public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * listmap, list and folder are emptied at the start of each refresh. map, map1 and listmap1
     * are not cleared here; their setters replace them whole.
     */
    private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
    private HashMap<String, Object> map1 = new HashMap<>();
    private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
    private String str;
    /**
     * pg is held as a decimal string: onLoadMore parses it and adds one, pageBack subtracts one,
     * and setPg stores whatever value it is given.
     */
    private String pg;
    private String up;
    private String k;
    private String t;
    private String uid;
    private String fid;
    private String rep;
    private String lx;
    private String vip;
    private void initData() {
        // Both listeners are registered before autoRefresh, so the automatic first refresh reaches
        // onRefresh.
        binding.srl.setOnRefreshListener(this::onRefresh);
        binding.srl.setOnLoadMoreListener(this::onLoadMore);
        binding.srl.autoRefresh();
    }
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * Here the binding parameter is the dialog's DialogTextBinding, and it hides the activity's
     * binding field. requireNonNull throws if the sheet's design_bottom_sheet frame is not found.
     * Otherwise the sheet opens fully expanded rather than at its peek height, and
     * LanzouSlideCallback is attached to it.
     */
    private void onDialogShow(BottomSheetDialog dialog, DialogTextBinding binding, DialogInterface dialogInterface) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        Objects.requireNonNull(bottomSheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new LanzouSlideCallback(this, binding));
    }
    private static void onDismissClick(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Package-level bridge that lets code outside this class reach the private copy handler.
     */
    static void onCopyClick(LanzouFolderActivity activity, BottomSheetDialog dialog, View view) {
        activity.onCopyClick(dialog, view);
    }

    private void onCopyClick(BottomSheetDialog dialog, View view) {
        // The dialog closes first. binding here is the activity's own, so the copied text is the
        // content view's text as read at copy time.
        dialog.dismiss();
        // The system service name comes from stringDecrypt, and the result is cast to
        // ClipboardManager, so a different service type would throw ClassCastException.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(stringDecrypt("", 49));
        ClipData clipData = ClipData.newPlainText(stringDecrypt("", 49), String.valueOf(binding.content.getText()));
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, stringDecrypt("", 49), Toast.LENGTH_SHORT).show();
    }
    private void onShareClick(View view) {
        DialogTextBinding dialogBinding = DialogTextBinding.inflate(LayoutInflater.from(context));
        // setOnShowListener is registered before show(), so the expansion and the slide callback
        // apply to this first display.
        final BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setOnShowListener(dialogInterface -> onDialogShow(dialog, dialogBinding, dialogInterface));
        dialog.show();
        // Animations and corners are applied after show(), and the subtitle copies the content
        // text as it stands when the card is tapped.
        dialog.getWindow().setWindowAnimations(R.style.BottomAnimation);
        StringCipher.setCorners(context, dialogBinding.getRoot(), 24, 24, 0, 0);
        dialogBinding.subTitle.setText(String.valueOf(binding.content.getText()));
        // button1 only dismisses; button2 dismisses and copies through onCopyClick.
        dialogBinding.button1.setOnClickListener(view1 -> onDismissClick(dialog, view1));
        dialogBinding.button2.setOnClickListener(view1 -> onCopyClick(dialog, view1));
    }
    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        //下拉刷新
        listmap.clear();
        // The lists are emptied before the request is queued, so the results of a refresh start
        // from empty collections.
        list.clear();
        folder.clear();
        try {
            HttpRequest request = new HttpRequest();
            // The URL is the intent extra stored under a stringDecrypt key. The header value is
            // WebView's default user agent, so the server sees the agent a WebView would send.
            request.url = getIntent().getStringExtra(stringDecrypt("", 49));
            request.addHeader(stringDecrypt("", 49), WebSettings.getDefaultUserAgent(context));
            // Refresh queues the callback with 0 and load-more with 1; the request runs
            // asynchronously, so this method returns before any response arrives.
            request.build().enqueue(new LanzouFolderPageCallback(this, 0));
        } catch (Exception e) {
            // Any exception while building or queuing the request is only logged.
            e.printStackTrace();
        }
    }
    private void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        //上拉加载
        try {
            // pg advances before the request is sent, for example from "2" to "3". If pg is still
            // null or not numeric, parseInt throws NumberFormatException, which is caught below,
            // and no request is sent.
            pg = String.valueOf(Integer.parseInt(pg) + 1);
            HttpRequest request = new HttpRequest();
            request.url = getIntent().getStringExtra(stringDecrypt("", 49));
            request.addHeader(stringDecrypt("", 49), WebSettings.getDefaultUserAgent(context));
            request.build().enqueue(new LanzouFolderPageCallback(this, 1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same pair-to-byte and chained XOR scheme as LanzouActivity.stringDecrypt, but with
     * the constants 0x16 and 0x64, so the same input gives different output in the two classes.
     * keyBase 49 gives key 0x64 ^ 0x31 = 0x55. Failures are logged and return an empty string.
     */
    public static String stringDecrypt(String original, int keyBase) {
        try {
            int destByteLen = original.length() >> 1;

            char[] encrypted = original.toCharArray();
            byte[] dest = new byte[destByteLen];
            for (int i = 0; i < destByteLen; i++) {
                dest[i] = (byte) (("".indexOf(encrypted[2 * i]) << 4) | "".indexOf(encrypted[2 * i + 1]));
            }

            byte key = (byte) (0x64 ^ keyBase);
            byte lastByte = (byte) (dest[0] ^ 0x16);
            dest[0] = lastByte;

            for (int j = 1; j < destByteLen; j++) {
                lastByte ^= dest[j] ^ key;
                dest[j] = lastByte;
            }
            return new String(dest, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * These static wrappers forward to the private handlers, so other classes can invoke them when
     * given an activity instance.
     */
    public static void onBackClick(LanzouFolderActivity activity, View view) { activity.onBackClick(view); }
    public static void onShareClick(LanzouFolderActivity activity, View view) { activity.onShareClick(view); }
    public static void onRefresh(LanzouFolderActivity activity, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) { activity.onRefresh(refreshLayout); }
    public static void onLoadMore(LanzouFolderActivity activity, com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) { activity.onLoadMore(refreshLayout); }

    // Field accessors used by LanzouFolderPageCallback and its replies
    public static String getFid(LanzouFolderActivity activity) {
        return activity.fid;
    }

    public static ArrayList getFolder(LanzouFolderActivity activity) {
        // The getters return the live field objects, not copies, so a caller's edits change this
        // activity's state directly.
        return activity.folder;
    }

    public static String getK(LanzouFolderActivity activity) {
        return activity.k;
    }

    public static ArrayList getList(LanzouFolderActivity activity) {
        return activity.list;
    }

    public static ArrayList getListmap(LanzouFolderActivity activity) {
        return activity.listmap;
    }

    public static ArrayList getListmap1(LanzouFolderActivity activity) {
        return activity.listmap1;
    }

    public static String getLx(LanzouFolderActivity activity) {
        return activity.lx;
    }

    public static HashMap getMap(LanzouFolderActivity activity) {
        return activity.map;
    }

    public static HashMap getMap1(LanzouFolderActivity activity) {
        return activity.map1;
    }

    public static String getPg(LanzouFolderActivity activity) {
        return activity.pg;
    }

    public static String getRep(LanzouFolderActivity activity) {
        return activity.rep;
    }

    public static String getT(LanzouFolderActivity activity) {
        return activity.t;
    }

    public static String getUid(LanzouFolderActivity activity) {
        return activity.uid;
    }

    public static String getUp(LanzouFolderActivity activity) {
        return activity.up;
    }

    public static void setFid(LanzouFolderActivity activity, String fid) {
        activity.fid = fid;
    }

    public static void setK(LanzouFolderActivity activity, String k) {
        activity.k = k;
    }

    public static void setList(LanzouFolderActivity activity, ArrayList list) {
        // The collection setters swap the reference. The next onRefresh clears the newly set list,
        // and a list obtained earlier through getList is no longer the one the activity holds.
        activity.list = list;
    }

    public static void setListmap1(LanzouFolderActivity activity, ArrayList listmap1) {
        activity.listmap1 = listmap1;
    }

    public static void setLx(LanzouFolderActivity activity, String lx) {
        activity.lx = lx;
    }

    public static void setMap(LanzouFolderActivity activity, HashMap map) {
        activity.map = map;
    }

    public static void setMap1(LanzouFolderActivity activity, HashMap map1) {
        activity.map1 = map1;
    }

    public static void setPg(LanzouFolderActivity activity, String pg) {
        activity.pg = pg;
    }

    // Takes back the page a failed load-more advanced, so that a retry asks it again.
    public static void pageBack(LanzouFolderActivity activity) {
        // Throws NumberFormatException, which is not caught here, if pg is null or not numeric.
        activity.pg = String.valueOf(Integer.parseInt(activity.pg) - 1);
    }

    public static void setRep(LanzouFolderActivity activity, String rep) {
        activity.rep = rep;
    }

    public static void setT(LanzouFolderActivity activity, String t) {
        activity.t = t;
    }

    public static void setUid(LanzouFolderActivity activity, String uid) {
        activity.uid = uid;
    }

    public static void setUp(LanzouFolderActivity activity, String up) {
        activity.up = up;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // Inset handling for the list is passed to LanzouInsetsListener, which is given this
        // activity.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rv, new LanzouInsetsListener(this));
        binding.back.setOnClickListener(this::onBackClick);
        StringCipher.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // initData starts an automatic refresh, so loading begins during setup, before the content
        // card listener is attached.
        initData();
        binding.contentCard.setOnClickListener(this::onShareClick);
    }
}
