/*
 * RecyclerView adapter shared by two pickers and switched by kind: kind 0 binds ContactItem rows
 * for a SearchableDropdown and bolds the selected one, any other kind binds MenuItem rows with a
 * title and optional icon for a MenuPicker. The owner must match the kind, since
 * onCreateViewHolder casts it. Owners change the rows through clearItems followed by addItems,
 * which keep one backing list and send range notifications so RecyclerView updates only the
 * affected rows.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.items.ContactItem;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int kind;
    public final Context context;
    /**
     * Taken by addItems only; clearItems and binding read items without it.
     */
    public final Object lock = new Object();
    public final ArrayList items;
    /**
     * Set to true in the only constructor, so addItems always notifies.
     */
    public final boolean notifyChanges;
    public final Object owner;

    public ItemAdapter(Object owner, Context context, List values, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.notifyChanges = true;
        this.context = context;
        if (context != null) {
            context.getResources();
        }
        // Copied, so later changes to the caller's list (SearchableDropdown passes its options) do
        // not alter the rows.
        items = new ArrayList<>(values);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (kind) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                ContactItem item = (ContactItem) items.get(position);
                itemViewHolder.rowPosition = position;
                itemViewHolder.columnPosition = position;
                itemViewHolder.item = item;
                String label = item.getLabel();
                SearchableDropdown dropdownPicker = itemViewHolder.owner;
                itemViewHolder.titleView.setText(label);
                ArrayList selectedItem = dropdownPicker.selected;
                // Bold only when the dropdown's selected list contains this item; with selected
                // null every row stays plain.
                itemViewHolder.setSelectedStyle(selectedItem != null && selectedItem.contains(item));
                break;
            default:
                MenuItemViewHolder menuViewHolder = (MenuItemViewHolder) holder;
                MenuItem menuItem = (MenuItem) items.get(position);
                menuViewHolder.rowPosition = position;
                menuViewHolder.columnPosition = position;
                menuViewHolder.selectedItem = menuItem;
                CharSequence title = menuItem.getTitle();
                Drawable iconDrawable = menuItem.getIcon();
                menuViewHolder.titleView.setText(title);
                ImageView iconView = menuViewHolder.iconView;
                // Rows without an icon hide it with GONE so the title takes the space; the
                // explicit VISIBLE undoes that when a reused holder gets an item with an icon.
                if (iconDrawable != null) {
                    iconView.setImageDrawable(iconDrawable);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The cast below must agree with kind, or holder creation throws ClassCastException.
        switch (this.kind) {
            case 0:
                viewHolder = new ItemViewHolder((SearchableDropdown)this.owner, this.context, parent);
                break;
            default:
                viewHolder = new MenuItemViewHolder((MenuPicker)this.owner, this.context, parent);
                break;
        }
        return viewHolder;
    }

    // Adds the given collection of items to the adapter.
    public final void addItems(Collection values) {
        int currentSize;
        synchronized (lock) {
            // Size is read before adding, so it is the first inserted index: with 3 rows and 2 new
            // values, positions 3 and 4 are reported.
            currentSize = items.size();
            ArrayList list = this.items;
            if (list != null) {
                list.addAll(values);
                if (notifyChanges) {
                    // The cast means values must really be an ArrayList, although the parameter
                    // type is Collection.
                    int insertedCount = ((ArrayList) values).size();
                    notifyItemRangeInserted(currentSize, insertedCount);
                }
            }
        }
    }

    // Clears all items from the adapter and notifies that they have been removed.
    public final void clearItems() {
        // The count is taken before clearing so the removal covers every old row; an empty adapter
        // reports a range of length 0.
        int removedCount = items.size();
        items.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
}
