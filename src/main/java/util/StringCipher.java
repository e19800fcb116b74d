package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.transition.TransitionManager;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.google.android.material.transition.MaterialContainerTransform;
import com.quavalix.ruanku.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

/** The app's shared string and view helpers: loading dialog, text cuts, corners, sizes. */
public final class StringCipher {

    /** The loading dialog last shown by showLoading; the caller that started the work dismisses it. */
    public static AlertDialog loadingDialog;

    private StringCipher() {
    }

    /** Shows the app's loading dialog (load_loading layout) and keeps it in loadingDialog. */
    public static void showLoading(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        loadingDialog = new MaterialAlertDialogBuilder(context).create();
        loadingDialog.setView(View.inflate(context, R.layout.load_loading, null));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        lp.height = lp.width;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.animation);
    }

    /**
     * The text between the first start marker and the next end marker after it. An empty start
     * cuts from the beginning, an empty end to the end; a marker that is not found gives "".
     */
    public static String substringBetween(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        if (end.isEmpty()) {
            return text.substring(from);
        }
        int to = text.indexOf(end, from);
        return to < 0 ? "" : text.substring(from, to);
    }

    /** Decoder of the app's hidden strings: none is decoded here, the text is returned as it is. */
    public static String decode(String text) {
        return text;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Rounds a view's corners (dp): a card's own shape, else a background of the same colour. */
    public static void setCorners(Context context, View view, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, dpToPx(context, topLeft))
                .setTopRightCorner(CornerFamily.ROUNDED, dpToPx(context, topRight))
                .setBottomRightCorner(CornerFamily.ROUNDED, dpToPx(context, bottomRight))
                .setBottomLeftCorner(CornerFamily.ROUNDED, dpToPx(context, bottomLeft))
                .build();
        if (view instanceof Shapeable) {
            ((Shapeable) view).setShapeAppearanceModel(shape);
            return;
        }
        Drawable old = view.getBackground();
        int color = old instanceof ColorDrawable ? ((ColorDrawable) old).getColor()
                : MaterialColors.getColor(view, com.google.android.material.R.attr.colorSurface, Color.WHITE);
        MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
        background.setFillColor(ColorStateList.valueOf(color));
        ViewCompat.setBackground(view, background);
    }

    /** Morphs view from into view to (Material container transform) inside root. */
    public static void transformView(ViewGroup root, View from, View to) {
        MaterialContainerTransform transform = new MaterialContainerTransform();
        transform.setStartView(from);
        transform.setEndView(to);
        transform.addTarget(to);
        transform.setScrimColor(Color.TRANSPARENT);
        TransitionManager.beginDelayedTransition(root, transform);
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
    }

    /** The clipboard's first item as text, or "" when it is empty. */
    public static String getClipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return String.valueOf(clip.getItemAt(0).coerceToText(context));
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Opens url in whatever app views it. */
    public static void openLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A byte count as B, KB, MB, GB or TB with up to two decimals. */
    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, unit)) + " " + units[unit];
    }

    /** A frame of the video at url, or null when it cannot be read. Blocks: call off the main thread. */
    public static Bitmap getVideoThumbnail(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Deletes everything inside dir (dir itself stays). */
    public static void clearDirectory(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /** Size of the internal and external cache folders, formatted by formatSize. */
    public static String getCacheSize(Context context) {
        return formatSize(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }
}
