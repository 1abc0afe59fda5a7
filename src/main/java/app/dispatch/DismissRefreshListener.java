/*
 * Dismiss listener that resets a MenuPicker after its window closes: the adapter is emptied and
 * refilled with a copy of all picker items, so a filtered list does not outlive the window, then
 * the keyboard is hidden. Both kind branches run the same steps.
 */
package app.dispatch;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class DismissRefreshListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final MenuPicker owner;

    public DismissRefreshListener(MenuPicker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                MenuPicker picker = this.owner;
                picker.adapter.clearItems();
                // The clear comes first, so the adapter reports one removal of the old rows and
                // then one insertion starting at position 0.
                picker.adapter.addItems(new ArrayList<>(picker.items));
                picker.hideKeyboard();
                break;
            default:
                MenuPicker picker2 = this.owner;
                picker2.adapter.clearItems();
                picker2.adapter.addItems(new ArrayList<>(picker2.items));
                picker2.hideKeyboard();
                break;
        }
    }
}
