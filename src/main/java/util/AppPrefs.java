package util;

/** The preferences store (common.AppPrefs) under the name these callers use. */
public class AppPrefs extends common.AppPrefs {
    /**
     * True until the home screen has first opened (it stores false under this key): until then
     * the language list has no footer, and leaving it returns to its caller, the splash.
     */
    public static boolean isLanguageLocked() {
        return getInstance().preferences.getBoolean(text.StringDecoder.decode(-3427447051777L), true);
    }
}
