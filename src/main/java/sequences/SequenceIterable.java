package sequences;

import java.util.Iterator;

import ranges.Range;
import text.DelimitedRanges;

/**
 * Lets a for-each loop walk the ranges of a DelimitedRanges.
 */
public final class SequenceIterable implements Iterable<Range> {
    public final DelimitedRanges sequence;

    public SequenceIterable(DelimitedRanges sequence) {
        this.sequence = sequence;
    }

    @Override
    public Iterator<Range> iterator() {
        return sequence.iterator();
    }
}
