package model;

/** One page of the home banner, from the config's banner list. */
public class LoadMoreListener {
    /** How the link opens: in BrowserActivity or by the system. */
    public String type;
    public String title;
    public String url;
    public String imageUrl;
}
