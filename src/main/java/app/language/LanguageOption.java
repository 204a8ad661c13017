package app.language;

import java.util.Locale;

/** One row of the language list: its locale, and whether it is the current language. */
public class LanguageOption {
    public final Locale locale;
    public boolean selected;

    public LanguageOption(Locale locale, boolean selected) {
        this.locale = locale;
        this.selected = selected;
    }
}
