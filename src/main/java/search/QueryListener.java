/*
 * Routes each search-view text change and submit through one TaskRunner task, given this listener
 * and the query.
 */
package search;

import androidx.appcompat.widget.SearchView;

import app.tasks.TaskRunner;

/** Kind 8: the shortcut picker's search view; each query filters its list (TaskRunner 13). */
public final class QueryListener implements SearchView.OnQueryTextListener {
    public final int kind;
    public final Object activity;

    public QueryListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        new TaskRunner(13, this, query).run();
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submit filters the same way as typing; returning true stops SearchView's own submit
        // action.
        return onQueryTextChange(query);
    }
}
