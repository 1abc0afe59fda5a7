/*
 * Binds one row of the picker list, holding the title and icon views from the item layout and the
 * menu item the row currently shows. A click on the row passes that item to the owning picker,
 * which records it and notifies its listener. The picker then hides the keyboard and closes
 * whichever picker form is open.
 */
package app.dispatch;

import ai.taldatec.app.R;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ai.taldatec.app.libs.design.ItemViewHolder;

public final class MenuItemViewHolder extends ItemViewHolder {
    public MenuItem selectedItem;
    public final TextView titleView;
    public final ImageView iconView;
    public final MenuPicker owner;

    public MenuItemViewHolder(MenuPicker picker, Context ctx, ViewGroup parent) {
        super(ctx, R.layout.item_menu_picker_icon, parent);
        this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
        this.iconView = (ImageView) itemView.findViewById(android.R.id.icon);
        owner = picker;
    }

    @Override
    public final void onItemClick(View view, int actionId, int column, int row) {
        // Clicks reported for child views are ignored; only the row view itself selects.
        if (view == itemView) {
            MenuItem item = selectedItem;
            MenuPicker picker = owner;
            picker.selectItem(item);
            picker.hideKeyboard();
            picker.dismissAll();
        }
    }
}
