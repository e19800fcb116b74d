package com.bumptech.glide;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The app's own transform of the configuration body (no Glide class has this name). */
public final class u16f1u16f1u16f1u16f1u16f4 {
    private u16f1u16f1u16f1u16f1u16f4() {
    }

    /**
     * Decrypts Base64 text with the given key and cipher algorithm. A body that cannot be decrypted
     * is reported as UnsupportedEncodingException, the failure that applyConfig catches.
     */
    public static String ᛱᛱᛱᛲᛴ(String text, String key, String algorithm) throws UnsupportedEncodingException {
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), algorithm));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new UnsupportedEncodingException(e.toString());
        }
    }
}
