package items;

import java.util.Locale;

/** app.language.LanguageOption under the name phasa uses. */
public final class LanguageItem extends app.language.LanguageOption {
    public LanguageItem(Locale locale, boolean selected) {
        super(locale, selected);
    }
}
