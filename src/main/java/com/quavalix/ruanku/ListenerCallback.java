/*
 * Runs one of several deferred actions, chosen by mode, on an untyped receiver and payload that
 * each branch casts to its own types. Modes 0, 1, 7 and every unlisted value build a request URL
 * from a decoded prefix and the payload string, fetch it through AppHelpers, and hand the reply to
 * a ResultDispatcher along with the original payload and a dispatcher mode from 0 to 3. Modes 2
 * and 6 forward to static screen updates, mode 3 picks an image source for the welfare screen, and
 * modes 4 and 5 show a loaded bitmap.
 */
package com.quavalix.ruanku;

import android.graphics.Bitmap;
import android.support.v4.media.AppHelpers;

import com.bumptech.glide.Glide;

import codec.UrlDecoder;

public final class ListenerCallback implements Runnable {
    /**
     * Selects the branch in run; a receiver or payload of the wrong type for the chosen mode fails
     * with ClassCastException.
     */
    public final int mode;
    public final Object receiver;
    public final Object payload;

    public ListenerCallback(int mode, Object receiver, Object payload) {
        this.mode = mode;
        this.receiver = receiver;
        this.payload = payload;
    }

    @Override
    public final void run() {
        byte[] bArr;
        String marker;
        switch (mode) {
            case 0:
                AtlasResultHandler linkFetcher = (AtlasResultHandler) receiver;
                String str = (String) payload;
                // A decoded one-character string is stripped from the payload before it is
                // appended to the decoded prefix, and the whole URL is then URL-decoded; the
                // untouched payload goes to the dispatcher so it sees the original value.
                AppHelpers.get(UrlDecoder.decode(AtlasResultHandler.decodeHexXorSixth("22504c48") + str.replace(AtlasResultHandler.decodeHexXorSixth("16"), "")), null, null).enqueue(new ResultDispatcher(linkFetcher, str, 0));
                return;
            case 1:
                AtlasResultHandler linkFetcher2 = (AtlasResultHandler) receiver;
                String str2 = (String) payload;
                // Same as mode 0, but with its own decoder pair and dispatcher mode 1.
                AppHelpers.get(UrlDecoder.decode(AtlasResultHandler.decodeHexXorSeventh("5255494d") + str2.replace(AtlasResultHandler.decodeHexXorSeventh("66"), "")), null, null).enqueue(new ResultDispatcher(linkFetcher2, str2, 1));
                return;
            case 2:
                BuyerWelfareActivity.showSavedMessage((BuyerWelfareActivity) receiver, (String) payload);
                break;
            case 3:
                WelfareSourceCallback sourceCallback = (WelfareSourceCallback) receiver;
                String[] reply = (String[]) payload;
                String contentType = reply[0];
                try {
                    // The five-byte marker is decoded inline with the same hex-and-chain scheme as
                    // the handlers' decoders, using 15 for the first byte and 92 in the chain.
                    char[] charArray = "6658505a5e".toCharArray();
                    bArr = new byte[5];
                    for (int i2 = 0; i2 < 5; i2++) {
                        int i3 = i2 * 2;
                        bArr[i2] = (byte) (("0123456789abcdef".indexOf(charArray[i3]) << 4) | "0123456789abcdef".indexOf(charArray[i3 + 1]));
                    }
                    byte b = (byte) (bArr[0] ^ 15);
                    bArr[0] = b;
                    for (int i4 = 1; i4 < 5; i4++) {
                        b = (byte) ((b ^ bArr[i4]) ^ 92);
                        bArr[i4] = b;
                    }
                    marker = new String(bArr, "UTF-8");
                } catch (Exception e) {

                    e.printStackTrace();
                    marker = "";
                }
                // The first reply element is tested for the marker to choose between the screen's
                // own image URL and the URL-decoded second element.
                boolean contains = contentType.contains(marker);
                // Memory and disk caches are both skipped, so each run reloads the image from its
                // source.
                com.bumptech.glide.load.engine.DiskCacheStrategy requestOption = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
                BuyerWelfareActivity buyerWelfareActivity = sourceCallback.activity;
                // The WelfareImageTarget mode, 0 or 1, records which image source was used.
                if (contains) {
                    Glide.with(buyerWelfareActivity.context).asBitmap().load(BuyerWelfareActivity.getImageUrl(buyerWelfareActivity)).skipMemoryCache(true).diskCacheStrategy(requestOption).into(new WelfareImageTarget(sourceCallback, buyerWelfareActivity.binding.img, 0));
                    return;
                } else {
                    Glide.with(buyerWelfareActivity.context).asBitmap().load(UrlDecoder.decode(reply[1])).skipMemoryCache(true).diskCacheStrategy(requestOption).into(new WelfareImageTarget(sourceCallback, buyerWelfareActivity.binding.img, 1));
                    return;
                }
            // Modes 4 and 5 both show the loaded bitmap; the receiver must be a WelfareImageTarget
            // whose owner is a WelfareSourceCallback.
            case 4:
                ((BuyerWelfareActivity) ((WelfareSourceCallback) ((WelfareImageTarget) receiver).owner).activity).binding.img.setImageBitmap((Bitmap) payload);
                return;
            case 5:
                ((BuyerWelfareActivity) ((WelfareSourceCallback) ((WelfareImageTarget) receiver).owner).activity).binding.img.setImageBitmap((Bitmap) payload);
                return;
            case 6:
                GameSearchActivity.showSearchResults((GameSearchActivity) receiver, (String) payload);
                break;
            case 7:
                ParseResultCallback parseResultCallback = (ParseResultCallback) receiver;
                String str4 = (String) payload;
                // Same request pattern as modes 0 and 1, using ParseResultCallback's forward
                // decoder and dispatcher mode 2.
                AppHelpers.get(UrlDecoder.decode(ParseResultCallback.decodeXorHexForward("6334282c") + str4.replace(ParseResultCallback.decodeXorHexForward("57"), "")), null, null).enqueue(new ResultDispatcher(parseResultCallback, str4, 2));
                break;
            default:
                // Any mode above 7 or below 0 lands here and uses dispatcher mode 3.
                ParseResultCallback parseResultCallback2 = (ParseResultCallback) receiver;
                String str5 = (String) payload;
                AppHelpers.get(UrlDecoder.decode(ParseResultCallback.decodeXorHexAlt("7b2f3337") + str5.replace(ParseResultCallback.decodeXorHexAlt("4f"), "")), null, null).enqueue(new ResultDispatcher(parseResultCallback2, str5, 3));
                break;
        }
    }
}
