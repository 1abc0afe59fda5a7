/*
 * Routes a dialog cancel by kind: kind 0 resets a SearchableDropdown's selected list from its
 * pending copy, and any other kind passes the target WebDialog and the dialog to WebDialog.b.
 */
package app.dispatch;

import android.content.DialogInterface;

import com.facebook.internal.WebDialog;

import java.util.ArrayList;

public final class CancelAction implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public CancelAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                SearchableDropdown view = (SearchableDropdown) target;
                // With nothing committed yet an empty pending list is created, so the cancel
                // leaves selected empty rather than null.
                if (view.pendingSelection == null) {
                    view.pendingSelection = new ArrayList<>();
                }
                // A fresh copy, so later edits to selected leave pendingSelection unchanged.
                view.selected = new ArrayList<>(view.pendingSelection);
                break;
            default:
                WebDialog.b((WebDialog) target, dialog);
                break;
        }
    }
}
