package com.quavalix.ruanku;

/** What the video parser finds. */
public final class VideoParseModels {
    private VideoParseModels() {
    }

    /** The address of a found video. */
    public static final class VideoUrlHolder {
        private final String url;

        public VideoUrlHolder(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
