/*
 * Shows a task screen whose name, text, image and list come from the shared FirstActivity.config
 * map and FirstActivity.task list, and lets the user submit a code. initActivity styles the system
 * bars and rounds two cards, then calls initData, which binds the text, the image, the list and
 * the three buttons. The private handlers are reached through the static dispatch methods. A code
 * equal to the matching config value writes an empty file under the app's files directory and
 * closes the screen, while any other code only shows a message.
 */
package com.quavalix.ruanku;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.AppHelpers;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.quavalix.ruanku.adapter.TaskAdapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.base.BaseAdapter;
import com.quavalix.ruanku.databinding.ActivityTaskBinding;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.quavalix.ruanku.StorageHelper.DownloadPath;

import util.StringCipher;

public class TaskActivity extends BaseActivity<ActivityTaskBinding> {

    @Override
    public void initActivity(Bundle _savedInstanceState) {
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.transparentStatusBar();
        statusBarConfig.statusBarColor(R.color.white);
        statusBarConfig.fitsSystemWindows(true);
        statusBarConfig.statusBarDarkFont(false);
        // 33: night mode combined with the normal UI type
        statusBarConfig.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
        statusBarConfig.keyboardEnable(true, android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        statusBarConfig.init();
        // The back arrow, button and button1 each get a TaskClickListener built with this activity
        // that differs only in its integer.
        binding.back.setOnClickListener(new TaskClickListener(this, 2));
        // Card one gets 18 on its first two corners and 0 on the last two, while card two gets 24
        // on all four.
        StringCipher.setCorners(context, binding.cardOne, (int) 18, (int) 18, (int) 0, (int) 0);
        StringCipher.setCorners(context, binding.cardTwo, (int) 24, (int) 24, (int) 24, (int) 24);
        initData();
    }

    private void onBackClick(View _view) {
        onBackPressed();
    }

    private void initData() {
        // Each config lookup goes through String.valueOf, so a missing key shows the text "null"
        // instead of throwing.
        binding.name.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 27))));
        binding.content.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 27))));
        {
            RequestBuilder yingyongshenhe =
                    Glide.with(context)
                            .load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 27))));
            // Integer.MIN_VALUE is Glide's original-size marker, and DownsampleStrategy.NONE keeps
            // the image from being scaled down, so the picture is decoded at full resolution;
            // IMMEDIATE priority puts this load ahead of lower-priority requests.
            AppHelpers.crossFade((RequestBuilder) ((
                    RequestBuilder) ((
                    RequestBuilder) yingyongshenhe
                    .set(DownsampleStrategy.OPTION,
                            DownsampleStrategy.NONE))
                    .override(Integer.MIN_VALUE,
                            Integer.MIN_VALUE)).priority(Priority.IMMEDIATE))
                    .into(binding.img);
        }
        binding.button.setOnClickListener(new TaskClickListener(this, 0));
        // New rows slide up over 200 ms as they are added.
        RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
        itemAnimator.setAddDuration(200);
        binding.rv.setItemAnimator(itemAnimator);
        // A cache of 9999 keeps almost every off-screen row bound instead of recycling it, trading
        // memory for no rebinding while scrolling.
        binding.rv.setItemViewCacheSize(9999);
        BaseAdapter<HashMap<String, Object>> task_adapter =
                new TaskAdapter(FirstActivity.task);
        task_adapter.setOnItemClickListener((view, item, position) -> { });
        binding.rv.setAdapter(task_adapter);
        binding.button1.setOnClickListener(new TaskClickListener(this, 1));
    }

    private void onOpenLinkClick(View _view) {
        try {
            // Any failure, including no app able to handle the intent, is printed and ignored, so
            // the screen stays open.
            Uri uri = Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 27))));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 27));
            intent.setData(uri);
            TaskActivity.this.startActivity(intent);
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void onVerifyClick(View _view) {
        // Empty input is rejected with a message before any comparison, so an empty code never
        // reaches the file step.
        if (TextUtils.isEmpty(binding.searchEdit.getText())) {
            Toast.makeText(context, stringDecrypt("", 27), Toast.LENGTH_SHORT).show();
            return;
        }
        // The comparison is exact and case-sensitive, on both sides converted with String.valueOf.
        if (String.valueOf(binding.searchEdit.getText()).equals(String.valueOf(FirstActivity.config.get(stringDecrypt("", 27))))) {
            {
                String contents = "";
                // The path is the files directory followed by two more strings, so its parent
                // folders may not exist yet.
                String path = getFilesDir() + stringDecrypt("", 27) + FirstActivity.config.get(stringDecrypt("", 27));
                // For a path ending in /a/b.txt, lastIndexOf finds the last separator and the
                // substring is the folder ending in /a, which is created first; an index of 0 or
                // -1 skips this step.
                final int index = path.lastIndexOf(File.separator);
                if (index > 0) {
                    DownloadPath.createDir(path.substring(0, index));
                }
                File file = new File(path);
                try {
                    // A failure to create the file is only printed; the FileWriter below tries
                    // again, since it creates a missing file itself.
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                Writer out = null;
                try {
                    // Passing false opens the file in overwrite mode, so any earlier data is
                    // truncated and the file ends up holding contents, which is empty here.
                    out = new FileWriter(new File(path), false);
                    out.write(contents);
                    out.flush();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    // Closing happens in finally so the handle is released even when write or
                    // flush fails; a close error is printed and swallowed.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // The success message is shown and the screen finishes even if any file step above
            // failed.
            Toast.makeText(context, stringDecrypt("", 27), Toast.LENGTH_SHORT).show();
            TaskActivity.this.finish();
        }
        else {
            // On a mismatch only the message appears and the screen stays open for another try.
            Toast.makeText(context, stringDecrypt("", 27), Toast.LENGTH_SHORT).show();
        }
    }

    // Decodes a hex-encoded, XOR-chained string.
    public static String stringDecrypt(String str, int key) {
        // Any exception during decoding is printed and yields an empty string, so callers get text
        // and never see the exception.
        try {
            // Each two input characters form one byte: the first one's index in the lookup
            // alphabet gives the high four bits and the second's the low four bits, so an odd
            // trailing character is dropped.
            int length = str.length() / 2;
            char[] arrayDes = str.toCharArray();
            byte[] arrayByteDes = new byte[length];
            for (int i = 0; i < length; i++) {
                arrayByteDes[i] = (byte) ((byte) (("").indexOf(arrayDes[i * 2]) << 4) | ("").indexOf(arrayDes[i * 2 + 1]));
            }
            // With key 27 the chaining byte is 0x1B ^ 0x4B = 0x50; after the first byte is undone
            // with a fixed mask, each later byte is XORed with its already decoded predecessor and
            // this byte, so the loop must run forward.
            byte privatekey = (byte) (key ^ 0x4b);
            arrayByteDes[0] ^= 0x79;
            for (int i = 1; i < length; i++) {
                arrayByteDes[i] ^= arrayByteDes[i - 1] ^ privatekey;
            }
            return new String(arrayByteDes, "");
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Static entry points used by the listener classes to reach the handlers above.
    public static void dispatchItemClick(View view, HashMap map, int i) {
        onItemClick(view, map, i);
    }

    /**
     * Each dispatcher calls the matching private handler on the given activity, which must not be
     * null.
     */
    public static void dispatchBackClick(TaskActivity activity, View view) {
        activity.onBackClick(view);
    }

    public static void dispatchVerifyClick(TaskActivity activity, View view) {
        activity.onVerifyClick(view);
    }

    public static void dispatchOpenLinkClick(TaskActivity activity, View view) {
        activity.onOpenLinkClick(view);
    }

    private static void onItemClick(View view, HashMap map, int i) {}
}
