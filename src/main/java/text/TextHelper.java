package text;

/** Text helpers for the HTML blocks of a details page. */
public final class TextHelper {
    private TextHelper() {
    }

    /** The leading tag of an HTML block (up to and with its first '>'), or "" when it starts with text. */
    public static String getPrefix(String html) {
        String trimmed = html.trim();
        int end = trimmed.indexOf('>');
        return trimmed.startsWith("<") && end > 0 ? trimmed.substring(0, end + 1) : "";
    }
}
