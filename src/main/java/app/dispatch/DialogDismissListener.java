/*
 * Click listener that closes the BottomSheetDialog it was built with; kind 0 and every other kind
 * take identical paths, so any kind gives the same result.
 */
package app.dispatch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;
    /**
     * Held by reference; this listener only dismisses the dialog and never creates or shows it.
     */
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
