package app.dispatch;

import ai.taldatec.app.libs.design.OptionsHolder;

import app.input.MenuItemClickListener;

import android.view.MenuItem;

public final class MenuClickListener implements OptionsHolder,
        MenuItemClickListener {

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
    public void onMenuItemClick(MenuItem selectedItem) {
        MenuPicker picker = this.owner;
        // The item is selected before the keyboard is hidden and the windows are closed, so the
        // listener runs while the picker is still open.
        picker.selectItem(selectedItem);
        picker.hideKeyboard();
        picker.dismissAll();
    }
}
