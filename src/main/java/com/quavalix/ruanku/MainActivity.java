/*
 * Runs the app's main screen: four fragment pages sit in a ViewPager2 that only the bottom
 * navigation can switch, above a white bar with rounded top corners. After building the pages,
 * initActivity either asks for a permission or creates download folders, then may show two bottom
 * sheets filled from the shared FirstActivity.config map: a notice sheet when a config value is
 * non-empty, and an update sheet when a config value differs from the installed version name.
 * Every config key, label and intent action comes from stringDecrypt. The static helpers below
 * expand these sheets, open the config's link or close them, and run the permission request flow.
 */
package com.quavalix.ruanku;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.quavalix.ruanku.adapter.ViewPager2Adapter;
import com.quavalix.ruanku.base.BaseActivity;
import com.quavalix.ruanku.databinding.ActivityMainBinding;
import com.quavalix.ruanku.databinding.DialogInformBinding;
import com.quavalix.ruanku.databinding.DialogPermissionBinding;
import com.quavalix.ruanku.fragment.FourFragment;
import com.quavalix.ruanku.fragment.OneFragment;
import com.quavalix.ruanku.fragment.ThreeFragment;
import com.quavalix.ruanku.fragment.TwoFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.quavalix.ruanku.StorageHelper.DownloadPath;
import permission.PermissionHelper;
import permissionutil.PermissionUtils;
import util.StringCipher;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Page order is fixed: indices 0 to 3 match the four navigation items, and onBackPressed casts
     * index 2 to ThreeFragment, so reordering this list breaks both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always falls outside the 2000 ms window.
     */
    private long firstTime = 0;

    /**
     * Builds the whole screen in one pass. Insets and the navigation background come first, then
     * the pages and navigation, then the permission check, then the two optional sheets. Each
     * sheet reads its texts and targets from FirstActivity.config on the spot.
     */
    @Override
    public void initActivity(Bundle savedInstanceState) {

        // Pads the pager's bottom so content clears whichever is taller, the keyboard or the
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.viewpager, (v, insets) -> {
        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());

        // For example, with the keyboard open at 800 px over a 48 px navigation bar the padding is
        // 800. With the keyboard hidden, ime is 0 and the padding falls back to 48.
        int bottom =Math.max(imeInsets.bottom, navigationBarInsets.bottom);

        v.setPadding(0, 0, 0, bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
        });

        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
        materialShapeDrawable.setElevation(StringCipher.dpToPx(this.context, 12));
        materialShapeDrawable.setShadowColor(16777215);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        materialShapeDrawable.setShadowCompatRotation(0);
        materialShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_DEFAULT);

        // Must run after the elevation is set, so the overlay tint is computed for the 12 dp
        // elevation.
        materialShapeDrawable.initializeElevationOverlay(this.context);
        // rounded top corners, square bottom corners for the navigation background
        ShapeAppearanceModel.Builder shapePathModel = materialShapeDrawable.getShapeAppearanceModel().toBuilder();

        shapePathModel.setTopLeftCorner(CornerFamily.ROUNDED, StringCipher.dpToPx(this.context, 24));

        shapePathModel.setTopRightCorner(CornerFamily.ROUNDED, StringCipher.dpToPx(this.context, 24));

        shapePathModel.setBottomRightCorner(CornerFamily.ROUNDED, StringCipher.dpToPx(this.context, 0));

        shapePathModel.setBottomLeftCorner(CornerFamily.ROUNDED, StringCipher.dpToPx(this.context, 0));

        // The edited builder is only a copy; nothing changes on the drawable until the built model
        // is set back here.
        materialShapeDrawable.setShapeAppearanceModel(shapePathModel.build());

        ViewCompat.setBackground(binding.navigation, materialShapeDrawable);

        OneFragment oneFragment = new OneFragment();
        TwoFragment twoFragment = new TwoFragment();
        ThreeFragment threeFragment = new ThreeFragment();
        FourFragment fourFragment = new FourFragment();
        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);
        fragments.add(fourFragment);

        ViewPager2Adapter viewPager2Adapter = new ViewPager2Adapter(this, fragments);
        // A limit equal to the page count (4) keeps every page alive off screen. The back handler
        // depends on this, since it reaches into page 2's web view even while another page is
        // shown.
        binding.viewpager.setOffscreenPageLimit(fragments.size());
        binding.viewpager.setAdapter(viewPager2Adapter);
        // Swiping is off, so the current page changes only through the navigation listener below
        // and the bar never needs syncing from the pager.
        binding.viewpager.setUserInputEnabled(false);
        binding.navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_home) {
                binding.viewpager.setCurrentItem(0);
            }
            if (item.getItemId() == R.id.nav_store) {
                binding.viewpager.setCurrentItem(1);
            }
            if (item.getItemId() == R.id.nav_tools) {
                binding.viewpager.setCurrentItem(2);
            }
            if (item.getItemId() == R.id.nav_me) {
                binding.viewpager.setCurrentItem(3);
            }
            // Returning true marks the tapped item as selected, even for an id that matches none
            // of the four checks.
            return true;
        });


        // Without the permission, the consent dialog is shown and no folders are made in this run.
        // With it, four directories are created, each built from the storage root, the
        // download-path string resource and stringDecrypt segments.
        if (!PermissionHelper.hasPermission(this, stringDecrypt("", 59))) {
            getPermission(this.context);
        }else {
            DownloadPath.createDir(DownloadPath.getRoot() + stringDecrypt("", 59) + getString(R.string.文字_下载路径) + stringDecrypt("", 59));
            DownloadPath.createDir(DownloadPath.getRoot() + stringDecrypt("", 59) + getString(R.string.文字_下载路径) + stringDecrypt("", 59));
            DownloadPath.createDir(DownloadPath.getRoot() + stringDecrypt("", 59) + getString(R.string.文字_下载路径) + stringDecrypt("", 59));
            DownloadPath.createDir(DownloadPath.getRoot() + stringDecrypt("", 59) + getString(R.string.文字_下载路径) + stringDecrypt("", 59));
        }

        // The notice sheet appears only when this config value's string form is non-empty. Its
        // image, title, subtitle and three buttons are all filled from further config entries.
        if (!TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
            DialogInformBinding dialogInformBinding = DialogInformBinding.inflate(LayoutInflater.from(this.context));
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(dialogInformBinding.getRoot());
            // The sheet's container view exists only once the dialog is shown, so expanding it and
            // attaching the callback happens in the show listener rather than before show().
            bottomSheetDialog.setOnShowListener(dialogInterface -> {
                FrameLayout layout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(layout);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new LineWidthSheetCallback(this, dialogInformBinding));
            });
            bottomSheetDialog.show();
            // The window exists only after show(), so the animation style is set here rather than
            // on the unshown dialog.
            bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomAnimation);
            // Rounds only the top two corners (24, 24) of the sheet's content, matching the
            // navigation bar's shape.
            StringCipher.setCorners(this.context, dialogInformBinding.getRoot(), 24, 24, 0, 0);

            dialogInformBinding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.subTitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button1.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button1.setOnClickListener(v -> bottomSheetDialog.dismiss());
            dialogInformBinding.button2.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button2.setOnClickListener(v -> bottomSheetDialog.dismiss());
            dialogInformBinding.button3.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button3.setOnClickListener(v -> bottomSheetDialog.dismiss());

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button3.setVisibility(View.GONE);
            }

            // On success the sheet stays open. Only a failed start, such as no app handling the
            // intent, prints the trace and closes the sheet.
            dialogInformBinding.button1.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 59));
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomSheetDialog.dismiss();
                }
            });
            dialogInformBinding.button2.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 59));
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    bottomSheetDialog.dismiss();
                }
            });
            dialogInformBinding.button3.setOnClickListener(v -> StringCipher.openLink(this.context,
                    String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));

            // SIZE_ORIGINAL loads the image at its full pixel size before centerCrop fits it to
            // the view. IMMEDIATE priority puts this request ahead of other pending loads.
            Glide.with(this.context).load(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))).centerCrop().override(SIZE_ORIGINAL, SIZE_ORIGINAL).priority(Priority.IMMEDIATE).into(dialogInformBinding.image);
        }
        // The update sheet appears when a config value differs from the installed versionName. If
        // getVersionName failed and returned null, equals is false and the sheet is shown. It can
        // appear together with the notice sheet, being shown after it.
        if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))
                .equals(getVersionName(this.context))){
            DialogInformBinding dialogInformBinding = DialogInformBinding.inflate(LayoutInflater.from(this.context));
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.context, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(dialogInformBinding.getRoot());
            // When the compared config value equals the given constant, the sheet cannot be
            // cancelled by back or an outside tap. The button handlers below then also skip
            // dismissing on failure, so the sheet stays up.
            bottomSheetDialog.setCancelable(!String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))
                    .equals(stringDecrypt("", 59)));
            bottomSheetDialog.setOnShowListener(dialogInterface -> {
                FrameLayout layout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(layout);
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new LineWidthSheetCallbackAlt(this, dialogInformBinding));
            });
            bottomSheetDialog.show();
            bottomSheetDialog.getWindow().setWindowAnimations(R.style.BottomAnimation);
            StringCipher.setCorners(this.context, dialogInformBinding.getRoot(), 24, 24, 0, 0);
            // The update sheet shows no image, so its image card is hidden and only text and
            // buttons remain.
            dialogInformBinding.imageCard.setVisibility(View.GONE);

            dialogInformBinding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.subTitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button1.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button2.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));
            dialogInformBinding.button3.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))));

            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button1.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button2.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59))))){
                dialogInformBinding.button3.setVisibility(View.GONE);
            }

            dialogInformBinding.button1.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 59));
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same check as the cancelable flag above: a sheet that cannot be cancelled
                    // stays open even when the link fails to open.
                    if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))
                            .equals(stringDecrypt("", 59))) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });
            dialogInformBinding.button2.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 59));
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))
                            .equals(stringDecrypt("", 59))) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });
            dialogInformBinding.button3.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.setAction(stringDecrypt("", 59));
                    intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))
                            .equals(stringDecrypt("", 59))) {
                        bottomSheetDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Two-press exit. On the web page (index 2), if its web view has history, back goes back a
     * page instead. Otherwise the first press shows a toast and a second press within 2000 ms
     * closes every activity in the task.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // mAgentWeb may be null while page 2 has not built its web view yet, so that case falls
        // straight to the exit logic.
        if (((ThreeFragment) fragments.get(2)).mAgentWeb != null){
            if (binding.viewpager.getCurrentItem() == 2 && ((ThreeFragment) fragments.get(2)).mAgentWeb.getWebCreator().getWebView().canGoBack()){
                ((ThreeFragment) fragments.get(2)).mAgentWeb.getWebCreator().getWebView().goBack();
            }else {
                long secondTime = System.currentTimeMillis();
                // Example: a press at t=10000 toasts and stores 10000. A press at 11500 (gap 1500)
                // exits. A press at 12500 instead (gap 2500) toasts again and restarts the window.
                if(secondTime - firstTime > 2000){
                    Toast.makeText(this.context, stringDecrypt("", 59), Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                }else{
                    finishAffinity();
                }
            }
        }else {
            long secondTime = System.currentTimeMillis();
            if(secondTime - firstTime > 2000){
                Toast.makeText(this.context, stringDecrypt("", 59), Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            }else{
                finishAffinity();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Static and context-based so other classes can show the consent dialog. The left button only
     * closes it; the right one starts the permission request.
     */
    public static void getPermission(Context context){
        DialogPermissionBinding dialogPermissionBinding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                .setView(dialogPermissionBinding.getRoot())
                .create();
        // The dialog is shown before its window attributes are changed, so the window already
        // exists when they are read back and applied.
        alertDialog.show();

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // Width is 80% of the screen, computed with integer division first. For example, 1085 px
        // gives 1085/10 = 108, then 108*8 = 864 px.
        params.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;

        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setWindowAnimations(R.style.animation);

        dialogPermissionBinding.lottie.setAnimation(stringDecrypt("", 59));

        dialogPermissionBinding.title.setText(stringDecrypt("", 59));
        dialogPermissionBinding.subTitle.setText(stringDecrypt("", 59));
        dialogPermissionBinding.button1.setText(stringDecrypt("", 59));
        dialogPermissionBinding.button2.setText(stringDecrypt("", 59));

        dialogPermissionBinding.button1.setOnClickListener(v -> dismissAlertDialog(alertDialog, v));
        dialogPermissionBinding.button2.setOnClickListener(v -> onPermissionAgreeClick(context, alertDialog, v));
    }

    static void dismissAlertDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds a PermissionHelper, adds the permission to its list once, and runs it. The consent
     * dialog and context go to PermissionResultHandler, which receives the request's outcome.
     */
    public static void onPermissionAgreeClick(Context context, AlertDialog dialog, View v) {
        PermissionHelper request = new PermissionHelper(context);
        String permission = stringDecrypt("", 59);
        // Skips adding when the permission string is null, leaving the helper's list as it was.
        if (permission != null) {
            List<String> permissions = request.permissions;
            // add the permission only once
            if (!PermissionUtils.containsPermission(permission, permissions)) {
                permissions.add(permission);
            }
        }
        // Set before execute, so the request runs with check mode off.
        request.checkMode = Boolean.FALSE;
        request.execute(new PermissionResultHandler(dialog, context));
    }

    /**
     * Returns the installed package's versionName, or null if the package lookup throws
     * NameNotFoundException.
     */
    private String getVersionName(Context context1) {
        PackageManager packageManager = context1.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context1.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    // Entry points of MainDialogShowListener (type 0: the notice sheet, else the update sheet) and
    // of MainDialogClickListener (the sheets' buttons: open the config's link, or close).
    public static void onInformDialogShow(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, DialogInterface dialogInterface) {
        // Expands the sheet first, then attaches the notice-sheet callback. This must run after
        // the dialog is shown, since expandSheet needs the sheet container.
        expandSheet(dialog).addBottomSheetCallback(new LineWidthSheetCallback(activity, binding));
    }

    public static void onInformDialogSetup(MainActivity activity, BottomSheetDialog dialog, DialogInformBinding binding, DialogInterface dialogInterface) {
        expandSheet(dialog).addBottomSheetCallback(new LineWidthSheetCallbackAlt(activity, binding));
    }

    /**
     * Looks up the dialog's design_bottom_sheet container and forces it fully expanded. If the
     * container is not there yet, as before show(), requireNonNull throws NullPointerException.
     */
    private static BottomSheetBehavior<FrameLayout> expandSheet(BottomSheetDialog dialog) {
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(Objects.requireNonNull((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet)));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return behavior;
    }

    /**
     * The three link handlers share openConfigLink, so they behave alike: the sheet stays open on
     * success and closes on failure.
     */
    public static void onDialogButtonNineClick(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openConfigLink(dialog);
    }

    public static void onDialogButtonTenClick(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openConfigLink(dialog);
    }

    public static void onDialogButtonElevenClick(MainActivity activity, BottomSheetDialog dialog, View v) {
        activity.openConfigLink(dialog);
    }

    public static void onDialogButtonFiveClick(MainActivity activity, BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onDialogButtonSixClick(MainActivity activity, BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Builds an intent from a stringDecrypt action and a config value parsed as a Uri, then starts
     * it. Any exception, for example no matching activity, is printed and the sheet is dismissed.
     */
    private void openConfigLink(BottomSheetDialog dialog) {
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 59));
            intent.setData(Uri.parse(String.valueOf(FirstActivity.config.get(stringDecrypt("", 59)))));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    // decodes a hex-encoded, xor-chained string constant
    public static String stringDecrypt(String hex,int k) {
        // Reads the input two characters at a time, taking half its length (an odd trailing
        // character is ignored). Each pair becomes one byte: the lookup-string position of the
        // first character shifted left by 4, ORed with that of the second. The first byte is then
        // XORed with 0x4f. Each later byte is XORed with the already-decoded byte before it and
        // with k2. The bytes are built into a String with the named charset. Any exception is
        // printed and an empty string returned.
        try {
            int len = hex.length() / 2;
            char[] charArray = hex.toCharArray();
            byte[] b = new byte[len];
            for (int i = 0; i < len; i++) {
                int p = ("".indexOf(charArray[i * 2]) << 0x4)|
                        "".indexOf(charArray[i * 2 + 1]);
                b[i] = (byte) p;
            }
            // For the k of 59 used throughout this file: 59 is 0x3b, and 0x3b ^ 0x7b gives 0x40,
            // that is 64.
            byte k2 = (byte) (k ^ 0x7b);
            b[0] = (byte)(b[0] ^ 0x4f);
            for (int i = 1; i < b.length; i++)
                b[i] = (byte)(b[i] ^ b[i -1] ^ k2);
            return new String(b, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
