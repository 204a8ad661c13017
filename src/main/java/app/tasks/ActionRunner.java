/*
 * Runs one of three deferred actions, chosen by kind, on a target object with an int argument.
 * Kind 0 releases a query target from a DocumentStore: each document key referenced by that id is
 * removed through the persistence reference delegate, then the target itself, then both lookup
 * maps. Kind 1 reports a failed typeface request. Every other kind settles a side sheet to the
 * given state, but only while its view is still attached.
 */
package app.tasks;

import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.gms.internal.measurement.SharedState;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Iterator;

public final class ActionRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * Parameters arrive as target, argument, kind. The caller must pair kind with a target of the
     * type that run() casts to for that kind, or run() throws ClassCastException.
     */
    public ActionRunner(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int targetId = this.argument;
                DocumentStore documentStore = (DocumentStore) this.target;
                SparseArray targets = documentStore.targetsById;
                SessionState sessionState = (SessionState) targets.get(targetId);
                // Because the id is removed from targetsById further down, releasing the same id
                // twice fails this assertion on the second call.
                AssertHelpers.hardAssert(sessionState != null, "Tried to release nonexistent target: %s", targetId);
                // removeReferencesForId hands back the keys this target held. Each one is then
                // removed from the persistence reference delegate.
                Iterator it = documentStore.localViewReferences.removeReferencesForId(targetId).iterator();
                while (true) {
                    support.IteratorAdapter keyIterator = (support.IteratorAdapter) it;
                    if (!keyIterator.delegate.hasNext()) {
                        break;
                    }
                    model.DocumentKey key = (model.DocumentKey) keyIterator.next();
                    documentStore.persistence.referenceDelegate().removeReference(key);
                }
                SharedState persistence = documentStore.persistence;
                persistence.referenceDelegate().removeTarget(sessionState);
                // Both maps are cleared only after the delegate calls. After that, neither the id
                // nor the query target resolves.
                targets.remove(targetId);
                documentStore.targetIdsByTarget.remove(sessionState.target);
                return;
            case 1:
                ((fonts.FontCallback) this.target).onTypefaceRequestFailed(this.argument);
                return;
            default:
                int sheetState = this.argument;
                SideSheetBehavior behavior = (SideSheetBehavior) this.target;
                // A null view means nothing is attached, so the state change is silently skipped.
                View view = (View) behavior.viewRef.get();
                if (view != null) {
                    behavior.startSettling(view, sheetState, false);
                    return;
                }
                return;
        }
    }
}
