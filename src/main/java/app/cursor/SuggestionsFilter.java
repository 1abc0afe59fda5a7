package app.cursor;

import A3.c;
import K2.X0_2;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

public final class SuggestionsFilter extends Filter {

    public c adapter;

    @Override // android.widget.Filter
    public final CharSequence convertResultToString(Object obj) {
        Cursor cursor = (Cursor) obj;
        return ((X0_2) this.adapter).c(cursor);
    }

    @Override // android.widget.Filter
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        X0_2 adapter = (X0_2) this.adapter;
        Cursor cursor = null;
        // A null constraint is queried as an empty string.
        String query = charSequence == null ? "" : charSequence.toString();
        View view = adapter.D1;
        // The query runs only when both the view and its window are visible (0 is View.VISIBLE);
        // otherwise the result is empty.
        if (view.getVisibility() == 0 && view.getWindowVisibility() == 0) {
            try {
                cursor = adapter.g(adapter.E1, query);
                if (cursor != null) {
                    // getCount forces the cursor to run its query here on the background thread
                    // rather than later on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override // android.widget.Filter
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        c cursorAdapter = this.adapter;
        Cursor cursor = cursorAdapter.H;
        Object obj = filterResults.values;
        // An empty result or the adapter's current cursor is ignored, so the adapter keeps its old
        // cursor instead of being handed null or the same one again.
        if (obj != null && obj != cursor) {
            ((X0_2) cursorAdapter).b((Cursor) obj);
        }
    }
}
