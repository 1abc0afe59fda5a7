/*
 * Click listener that closes every window of its MenuPicker through dismissAll; both switch
 * branches run the same call, so the kind value does not change the outcome.
 */
package app.dispatch;

import android.view.View;

public final class ClickDismissListener implements View.OnClickListener {

    public final int kind;
    public final MenuPicker owner;

    public ClickDismissListener(MenuPicker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.owner.dismissAll();
                break;
            default:
                this.owner.dismissAll();
                break;
        }
    }
}
