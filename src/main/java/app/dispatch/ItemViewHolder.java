/*
 * Row holder for the SearchableDropdown list: shows a ContactItem's label in the text1 view and,
 * when the row itself is clicked, commits that item as the selection and closes the dropdown.
 */
package app.dispatch;

import ai.taldatec.app.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.items.ContactItem;

public final class ItemViewHolder extends ai.taldatec.app.libs.design.ItemViewHolder {

    public ContactItem item;
    public final SearchableDropdown owner;
    public final TextView titleView;

    public ItemViewHolder(SearchableDropdown owner, Context context, ViewGroup parent) {
        super(context, R.layout.recycler_view_row, parent);

        this.owner = owner;

        // Initialize the views
        this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
    }

    @Override
    public final void onItemClick(View view, int actionId, int column, int row) {
        // Clicks on child views are ignored; only the row's root view selects.
        if (view != itemView) {
            return;
        }
        SearchableDropdown owner = this.owner;
        // select notifies the listener and rewrites the anchor text before the window is closed.
        owner.select(item);
        owner.hideKeyboard();
        owner.dismissAny();
        // Bolds this row at once; other rows change style only when they are rebound.
        setSelectedStyle(true);
    }

    public final void setSelectedStyle(boolean isSelected) {
        TextView titleView = this.titleView;
        if(isSelected) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
        }
    }
}
