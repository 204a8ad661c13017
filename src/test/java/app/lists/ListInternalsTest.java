/*
 * Lays out a three-row RecyclerView in a real activity with the package's LayoutManager and
 * ItemAnimator, then checks two SessionHandler wrappers. The one built on the layout manager
 * reports child counts and row edges. The one built on the list runs appearance and change
 * animations. show() idles the main looper, so every row is laid out before a test looks it up,
 * and later idles let posted animations play.
 */
package app.lists;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.*;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.SessionHandler;
import java.time.Duration;
import layout.ItemPosition;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import recyclerview.*;

@RunWith(RobolectricTestRunner.class)
public class ListInternalsTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final RecyclerView list = new RecyclerView(activity);
    final LayoutManager manager = new LayoutManager(activity);
    final ItemAnimator animator = new ItemAnimator();

    // Three rows 50 px high with 16 px side margins; the decoration adds 8 px each side and 4 below.
    @Before
    public void show() {
        // 10 px of left padding and 24 px of right padding inside a width of 300 produce the edges
        // asserted below.
        list.setPadding(10, 0, 24, 0);
        list.setLayoutManager(manager);
        list.setItemAnimator(animator);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) { out.set(8, 0, 8, 4); }
        });
        list.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-1, 50);
                params.setMargins(16, 0, 16, 0);
                View row = new View(activity);
                row.setLayoutParams(params);
                return new ViewHolder(row);
            }
            @Override public void onBindViewHolder(ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 3; }
        });
        // A fixed 300 × 400 size keeps every position in the tests predictable.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 400));
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewHolder row(int position) {
        // This returns null for a position that is not laid out; all three rows fit in 400 px.
        return (ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void boundsAreOuterEdgesOfDecoratedRows() {
        SessionHandler bounds = new SessionHandler(manager);
        assertEquals(3, bounds.getChildCount());
        // Remaining space is the width minus the right padding: 300 − 24 = 276.
        assertEquals(300 - 24, bounds.getRemainingSpace());
        View row = bounds.getChildAt(1);
        // A row's own left edge adds padding, decoration and margin: 10 + 8 + 16 = 34.
        assertEquals(10 + 8 + 16, row.getLeft());
        // The start bound counts back over the margin and the decoration to the padding edge: 34 −
        // 16 − 8 = 10.
        assertEquals(10, bounds.getViewStart(row));
        assertEquals(300 - 24, bounds.getViewEnd(row));
    }

    @Test
    public void appearanceMovesOrFadesInAndChangeMovesOrQueues() {
        ViewHolder moved = row(0), faded = row(1), changed = row(2);
        // Each row is 54 px apart (50 px high plus 4 px of bottom decoration), so rows 1 and 2 sit
        // at 54 and 108. Row 0 appears moving from top 0 to 30, while row 1 keeps the same
        // position.
        new SessionHandler(list).animateAppearance(moved, new ItemPosition(34, 0), new ItemPosition(34, 30));
        new SessionHandler(list).animateAppearance(faded, new ItemPosition(34, 54), new ItemPosition(34, 54));
        // A moved row is shifted back by −30 so it starts where it was. It is held non-recyclable
        // until its animation ends.
        assertEquals(-30f, moved.itemView.getTranslationY(), 0);
        assertFalse(moved.isRecyclable());
        // A row whose position did not change fades in from alpha 0 and waits in pendingAdditions
        // for the next run.
        assertEquals(0f, faded.itemView.getAlpha(), 0);
        assertTrue(animator.pendingAdditions.contains(faded));
        // The requested run plays them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, moved.itemView.getTranslationY(), 0);
        assertEquals(1f, faded.itemView.getAlpha(), 0);
        assertTrue(moved.isRecyclable());
        // Row 0 changes from top 0 to 100 and is laid out at 100 but translated by −100. Row 2 has
        // null post-layout info and is only queued in pendingChanges.
        new SessionHandler(list).animateChange(moved, new ItemPosition(34, 0), new ItemPosition(34, 100));
        new SessionHandler(list).animateChange(changed, new ItemPosition(34, 108), null);
        assertEquals(100, moved.itemView.getTop());
        assertEquals(-100f, moved.itemView.getTranslationY(), 0);
        assertTrue(animator.pendingChanges.contains(changed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, moved.itemView.getTranslationY(), 0);
        assertTrue(animator.pendingChanges.isEmpty());
        // After the second run, no change is pending and the animator reports it is idle.
        assertFalse(animator.isRunning());
    }
}
