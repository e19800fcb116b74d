/*
 * Wraps the JDK's UTF-8 URL percent-encoding as static calls, turning the checked
 * UnsupportedEncodingException into an unchecked IllegalStateException.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** URL (percent) encoding in UTF-8. */
public final class UrlDecoder {

    private UrlDecoder() {
    }

    public static String decode(String text) {
        try {
            // A "+" becomes a space and %XX escapes are read as UTF-8 bytes, so "a+b%21" gives "a
            // b!".
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
