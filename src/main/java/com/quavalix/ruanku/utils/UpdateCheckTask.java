/*
 * Turns server replies into update actions, with one of three jobs fixed per instance by the
 * constructor that built it. Mode 0 reads a JSON reply, finds which download sources its first
 * entry offers, and shows a single-choice dialog. Mode 1 pulls form fields out of a reply, builds
 * a request, and sends it on to RequestCallback. Mode 2 takes a link from a reply and queues an
 * Aria download under a cleaned-up file name. The three decode methods turn the hex literals used
 * throughout back into text. onSuccess and onError pick their branch by mode and cast the shared
 * fields to match it.
 */
package com.quavalix.ruanku.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.gson.factory.GsonFactory;
import com.quavalix.ruanku.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import util.StringCipher;
import http.HttpRequest;
import com.google.android.material.snackbar.Snackbar;
import network.DataHolder;
import com.quavalix.ruanku.StorageHelper.DownloadPath;

/**
 * The meaning and runtime type of target, payload and host depend on mode, so any code that reads
 * them must check mode before casting.
 */
public final class UpdateCheckTask extends ConfigSource {
    // 0: show the choice dialog, 1: send the request, 2: start the download
    public final int mode;
    /**
     * A Context in modes 0 and 2, and an IdGenerator in mode 1.
     */
    public final Object target;
    /**
     * The reply text in mode 0, the version list in mode 2, and a string in mode 1 that the
     * request URL is cut from.
     */
    public final Serializable payload;
    /**
     * A CoordinatorLayout that anchors the Snackbar in modes 0 and 2, and an ApiClient in mode 1.
     */
    public final Object host;

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeChoiceText(String str) {
        // Every decode failure, such as an empty input that makes bArr[0] throw, is caught and
        // turns into "", so callers never see an exception from this method.
        try {
            // Each pair of hex characters becomes one byte, so a 10-character input gives 5 bytes,
            // and a trailing odd character is ignored.
            int length = str.length() / 2;
            String hexString = "0123456789abcdef";
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                // Only lowercase digits are looked up; the high digit is shifted into the top four
                // bits.
                bArr[i] = (byte) (hexString.indexOf(charArray[i * 2]) << 4 | hexString.indexOf(charArray[(i * 2) + 1]));
            }
            // The first byte is unmasked with a fixed constant, and each later byte with the
            // previous output byte XORed with a fixed character, so the bytes must be decoded in
            // order from the start.
            byte b2 = (byte) (bArr[0] ^ 108);
            bArr[0] = (byte) b2;
            for (int i2 = 1; i2 < length; i2++) {
                b2 = (byte) (((byte) ('P' ^ b2)) ^ bArr[i2]);
                bArr[i2] = (byte) b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeRequestText(String str) {
        try {
            int length = str.length() / 2;
            String hexString = "0123456789abcdef";
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) (hexString.indexOf(charArray[i * 2]) << 4 | hexString.indexOf(charArray[(i * 2) + 1]));
            }
            // Same scheme as decodeChoiceText, with different constants; strings written for one
            // decoder do not decode correctly with another.
            byte b2 = (byte) (bArr[0] ^ 45);
            bArr[0] = (byte) b2;
            for (int i2 = 1; i2 < length; i2++) {
                b2 = (byte) (((byte) ('c' ^ b2)) ^ bArr[i2]);
                bArr[i2] = (byte) b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeDownloadText(String str) {
        try {
            int length = str.length() / 2;
            String hexString = "0123456789abcdef";
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                bArr[i] = (byte) (hexString.indexOf(charArray[i * 2]) << 4 | hexString.indexOf(charArray[(i * 2) + 1]));
            }
            // Same chained scheme again, with its own pair of constants.
            byte b2 = (byte) (bArr[0] ^ 28);
            bArr[0] = (byte) b2;
            for (int i2 = 1; i2 < length; i2++) {
                b2 = (byte) (((byte) ',' ^ b2) ^ bArr[i2]);
                bArr[i2] = (byte) b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public UpdateCheckTask(Context context, String reply, CoordinatorLayout layout) {
        // All three constructors pass 1 to the superclass; only the mode and the field assignments
        // differ between them.
        super(1);
        this.mode = 0;
        this.target = context;
        this.payload = reply;
        this.host = layout;
    }

    public UpdateCheckTask(ArrayList versions, Context context, CoordinatorLayout layout) {
        super(1);
        this.mode = 2;
        this.payload = versions;
        this.target = context;
        this.host = layout;
    }

    public UpdateCheckTask(ApiClient apiClient, IdGenerator idGenerator, String str) {
        super(1);
        this.mode = 1;
        this.host = apiClient;
        this.target = idGenerator;
        this.payload = str;
    }

    /**
     * Modes 0 and 2 close the shared loading dialog, and mode 1 calls nextId on its IdGenerator,
     * the same step its own parse failure takes.
     */
    @Override
    public final void onError(Exception exc) {
        switch (this.mode) {
            case 0:
                StringCipher.loadingDialog.dismiss();
                return;
            case 1:
                ((IdGenerator) this.target).nextId();
                return;
            default:
                StringCipher.loadingDialog.dismiss();
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        String str;
        switch (this.mode) {
            case 0:
                String str3 = (String) obj;
                StringCipher.loadingDialog.dismiss();
                try {
                    // The reply is parsed into a map, one value is written back to JSON, and that
                    // JSON is parsed again with a list type, so the value comes out as a list of
                    // maps.
                    HashMap hashMap = (HashMap) GsonFactory.getSingletonGson().fromJson(str3, new UpdateInfoToken().getType());
                    Type type = new UpdateListToken().getType();
                    Gson singletonGson = GsonFactory.getSingletonGson();
                    String json = GsonFactory.getSingletonGson().toJson(hashMap.get(decodeChoiceText("1f4c515944")));
                    ArrayList arrayList = (ArrayList) singletonGson.fromJson(json, type);
                    // Only the first list entry is read; a reply without the list, or with an empty
                    // one, ends in the catch below.
                    String valueOf = String.valueOf(((HashMap) arrayList.get(0)).get(decodeChoiceText("2154575859")));
                    // The labels shown to the user go in arrayList2 and the matching keys go in
                    // arrayList3. Both lists are filled in the same order, so the position the
                    // user selects indexes both lists.
                    ArrayList arrayList2 = new ArrayList();
                    ArrayList arrayList3 = new ArrayList();
                    // Each of the four checks runs on its own, so the dialog lists between zero
                    // and four sources. Each label joins a fixed prefix, the text between two
                    // markers in the entry's value, and a fixed suffix.
                    if (valueOf.contains(decodeChoiceText("0e5b4d564345410f58525050"))) {
                        arrayList2.add(decodeChoiceText("8a2167163b42e7") + StringCipher.substringBetween(valueOf, decodeChoiceText("0e5b4d564345410f585250504c1a594d4f5c451e0c5a5d521f0f4a434f0f"), decodeChoiceText("0e")) + decodeChoiceText("0e1b"));
                        arrayList3.add(decodeChoiceText("5e5250500b5d5a5d52"));
                    }
                    if (valueOf.contains(decodeChoiceText("0e5b4d564345410f595152"))) {
                        arrayList2.add(decodeChoiceText("8512632d2642f9") + StringCipher.substringBetween(valueOf, decodeChoiceText("0e5b4d564345410f5951524c1a594d4f5c451e074d134f0f4a434f0f"), decodeChoiceText("0e")) + decodeChoiceText("0e1b"));
                        arrayList3.add(decodeChoiceText("5f51520b564d13"));
                    }
                    if (valueOf.contains(decodeChoiceText("0e5b4d564345410f5b535a"))) {
                        arrayList2.add(decodeChoiceText("8a1677323251fe") + StringCipher.substringBetween(valueOf, decodeChoiceText("0e5b4d564345410f5b535a441a594d4f5c451e074d134f0f4a434f0f"), decodeChoiceText("0e")) + decodeChoiceText("0e1b"));
                        arrayList3.add(decodeChoiceText("5d535a035a5052"));
                    }
                    if (valueOf.contains(decodeChoiceText("0e5b4d564345410f5e5c"))) {
                        arrayList2.add(decodeChoiceText("8a0364362240fd") + StringCipher.substringBetween(valueOf, decodeChoiceText("0e5b4d564345410f5e5c441a594d4f5c451e0b50521f0f4a434f0f"), decodeChoiceText("0e")) + decodeChoiceText("0e1b"));
                        arrayList3.add(decodeChoiceText("585c035a5052"));
                    }
                    String[] strArr = (String[]) arrayList2.toArray(new String[0]);
                    final MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder((Context) this.target);
                    // The first item is preselected. Only the positive button acts, through
                    // SelectItemListener, which receives the keys, the original reply and the
                    // parsed list; the negative button has no listener.
                    materialAlertDialogBuilder.setPositiveButton(decodeChoiceText("880c63330550"), new SelectItemListener(this, (Context) this.target, arrayList3, (String) this.payload, arrayList, (CoordinatorLayout) this.host)).setNegativeButton(decodeChoiceText("893a4920006e"), (DialogInterface.OnClickListener) null).setSingleChoiceItems((CharSequence[]) strArr, 0, (DialogInterface.OnClickListener) null);
                    AlertDialog create = materialAlertDialogBuilder.create();
                    // The title is set on the built dialog rather than on the builder, and the
                    // dialog must be shown before its window attributes are changed below.
                    create.setTitle(decodeChoiceText("85267c0b0c4c1139593f3d72"));
                    create.show();
                    WindowManager.LayoutParams attributes = create.getWindow().getAttributes();
                    // The dialog takes nine tenths of the screen width; a 1080-pixel-wide screen
                    // gives 1080 / 10 * 9 = 972 pixels. Integer division drops remainders first,
                    // so 1085 also gives 972.
                    attributes.width = (((Context) this.target).getResources().getDisplayMetrics().widthPixels / 10) * 9;
                    create.getWindow().setAttributes(attributes);
                    return;
                } catch (JsonSyntaxException | NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                String str4 = (String) obj;
                final ApiClient apiClient = (ApiClient) this.host;
                try {
                    Context context = apiClient.context;
                    // One section is cut out of the reply first, and most of the fields below are
                    // read from that section. decrypt5, decrypt7 and decrypt8 take a marker from
                    // the section and then look that marker up in the full reply.
                    String decrypt = StringCipher.substringBetween(str4, decodeRequestText("4b70786e747e65622d256c666a2e6231"), decodeRequestText("c410691b1c7b"));
                    String decrypt2 = StringCipher.substringBetween(decrypt, decodeRequestText("0a28773c7e"), decodeRequestText("01"));
                    String decrypt3 = StringCipher.substringBetween(decrypt, decodeRequestText("0a226c6e207e"), decodeRequestText("01"));
                    String decrypt4 = StringCipher.substringBetween(decrypt, decodeRequestText("0a317f6e207e7e"), decodeRequestText("0a68"));
                    String decrypt5 = StringCipher.substringBetween(str4, StringCipher.substringBetween(decrypt, decodeRequestText("0a3474237e"), decodeRequestText("01")) + decodeRequestText("0d7e"), decodeRequestText("16"));
                    String decrypt6 = StringCipher.substringBetween(decrypt, decodeRequestText("0a367476347e7e"), decodeRequestText("0a68"));
                    String decrypt7 = StringCipher.substringBetween(str4, StringCipher.substringBetween(decrypt, decodeRequestText("0a30307e"), decodeRequestText("01")) + decodeRequestText("0d7e7e64"), decodeRequestText("0a"));
                    String decrypt8 = StringCipher.substringBetween(str4, StringCipher.substringBetween(decrypt, decodeRequestText("0a2f2f7e"), decodeRequestText("01")) + decodeRequestText("0d7e7e64"), decodeRequestText("0a"));
                    String decrypt9 = StringCipher.substringBetween(decrypt, decodeRequestText("0a3166347e"), decodeRequestText("01"));
                    StringBuilder sb = new StringBuilder();
                    // The URL wraps a value taken from the constructor's string together with a
                    // field from the section.
                    sb.append(decodeRequestText("457f6367")).append(StringCipher.substringBetween((String) this.payload, decodeRequestText("457f6367"), decodeRequestText("032e6f6121"))).append(decodeRequestText("032e6f61")).append(StringCipher.substringBetween(decrypt, decodeRequestText("58647d2f797964"), decodeRequestText("0a")));
                    String sb2 = sb.toString();
                    // The header carries the device's default WebView user agent, and the nine
                    // values extracted above are each added as a named parameter.
                    HttpRequest request = DataHolder.newRequest();
                    request.url = sb2;
                    request.addHeader(decodeRequestText("784575743c0f45616879"), WebSettings.getDefaultUserAgent(context));
                    request.addParam(decodeRequestText("4177"), decrypt2);
                    request.addParam(decodeRequestText("4b6c6e"), decrypt3);
                    request.addParam(decodeRequestText("587f6e"), decrypt4);
                    request.addParam(decodeRequestText("5d74"), decrypt5);
                    request.addParam(decodeRequestText("5f7476"), decrypt6);
                    request.addParam(decodeRequestText("59"), decrypt7);
                    request.addParam(decodeRequestText("46"), decrypt8);
                    request.addParam(decodeRequestText("5866"), decrypt9);
                    // The reply goes to RequestCallback with this task, not back through onSuccess
                    // directly.
                    request.send().execute(new RequestCallback(0, this));
                    return;
                } catch (Exception e2) {
                    ((IdGenerator) this.target).nextId();
                    return;
                }
            default:
                String str5 = (String) obj;
                StringCipher.loadingDialog.dismiss();
                ArrayList list2 = (ArrayList) this.payload;
                // The name is built from two fields of the first version entry, fixed separators,
                // and the part of the guessed file name that follows a fixed marker.
                String valueOf2 = String.valueOf(((HashMap) list2.get(0)).get(decodeDownloadText("72232024")));
                String str6 = decodeDownloadText("3c2121");
                String valueOf3 = String.valueOf(((HashMap) list2.get(0)).get(decodeDownloadText("7d3f2a31362b")));
                String str7 = decodeDownloadText("32");
                String urlStart = decodeDownloadText("3e7b2b32623434");
                String urlEnd = decodeDownloadText("3e");
                Context context = (Context) this.target;
                // URLUtil.guessFileName is given only the link cut out of the reply, with no
                // content disposition or MIME type.
                String guessFileName = URLUtil.guessFileName(StringCipher.substringBetween(str5, urlStart, urlEnd), null, null);
                String str8 = decodeDownloadText("32");
                String str9 = "";
                String fileName = valueOf2 + str6 + valueOf3 + str7 + StringCipher.substringBetween(guessFileName, str8, "");
                if (fileName != null) {
                    Pattern pattern = RegexConstants.PATTERN;
                    if (!fileName.isEmpty()) {
                        // Characters that match RegexConstants.PATTERN are replaced, so the result
                        // can be used as a file name.
                        str = RegexConstants.PATTERN.matcher(fileName).replaceAll(RegexConstants.decodeString("58"));
                        // Shorten to 200 characters, keeping the extension
                        if (str.length() > 200) {
                            // 46 is '.'. For a 250-character name ending ".apk", the extension
                            // stays and the base is cut to 196, for 200 in all. With no dot, or a
                            // part after it of 200 or more, the name is cut to 200.
                            int lastIndexOf = str.lastIndexOf(46);
                            if (lastIndexOf != -1 && str.length() - lastIndexOf < 200) {
                                str9 = str.substring(lastIndexOf);
                                str = str.substring(0, lastIndexOf);
                            }
                            str = str.substring(0, 200 - str9.length()) + str9;
                        }
                    } else {
                        // An empty name after joining falls back to a fixed default name.
                        str = RegexConstants.decodeString("72233d3d3920210901373d31");
                    }
                } else {
                    str = RegexConstants.decodeString("72233d3d3920210901373d31");
                }
                try {
                    // Aria permission checks and file path occupancy checks are both skipped. The
                    // target is the download root, then a folder named after the app, then a fixed
                    // subfolder, then the file name. The link is cut out of the reply with the
                    // same markers used for the name above.
                    Aria.download(context).load(StringCipher.substringBetween(str5, decodeDownloadText("3e7b2b32623434"), decodeDownloadText("3e"))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(decodeDownloadText("f55a0076671f")).setFilePath(DownloadPath.getRoot() + decodeDownloadText("33") + context.getString(R.string.app_name) + decodeDownloadText("33ea5a0076671f92") + str).create();
                    // The Snackbar uses duration 0, which is Snackbar.LENGTH_SHORT, and its action
                    // passes the Context to a KindClickListener built with kind 23.
                    final Snackbar make = Snackbar.make((CoordinatorLayout) this.host, decodeDownloadText("f97e29787d2072430669411478701f4f792c744133536525"), 0);
                    make.setAction(decodeDownloadText("f94028447712"), new com.google.android.material.datepicker.KindClickListener(23, context));
                    make.show();
                } catch (JsonSyntaxException | NullPointerException e3) {
                    e3.printStackTrace();
                    StringCipher.showToast(context, e3.toString());
                }
                return;
        }
    }
}
