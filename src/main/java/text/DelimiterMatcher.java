package text;

import java.util.List;

import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Finds the next of several delimiters in a text.
 */
public final class DelimiterMatcher {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public DelimiterMatcher(List<String> delimiters, boolean ignoreCase) {
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    /**
     * The index and length of the first delimiter at or after from, or null when none follows.
     * An empty delimiter matches at every index up to the text's length.
     */
    public int[] next(CharSequence input, int from) {
        Pair<Integer, String> match = StringsKt.findAnyOf(input, delimiters, from, ignoreCase);
        return match == null ? null : new int[] {match.getFirst(), match.getSecond().length()};
    }
}
