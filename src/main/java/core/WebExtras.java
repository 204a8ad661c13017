package core;

/** Extras of the web page screen (vebsaith). */
public class WebExtras {
    /** The page to load. */
    public static final String URL = "url";
}
