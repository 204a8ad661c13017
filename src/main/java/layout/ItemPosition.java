package layout;

/**
 * Where an item sits in its list, by its left and top edges.
 */
public class ItemPosition {
    public final int left;
    public final int top;

    public ItemPosition(int left, int top) {
        this.left = left;
        this.top = top;
    }
}
