package com.quavalix.ruanku;

import android.graphics.Bitmap;
import android.support.v4.media.u16f1u16f1u16f1u16f2u16f4_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quavalix.ruanku.databinding.ActivityBuyerWeifareBinding;

import codec.UrlDecoder;

/**
 * One Runnable for several posted tasks; mode decides how receiver and payload are cast, so
 * callers must pass the matching types.
 */
public final class ListenerCallback implements Runnable {
    public final int mode;
    public final Object receiver;
    public final Object payload;

    public ListenerCallback(int i, Object obj, Object obj2) {
        this.mode = i;
        this.receiver = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte[] bArr;
        Object obj;
        int i = this.mode;
        Object obj2 = this.payload;
        Object obj3 = this.receiver;
        switch (i) {
            case 0:
                AtlasResultHandler linkFetcher = (AtlasResultHandler) obj3;
                String str = (String) obj2;
                // Builds an address from a decoded prefix plus the payload with a marker removed,
                // URL-decodes it, and hands the reply to ResultDispatcher with mode 0.
                u16f1u16f1u16f1u16f2u16f4_2.ᛱᛱᛱᛲᤞ(UrlDecoder.decode(AtlasResultHandler.decodeHexXorSixth("22504c48") + str.replace(AtlasResultHandler.decodeHexXorSixth("16"), "")), null, null).ᛱᛱᛱᛱᛱ(new ResultDispatcher(linkFetcher, str, 0));
                return;
            case 1:
                AtlasResultHandler linkFetcher2 = (AtlasResultHandler) obj3;
                String str2 = (String) obj2;
                // Same as mode 0 but with the alternate decoder and dispatcher mode 1.
                u16f1u16f1u16f1u16f2u16f4_2.ᛱᛱᛱᛲᤞ(UrlDecoder.decode(AtlasResultHandler.decodeHexXorSeventh("5255494d") + str2.replace(AtlasResultHandler.decodeHexXorSeventh("66"), "")), null, null).ᛱᛱᛱᛱᛱ(new ResultDispatcher(linkFetcher2, str2, 1));
                return;
            case 2:
                BuyerWelfareActivity.showSavedMessage((BuyerWelfareActivity) obj3, (String) obj2);
                break;
            case 3:
                WelfareTarget welfareTarget = (WelfareTarget) obj3;
                String[] strArr = (String[]) obj2;
                // Payload holds at least one string, and a second one when the marker is absent.
                String str3 = strArr[0];
                try {
                    // Inline form of the hex-and-chained-XOR decode: ten hex characters become
                    // exactly five bytes.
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
                    obj = new String(bArr, "UTF-8");
                } catch (Exception e2) {

                    e2.printStackTrace();
                    obj = "";
                }
                boolean contains = str3.contains((String) obj);
                com.bumptech.glide.load.engine.DiskCacheStrategy requestOption = com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
                BuyerWelfareActivity buyerWelfareActivity = (BuyerWelfareActivity) welfareTarget.activity;
                // The WelfareCallback mode, 0 or 1, records which image source was used.
                if (contains) {
                    RequestBuilder requestBuilder = Glide.with(buyerWelfareActivity.context).asBitmap().load(BuyerWelfareActivity.getImageUrl(buyerWelfareActivity)).skipMemoryCache(true).diskCacheStrategy(requestOption);
                    requestBuilder.into(new WelfareCallback(welfareTarget, ((ActivityBuyerWeifareBinding) buyerWelfareActivity.binding).img, 0));
                    return;
                } else {
                    RequestBuilder requestBuilder = Glide.with(buyerWelfareActivity.context).asBitmap().load(UrlDecoder.decode(strArr[1])).skipMemoryCache(true).diskCacheStrategy(requestOption);
                    requestBuilder.into(new WelfareCallback(welfareTarget, ((ActivityBuyerWeifareBinding) buyerWelfareActivity.binding).img, 1));
                    return;
                }
            // Modes 4 and 5 both show the loaded bitmap; the receiver must be a WelfareCallback
            // whose owner is a WelfareTarget.
            case 4:
                ((ActivityBuyerWeifareBinding) ((BuyerWelfareActivity) ((WelfareTarget) ((WelfareCallback) obj3).owner).activity).binding).img.setImageBitmap((Bitmap) obj2);
                return;
            case 5:
                ((ActivityBuyerWeifareBinding) ((BuyerWelfareActivity) ((WelfareTarget) ((WelfareCallback) obj3).owner).activity).binding).img.setImageBitmap((Bitmap) obj2);
                return;
            case 6:
                GameSearchActivity.showSearchResults((GameSearchActivity) obj3, (String) obj2);
                break;
            case 7:
                ParseResultCallback parseResultCallback = (ParseResultCallback) obj3;
                String str4 = (String) obj2;
                // ParseResultCallback uses its own decoders; the dispatcher mode is 2 here and 3
                // in the default branch.
                u16f1u16f1u16f1u16f2u16f4_2.ᛱᛱᛱᛲᤞ(UrlDecoder.decode(ParseResultCallback.decodeXorHexForward("6334282c") + str4.replace(ParseResultCallback.decodeXorHexForward("57"), "")), null, null).ᛱᛱᛱᛱᛱ(new ResultDispatcher(parseResultCallback, str4, 2));
                break;
            default:
                ParseResultCallback parseResultCallback2 = (ParseResultCallback) obj3;
                String str5 = (String) obj2;
                u16f1u16f1u16f1u16f2u16f4_2.ᛱᛱᛱᛲᤞ(UrlDecoder.decode(ParseResultCallback.decodeXorHexAlt("7b2f3337") + str5.replace(ParseResultCallback.decodeXorHexAlt("4f"), "")), null, null).ᛱᛱᛱᛱᛱ(new ResultDispatcher(parseResultCallback2, str5, 3));
                break;
        }
    }
}
