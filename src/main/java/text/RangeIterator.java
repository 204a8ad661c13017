package text;

import java.util.Iterator;
import java.util.NoSuchElementException;

import ranges.Range;

/**
 * Walks the ranges of a DelimitedRanges. For "a,b" split on "," it gives 0..0 and 2..2; a text
 * with no delimiter gives one range over all of it.
 */
public final class RangeIterator implements Iterator<Range> {
    public final DelimitedRanges ranges;
    private int currentStart;
    private int nextSearch;
    private int count;
    private Range next;

    public RangeIterator(DelimitedRanges ranges) {
        this.ranges = ranges;
        this.currentStart = Math.max(0, Math.min(ranges.startIndex, ranges.input.length()));
        this.nextSearch = currentStart;
    }

    @Override
    public boolean hasNext() {
        if (next == null && nextSearch >= 0) {
            CharSequence input = ranges.input;
            int[] match = null;
            boolean last = ranges.limit > 0 && ++count >= ranges.limit || nextSearch > input.length();
            if (!last) {
                match = ranges.matcher.next(input, nextSearch);
            }
            if (match == null) {
                // The rest of the text is the last range.
                next = new Range(currentStart, input.length() - 1);
                nextSearch = -1;
            } else {
                next = new Range(currentStart, match[0] - 1);
                currentStart = match[0] + match[1];
                // After an empty delimiter the search moves on one place, so it ends.
                nextSearch = currentStart + (match[1] == 0 ? 1 : 0);
            }
        }
        return next != null;
    }

    @Override
    public Range next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Range range = next;
        next = null;
        return range;
    }
}
