package com.quavalix.ruanku;

import android.view.View;
import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.quavalix.ruanku.utils.ConfigSource;

import java.util.HashMap;
import java.util.Objects;

import util.StringCipher;
import network.DataHolder;
import http.HttpRequest;

public final class LanzouFolderPageCallback extends ConfigSource {
    public final int mode;
    public final LanzouFolderActivity activity;

    public LanzouFolderPageCallback(LanzouFolderActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    private void discardLoadError(Exception e) {
    }

    private void discardError(Exception e) {
    }

    // Decodes a hex string whose bytes are XOR-chained with key 7.
    public static String decodeHexXorKey7(String hex) {
        try {
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) (("0123456789abcdef".indexOf(hexChars[pos]) << 4) | "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }
            byte key = (byte) '\u0007';
            byte prev = (byte) (result[0] ^ 121);
            result[0] = prev;
            for (int i = 1; i < len; i++) {
                byte current = result[i];
                prev = (byte) ((prev ^ current) ^ key);
                result[i] = prev;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with key 17.
    public static String decodeHexXorKey17(String hex) {
        try {
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] result = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                result[i] = (byte) (("0123456789abcdef".indexOf(hexChars[pos]) << 4) | "0123456789abcdef".indexOf(hexChars[pos + 1]));
            }
            byte key = (byte) '\u0011';
            byte prev = (byte) (result[0] ^ 51);
            result[0] = prev;
            for (int i = 1; i < len; i++) {
                byte current = result[i];
                prev = (byte) ((prev ^ current) ^ key);
                result[i] = prev;
            }
            return new String(result, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onError(Exception e) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                LanzouFolderActivity.pageBack(activity);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0: {
                String page = (String) result;
                LanzouFolderActivity folderActivity = this.activity;
                try {
                    String block = StringCipher.substringBetween(page, decodeHexXorKey7("1f141c0a101a0106494108020e4a0655"), decodeHexXorKey7("90740d7f781f"));
                    LanzouFolderActivity.setLx(folderActivity, StringCipher.substringBetween(block, decodeHexXorKey7("5e4c13581a"), decodeHexXorKey7("55")));
                    LanzouFolderActivity.setFid(folderActivity, StringCipher.substringBetween(block, decodeHexXorKey7("5e46080a441a"), decodeHexXorKey7("55")));
                    LanzouFolderActivity.setUid(folderActivity, StringCipher.substringBetween(block, decodeHexXorKey7("5e551b0a441a1a"), decodeHexXorKey7("5e0c")));
                    LanzouFolderActivity.setPg(folderActivity, StringCipher.substringBetween(page, StringCipher.substringBetween(block, decodeHexXorKey7("5e5010471a"), decodeHexXorKey7("55")) + decodeHexXorKey7("591a"), decodeHexXorKey7("42")));
                    LanzouFolderActivity.setRep(folderActivity, StringCipher.substringBetween(block, decodeHexXorKey7("5e521012501a1a"), decodeHexXorKey7("5e0c")));
                    LanzouFolderActivity.setT(folderActivity, StringCipher.substringBetween(page, StringCipher.substringBetween(block, decodeHexXorKey7("5e54541a"), decodeHexXorKey7("55")) + decodeHexXorKey7("591a1a00"), decodeHexXorKey7("5e")));
                    LanzouFolderActivity.setK(folderActivity, StringCipher.substringBetween(page, StringCipher.substringBetween(block, decodeHexXorKey7("5e4b4b1a"), decodeHexXorKey7("55")) + decodeHexXorKey7("591a1a00"), decodeHexXorKey7("5e")));
                    LanzouFolderActivity.setUp(folderActivity, StringCipher.substringBetween(block, decodeHexXorKey7("5e5502501a"), decodeHexXorKey7("55")));
                    String contentTag = decodeHexXorKey7("455f0a185144080a1507491850011110585814020a014a1b055f0a185144080a1507491850011110585814020a01451a151b05144c0a184f");
                    if (page.contains(contentTag)) {
                        TransitionManager.beginDelayedTransition(folderActivity.binding.getRoot(), new AutoTransition().setDuration(400));
                        folderActivity.binding.contentCard.setVisibility(View.VISIBLE);
                        folderActivity.binding.content.setText(StringCipher.substringBetween(page, contentTag, decodeHexXorKey7("45144c0a184f")));
                    } else {
                        folderActivity.binding.contentCard.setVisibility(View.GONE);
                    }
                    String folderTag = decodeHexXorKey7("455f0a185144080a1507491848081d5f4a081d190e040f0610571b");
                    try {
                        if (page.contains(folderTag)) {
                            String[] entries = StringCipher.substringBetween(page, folderTag, "").split(folderTag);
                            if (entries.length != 0) {
                                for (String entry : entries) {
                                    HashMap folder = new HashMap<>();
                                    folder.put(decodeHexXorKey7("100d0b"), StringCipher.substringBetween(entry, decodeHexXorKey7("1b04050f0b121a1d1c0d5948001943"), decodeHexXorKey7("50")));
                                    folder.put(decodeHexXorKey7("17080b0f3d390a07"), StringCipher.substringBetween(entry, decodeHexXorKey7("455f0a185144080a150749184308020e0c080b0f401b"), decodeHexXorKey7("455f0a18")));
                                    folder.put(decodeHexXorKey7("100a"), StringCipher.substringBetween(entry, decodeHexXorKey7("455a464f1d10045c18"), decodeHexXorKey7("5b")));
                                    folder.put(decodeHexXorKey7("0d1a030f"), decodeHexXorKey7("9e623c5b653b5a7e3d457c106a771664580a54461a56400e476201"));
                                    LanzouFolderActivity.getFolder(folderActivity).add(folder);
                                }
                                LanzouFolderActivity.getListmap(folderActivity).addAll(LanzouFolderActivity.getFolder(folderActivity));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HttpRequest request = DataHolder.newRequest();
                    String prefix = decodeHexXorKey7("111b0703");
                    String intentValue = folderActivity.getIntent().getStringExtra(decodeHexXorKey7("0c0019"));
                    Objects.requireNonNull(intentValue);
                    String middle = StringCipher.substringBetween(intentValue, decodeHexXorKey7("111b0703"), decodeHexXorKey7("574a0b0545"));
                    request.url = prefix + middle + decodeHexXorKey7("574a0b05") + StringCipher.substringBetween(block, decodeHexXorKey7("0c00194b1d1d00"), decodeHexXorKey7("5e"));
                    request.addHeader(decodeHexXorKey7("2c211110586b21050c1d"), WebSettings.getDefaultUserAgent(folderActivity.context));
                    request.addParam(decodeHexXorKey7("1513"), LanzouFolderActivity.getLx(folderActivity));
                    request.addParam(decodeHexXorKey7("1f080a"), LanzouFolderActivity.getFid(folderActivity));
                    request.addParam(decodeHexXorKey7("0c1b0a"), LanzouFolderActivity.getUid(folderActivity));
                    request.addParam(decodeHexXorKey7("0910"), LanzouFolderActivity.getPg(folderActivity));
                    request.addParam(decodeHexXorKey7("0b1012"), LanzouFolderActivity.getRep(folderActivity));
                    request.addParam(decodeHexXorKey7("0d"), LanzouFolderActivity.getT(folderActivity));
                    request.addParam(decodeHexXorKey7("12"), LanzouFolderActivity.getK(folderActivity));
                    request.addParam(decodeHexXorKey7("0c02"), LanzouFolderActivity.getUp(folderActivity));
                    request.build().enqueue(new LanzouFolderLoader(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                String page = (String) result;
                LanzouFolderActivity folderActivity = this.activity;
                try {
                    String block = StringCipher.substringBetween(page, decodeHexXorKey17("55020a1c060c17105f571e14185c1043"), decodeHexXorKey17("da621b696e09"));
                    HttpRequest request = DataHolder.newRequest();
                    String prefix = decodeHexXorKey17("5b0d1115");
                    String intentValue = folderActivity.getIntent().getStringExtra(decodeHexXorKey17("46160f"));
                    Objects.requireNonNull(intentValue);
                    String middle = StringCipher.substringBetween(intentValue, decodeHexXorKey17("5b0d1115"), decodeHexXorKey17("1d5c1d1353"));
                    request.url = prefix + middle + decodeHexXorKey17("1d5c1d13") + StringCipher.substringBetween(block, decodeHexXorKey17("46160f5d0b0b16"), decodeHexXorKey17("14"));
                    request.addHeader(decodeHexXorKey17("663707064e7d37131a0b"), WebSettings.getDefaultUserAgent(folderActivity.context));
                    request.addParam(decodeHexXorKey17("5f05"), LanzouFolderActivity.getLx(folderActivity));
                    request.addParam(decodeHexXorKey17("551e1c"), LanzouFolderActivity.getFid(folderActivity));
                    request.addParam(decodeHexXorKey17("460d1c"), LanzouFolderActivity.getUid(folderActivity));
                    request.addParam(decodeHexXorKey17("4306"), LanzouFolderActivity.getPg(folderActivity));
                    request.addParam(decodeHexXorKey17("410604"), LanzouFolderActivity.getRep(folderActivity));
                    request.addParam(decodeHexXorKey17("47"), LanzouFolderActivity.getT(folderActivity));
                    request.addParam(decodeHexXorKey17("58"), LanzouFolderActivity.getK(folderActivity));
                    request.addParam(decodeHexXorKey17("4614"), LanzouFolderActivity.getUp(folderActivity));
                    request.build().enqueue(new LoadMoreHandler(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
