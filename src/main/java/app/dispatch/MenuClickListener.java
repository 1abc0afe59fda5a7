package app.dispatch;

import androidx.appcompat.widget.PopupMenu;

import android.view.MenuItem;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener,
        PopupMenu.OnDismissListener {

    public final MenuPicker owner;

    public MenuClickListener(MenuPicker owner) {
        this.owner = owner;
    }

    /**
     * Selects the clicked item in the {@link MenuPicker}, hides the keyboard
     * and dismisses the popup or dialog.
     *
     * @param selectedItem The {@link MenuItem} that was clicked.
     */

    @Override
    public boolean onMenuItemClick(MenuItem selectedItem) {
        MenuPicker picker = this.owner;
        // The item is selected before the keyboard is hidden and the windows are closed, so the
        // listener runs while the picker is still open.
        picker.selectItem(selectedItem);
        picker.hideKeyboard();
        picker.dismissAll();
        return true;
    }

    /** The picker keeps its menuPopup field until dismissAll clears it. */
    @Override
    public void onDismiss(PopupMenu menu) {
    }
}
