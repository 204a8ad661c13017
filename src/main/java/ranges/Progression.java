package ranges;

/**
 * The ints from first to last, both included. It is empty when last is below first.
 */
public class Progression {
    public final int first;
    public final int last;

    public Progression(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
