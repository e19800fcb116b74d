package options;

import android.net.Uri;

import java.util.Locale;

/** Which resources of a parsed page count as its video. Kind 4 takes video files and streams. */
public final class ParseOptions {
    private static final String[] VIDEO = {".m3u8", ".mp4", ".flv", ".m4v", ".webm", ".mkv", ".mov", ".ts"};

    public final int kind;

    public ParseOptions(int kind) {
        this.kind = kind;
    }

    /** Whether the resource at url is what the parser looks for. */
    public boolean accepts(String url) {
        if (kind != 4) {
            return false;
        }
        String path = String.valueOf(Uri.parse(url).getPath()).toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
