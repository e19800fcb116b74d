/*
 * A page that fills its header and four custom menu rows from the shared maps FirstActivity.config
 * and FirstActivity.fourItem, then gives every tappable view a ViewClickListener carrying this
 * fragment and a numeric id. The static call* methods forward to private handlers that open other
 * screens, share a config value, clean the cache on a worker thread, open a menu entry, or switch
 * the launcher icon. Icon switching pairs the six-entry dialog list with ALIAS_NAMES by position,
 * enables the chosen alias component and disables the rest. Every literal passes through
 * stringDecrypt at the point of use.
 */
package com.quavalix.ruanku.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quavalix.ruanku.R;
import com.quavalix.ruanku.BrowserActivity;
import com.quavalix.ruanku.DownActivity;
import com.quavalix.ruanku.FirstActivity;
import com.quavalix.ruanku.LoveActivity;
import com.quavalix.ruanku.adapter.IconListAdapter;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.base.BaseFragment;
import com.quavalix.ruanku.databinding.DialogSelectBinding;
import com.quavalix.ruanku.databinding.FragmentFourBinding;
import com.quavalix.ruanku.utils.CacheCleanTask;

import java.util.ArrayList;
import java.util.HashMap;

public class FourFragment extends BaseFragment<FragmentFourBinding> {

    /**
     * Cache size text captured by startWorkerTask just before cleaning starts; it is read back
     * through getKey and keeps its last value until the next clean.
     */
    private String key;

