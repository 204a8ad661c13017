package recyclerview;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list's default animations, plus holders queued by hand: a pending addition fades in and a
 * pending change fades out where it stands, once the pending animations run.
 */
public class ItemAnimator extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingChanges = new ArrayList<>();

    @Override
    public void runPendingAnimations() {
        // Emptied first, as handing a holder on ends its animation through endAnimation.
        ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
        ArrayList<RecyclerView.ViewHolder> changes = new ArrayList<>(pendingChanges);
        pendingAdditions.clear();
        pendingChanges.clear();
        for (RecyclerView.ViewHolder holder : additions) {
            super.animateAdd(holder);
        }
        for (RecyclerView.ViewHolder holder : changes) {
            int left = holder.itemView.getLeft();
            int top = holder.itemView.getTop();
            super.animateChange(holder, null, left, top, left, top);
        }
        super.runPendingAnimations();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // A queued addition ends shown, a queued change ends as it stands.
        if (pendingAdditions.remove(item)) {
            item.itemView.setAlpha(1.0F);
            dispatchAddFinished(item);
        }
        if (pendingChanges.remove(item)) {
            dispatchChangeFinished(item, true);
        }
        super.endAnimation(item);
    }
}
