/*
 * Click handler for one row of HelpSectionAdapter. It toggles the row's index in the adapter's
 * shared expandedIds set, reports newly expanded rows to the adapter's listener, and then asks the
 * adapter to refresh that row.
 */
package app.help;

import android.view.View;

import kotlin.jvm.functions.Function2;

import java.util.HashSet;

public final class SelectionToggleListener implements View.OnClickListener {

    public final boolean enabled;
    public final HelpSectionAdapter adapter;
    public final int index;
    public final FaqRow item;

    public SelectionToggleListener(boolean enabled, HelpSectionAdapter helpSectionAdapter, int index, FaqRow faqRow) {
        this.enabled = enabled;
        this.adapter = helpSectionAdapter;
        this.index = index;
        this.item = faqRow;
    }

    @Override public final void onClick(View v) {
        // When disabled, a click changes no state and triggers no refresh.
        if (!enabled) {
            return;
        }

        boolean contains = adapter.expandedIds.contains(index);
        HashSet hashSet = adapter.expandedIds;
        if (contains) {
            // index is boxed here. HashSet has only remove(Object), so this removes the value
            // rather than a position.
            hashSet.remove(index);
        } else {
            hashSet.add(index);
            // The listener is called only on expansion, with the row key and index. A null
            // listener is skipped.
            Function2<String, Integer, ?> dispatchingCallback = adapter.listener;
            if (dispatchingCallback != null) {
                dispatchingCallback.invoke(item.key, index);
            }
        }
        // This runs on both branches, so the row is redrawn whether it was collapsed or expanded.
        adapter.updateItem(index);
    }

}
