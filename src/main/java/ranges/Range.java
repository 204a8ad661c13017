package ranges;

/**
 * A progression that steps by one.
 */
public class Range extends Progression {
    public Range(int first, int last) {
        super(first, last);
    }
}
