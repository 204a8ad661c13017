package text;

/**
 * The ranges of input between the delimiters that matcher finds, from startIndex on. A limit
 * above 0 caps the number of ranges, the last one running to the end of the input.
 */
public final class DelimitedRanges {
    public final CharSequence input;
    public final int startIndex;
    public final int limit;
    public final DelimiterMatcher matcher;

    public DelimitedRanges(CharSequence input, int startIndex, int limit, DelimiterMatcher matcher) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.matcher = matcher;
    }

    public RangeIterator iterator() {
        return new RangeIterator(this);
    }
}