    // 启动图标别名
    private static final String[] ALIAS_NAMES = {stringDecrypt("", 60), stringDecrypt("", 60), stringDecrypt("", 60), stringDecrypt("", 60), stringDecrypt("", 60), stringDecrypt("", 60)};

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentFourBinding binding, FragmentActivity activity) {
        // Each header text is String.valueOf of a config lookup, so a missing key shows the text
        // "null" instead of throwing.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        binding.size.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));

        /* 设置第一个卡片的样式 */
        util.StringCipher.setCorners(context, binding.cardOne, 12, 12, 0, 0);
        /* 设置第二个卡片的样式 */
        util.StringCipher.setCorners(context, binding.cardTwo, 24, 24, 24, 24);

        /* 快捷图标绑定点击监听 */
        binding.one.setOnClickListener(new ViewClickListener(this, 1));
        // Each listener gets this fragment and a distinct id, 0 through 9 across the page, so one
        // listener class can serve every tap.
        binding.two.setOnClickListener(new ViewClickListener(this, 2));
        binding.three.setOnClickListener(new ViewClickListener(this, 3));
        binding.four.setOnClickListener(new ViewClickListener(this, 4));
        binding.five.setOnClickListener(new ViewClickListener(this, 5));

        /* 设置自定义菜单内容以及点击监听 */
        try {
            /* 快捷入口 */
            binding.oneName.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))));
            // A row's text and listener are set together, so a row whose entry is missing never
            // becomes clickable; openItemOne to openItemFour rely on this when they index fourItem
            // without a guard.
            binding.oneContent.setText(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))));
            binding.itemOne.setOnClickListener(new ViewClickListener(this, 6));

            binding.twoName.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))));
            binding.twoContent.setText(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))));
            binding.itemTwo.setOnClickListener(new ViewClickListener(this, 7));

            binding.threeName.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))));
            binding.threeContent.setText(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))));
            binding.itemThree.setOnClickListener(new ViewClickListener(this, 8));

            binding.fourName.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))));
            binding.fourContent.setText(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))));
            binding.itemFour.setOnClickListener(new ViewClickListener(this, 9));

        /* 捕获索引、空指针异常 */
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            // The catch stops at the first failing row: with only two entries, get(2) throws, rows
            // three and four keep their layout text and get no listener, and the page still loads.
            e.printStackTrace();
        }
        // Set after the try so the icon card stays clickable even when the menu rows fail.
        binding.iconCard.setOnClickListener(new ViewClickListener(this, 0));
    }

    /* 打开下载页面 */
    private void openDownloads(View view) {
        // Explicit intent with no extras.
        Intent intent = new Intent(context, DownActivity.class);
        startActivity(intent);
    }

    /* 分享配置内容 */
    private void shareConfig(View view) {
        // Builds an implicit intent from decoded literals: an action, one extra whose value comes
        // from config, and a MIME type; createChooser makes the system show its app picker instead
        // of a remembered default.
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 60));
        intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        intent.setType(stringDecrypt("", 60));
        startActivity(Intent.createChooser(intent, stringDecrypt("", 60)));
    }

    /* 分享配置内容 */
    private void shareConfigCopy(View view) {
        // Same steps as shareConfig with its own decoded literals for the action, extra, config
        // key, type and chooser title, so the two can differ only through those strings.
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 60));
        intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.config.get(stringDecrypt("", 60))));
        intent.setType(stringDecrypt("", 60));
        startActivity(Intent.createChooser(intent, stringDecrypt("", 60)));
    }

    /* 在后台线程执行任务 */
    private void startWorkerTask(View view) {
        try {
            // The size is read before the loading indicator and thread start; a failure is
            // rethrown unchecked, so neither the indicator nor the clean runs.
            key = util.StringCipher.getCacheSize(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        util.StringCipher.showLoading(context);
        // The handler is given this fragment and the context, and CacheCleanTask receives it, so
        // the work runs on a new thread rather than the main thread.
        handlers.DataHolder handler = new handlers.DataHolder(6, this, context);
        new Thread(new CacheCleanTask(handler, 0)).start();
    }

    /* 打开 LoveActivity 页面 */
    private void openLoveScreen(View view) {
        // Explicit intent with no extras.
        Intent intent = new Intent(context, LoveActivity.class);
        startActivity(intent);
    }

    /* 切换图标弹框 */
    private void showIconDialog(View view) {
        try {
            // Entries are built in the same order as ALIAS_NAMES, since onAliasSelected uses the
            // tapped position to index that array; each map holds a decoded string and a drawable
            // under decoded keys that IconListAdapter reads.
            ArrayList<HashMap<String, Object>> list = new ArrayList<>();

            HashMap<String, Object> item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
            list.add(item);

            item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.drawable.launcher_two));
            list.add(item);

            item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.drawable.launcher_three));
            list.add(item);

            item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.drawable.launcher_four));
            list.add(item);

            item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.drawable.launcher_five));
            list.add(item);

            item = new HashMap<>();
            item.put(stringDecrypt("", 60), stringDecrypt("", 60));
            item.put(stringDecrypt("", 60), ContextCompat.getDrawable(context, R.drawable.launcher_six));
            list.add(item);

            // The dialog is shown before the adapter is attached; the list fills in once the
            // RecyclerView gets its adapter.
            AlertDialog dialog = new MaterialAlertDialogBuilder(context).create();
            DialogSelectBinding binding = DialogSelectBinding.inflate(LayoutInflater.from(context));

            dialog.setView(binding.getRoot());
            dialog.show();
            BaseAdapter<HashMap<String, Object>> adapter = new IconListAdapter(list);
            // LoadMoreListener is handed the dialog so the selection handler can dismiss it.
            adapter.setOnItemClickListener(new LoadMoreListener(this, dialog));
            // Three columns lay the six icons out as two rows of three.
            binding.rv.setLayoutManager(new GridLayoutManager(context, 3));
            binding.rv.setAdapter(adapter);
        } catch (Exception e) {
            // Any failure, such as a missing drawable, is only logged; if it happens after show
            // the dialog stays open without a list.
            e.printStackTrace();
        }
    }

    /* 图标弹框点击事件 */
    private void onAliasSelected(AlertDialog dialog, View view, HashMap<String, Object> stringObjectHashMap, int position) {
        // Dismiss first, then apply; positions 0 to 5 select the matching ALIAS_NAMES entry, and a
        // position of 6 or more would throw ArrayIndexOutOfBoundsException.
        dialog.dismiss();
        switchToAlias(ALIAS_NAMES[position]);
    }

    /* 自定义菜单点击事件 */
    private void openItemOne(View view) {
        // A decoded field of entry 0 is compared with a decoded constant: on a match the entry
        // opens in BrowserActivity with two fields passed as extras, otherwise another field is
        // parsed as a Uri and handed to an implicit intent.
        if (String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))).equals(stringDecrypt("", 60))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))));
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))));
            startActivity(intent);
        } else {
            // Only the implicit launch is guarded, so a failure such as no app able to handle the
            // Uri is logged, while the BrowserActivity branch has no such catch.
            try {
                Uri uri = Uri.parse(String.valueOf(FirstActivity.fourItem.get(0).get(stringDecrypt("", 60))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 60));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same logic as openItemOne, applied to entry 1.
     */
    private void openItemTwo(View view) {
        if (String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))).equals(stringDecrypt("", 60))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))));
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(FirstActivity.fourItem.get(1).get(stringDecrypt("", 60))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 60));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same logic as openItemOne, applied to entry 2.
     */
    private void openItemThree(View view) {
        if (String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))).equals(stringDecrypt("", 60))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))));
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(FirstActivity.fourItem.get(2).get(stringDecrypt("", 60))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 60));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same logic as openItemOne, applied to entry 3.
     */
    private void openItemFour(View view) {
        if (String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))).equals(stringDecrypt("", 60))) {
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))));
            intent.putExtra(stringDecrypt("", 60), String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))));
            startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse(String.valueOf(FirstActivity.fourItem.get(3).get(stringDecrypt("", 60))));
                Intent intent = new Intent();
                intent.setAction(stringDecrypt("", 60));
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置渐变色
    private void setGradientDrawable(View view, String start, String end) {
        // Colors run from top-left to bottom-right; Color.parseColor throws
        // IllegalArgumentException for text that is neither a # hex color nor a known color name,
        // leaving the background unchanged.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(start), Color.parseColor(end)});
        view.setBackground(drawable);
    }

    /* 字符串解密 将十六进制字符串转回 byte[] 再用密钥+固定值做异或还原 */
    public static String stringDecrypt(String data, int key) {
        try {
            int key2 = key;
            // Two characters make one byte, so the output length is half the input length and an
            // odd final character is ignored; each character's nibble is its position in the
            // lookup alphabet string.
            final int length = data.length() / 2;
            final char[] dataChars = data.toCharArray();
            final byte[] data2 = new byte[length];
            for (int i = 0; i < length; i++) {
                final int pos = i * 2;
                data2[i] = (byte) ("".indexOf(dataChars[pos]) << 4 | "".indexOf(dataChars[pos + 1]));
            }
            // Only the low 8 bits of key are used; key 60 gives b = 0x3C.
            byte b = (byte) key2;
            // Decoding chains: byte 0 is XORed with 35, and each later byte with the already
            // decoded previous byte and b. For raw bytes 0x10, 0x20 with b = 0x3C: 0x10 ^ 0x23 =
            // 0x33, then 0x20 ^ 0x33 ^ 0x3C = 0x2F.
            data2[0] ^= 35;
            for (int i2 = 1; i2 < length; i2++) {
                data2[i2] ^= data2[i2 - 1] ^ b;
            }
            // Any exception, such as an unsupported charset name, is logged and the empty string
            // is returned, so callers never receive null.
            return new String(data2, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 切换启用的图标别名
    private void switchToAlias(String selectedAlias) {
        // Every alias is visited: the selected one is enabled and each other one disabled, so at
        // most one alias stays active; if selectedAlias matches none, all are disabled.
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        for (String alias : ALIAS_NAMES) {
            // The component's class name is formed by joining the package name and the alias
            // through AppHelpers.concat.
            ComponentName componentName = new ComponentName(packageName, android.support.v4.media.AppHelpers.concat(packageName, alias));
            if (alias.equals(selectedAlias)) {
                // DONT_KILL_APP keeps the running process alive while the component state changes.
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } else {
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    // 供点击监听类调用的入口
    public static void callStartWorkerTask(FourFragment fragment, View view) {
        fragment.startWorkerTask(view);
    }

    public static void callShareConfigCopy(FourFragment fragment, View view) {
        fragment.shareConfigCopy(view);
    }

    public static void callOpenLoveScreen(FourFragment fragment, View view) {
        fragment.openLoveScreen(view);
    }

    public static void callOpenItemTwo(FourFragment fragment, View view) {
        fragment.openItemTwo(view);
    }

    public static void callShowIconDialog(FourFragment fragment, View view) {
        fragment.showIconDialog(view);
    }

    public static void callOpenDownloads(FourFragment fragment, View view) {
        fragment.openDownloads(view);
    }

    public static void callOpenItemOne(FourFragment fragment, View view) {
        fragment.openItemOne(view);
    }

    /**
     * The raw HashMap is passed through as the item map; only position decides which alias is
     * chosen.
     */
    public static void callOnAliasSelected(FourFragment fragment, AlertDialog dialog, View view, HashMap map, int position) {
        fragment.onAliasSelected(dialog, view, map, position);
    }

    public static void callShareConfig(FourFragment fragment, View view) {
        fragment.shareConfig(view);
    }

    public static void callOpenItemThree(FourFragment fragment, View view) {
        fragment.openItemThree(view);
    }

    public static void callOpenItemFour(FourFragment fragment, View view) {
        fragment.openItemFour(view);
    }

    /**
     * Returns the size string from the latest startWorkerTask call on this fragment, or null if
     * none has run.
     */
    public static String getKey(FourFragment fragment) {
        return fragment.key;
    }

    /**
     * Empty because all setup happens eagerly in onInitView, leaving nothing to defer.
     */
    @Override
    public void lazyLoad() {
    }
}
