/*
 * One small object serves four interfaces, and each method casts owner to a different type.
 * onAction drives a heuon activity, apply filters profiles by a StatusFilter, perform sets a
 * SideSheetBehavior state, and get rejects a mutation batch in a DocumentStore. index is read as a
 * connection index, a group number, a sheet state or a batch id, depending on which method is
 * called. Only the method matching owner's actual type runs without ClassCastException.
 */
package app.tasks;

import android.view.View;

import com.google.android.gms.internal.measurement.AssertHelpers;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import lumo.kanottob.heuon;

public final class FilterCallback implements util.ValueSupplier, callbacks.Action, access.ViewCommand, filters.Filter {
    public final int index;
    public final Object owner;

    public FilterCallback(int index, Object owner) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onAction() {
        heuon activity = (heuon) this.owner;
        // Progress is set to 50 with animation before the ad and the connection start.
        activity.progressIndicator.setProgressCompat(50, true);
        activity.showAdThenConnect(this.index);
    }

    // Accepts a profile whose status matches the filter and whose comma-separated groups contain the index.
    @Override
    public boolean apply(Object obj) {
        app.settings.Profile profile = (app.settings.Profile) obj;
        boolean z = false;
        if (profile != null) {
            // Ordinal 1 needs status 1, ordinal 2 needs status 0, and ordinal 3 accepts 0 or 1.
            // Any other ordinal does no status check.
            int ordinal = ((profiles.StatusFilter) this.owner).ordinal();
            if (ordinal == 1) {
                if (profile.status != 1) {
                    return false;
                }
            } else if (ordinal == 2) {
                if (profile.status != 0) {
                    return false;
                }
            } else if (ordinal == 3) {
                int status = profile.status;
                if (status != 0 && status != 1) {
                    return false;
                }
            }
            String str = profile.groups;
            String[] elements = {","};
            int p;
            List parts;
            int length;
            checks.NullChecks.requireParam(str, "<this>");
            String separator = elements[0];
            if (!separator.isEmpty()) {
                // Example: groups "1,12,3" splits into "1", "12" and "3". A trailing comma as in
                // "2," gives "2" and an empty string.
                p = text.TextSearch.indexOf(str, separator, 0, false);
                if (p != -1) {
                    ArrayList pieces = new ArrayList(10);
                    length = 0;
                    do {
                        pieces.add(str.subSequence(length, p).toString());
                        length = separator.length() + p;
                        p = text.TextSearch.indexOf(str, separator, length, false);
                    } while (p != -1);
                    pieces.add(str.subSequence(length, str.length()).toString());
                    parts = pieces;
                } else {
                    // With no comma, the whole string is the single part, so "" yields a list
                    // holding only "".
                    parts = helpers.Lists.of(str.toString());
                }
            } else {
                List asList = Arrays.asList(elements);
                checks.NullChecks.requireValue(asList, "asList(...)");
                text.DelimitedRanges delimited = new text.DelimitedRanges(str, 0, 0, new text.DelimiterMatcher(asList, false));
                sequences.SequenceIterable iterable = new sequences.SequenceIterable(delimited);
                ArrayList rangeParts = new ArrayList(collections.CollectionSizes.sizeOrDefault(iterable));
                text.RangeIterator rangeIterator = new text.RangeIterator(delimited);
                while (rangeIterator.hasNext()) {
                    ranges.Progression range = rangeIterator.next();
                    int end = range.last + 1;
                    length = range.first;
                    rangeParts.add(str.subSequence(length, end).toString());
                }
                parts = rangeParts;
            }
            // Parts are compared as exact strings. Index 1 matches "1" but not "12", and " 1" with
            // a space does not match.
            if (parts.contains(String.valueOf(this.index))) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public boolean perform(View view) {
        ((SideSheetBehavior) this.owner).setState(this.index);
        // Returning true reports the command as handled after the state request.
        return true;
    }

    @Override
    public Object get() {
        DocumentStore documentStore = (DocumentStore) this.owner;
        mutation.MutationBatch batch = documentStore.mutationQueue.findBatch(this.index);
        // An unknown batch id fails here, before anything is removed.
        AssertHelpers.hardAssert(batch != null, "Attempt to reject nonexistent batch!");
        documentStore.mutationQueue.removeBatch(batch);
        documentStore.mutationQueue.checkConsistency();
        documentStore.batchOverlays.removeForBatch(this.index);
        LocalDocuments documents = documentStore.documentsView;
        HashSet keys = batch.keys();
        // Overlays are recomputed from the cache for the batch's keys after the batch is gone. The
        // documents returned therefore no longer carry its mutations.
        documents.recalculateOverlays(documents.documentCache.getAll(keys));
        return documents.getDocuments(batch.keys());
    }
}
