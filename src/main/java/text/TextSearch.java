package text;

import kotlin.text.StringsKt;

public final class TextSearch {
    /**
     * Index of the first other in text at or after startIndex, or -1.
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
