/*
 * Click listener for AllLabelsActivity whose kind, fixed at construction, chooses the action. Kind
 * 0 opens the color picker dialog, and any other kind calls the activity's onActionClick.
 */
package ai.taldatec.app.ui.labels;

import android.view.View;

import app.colorpicker.ColorPickerDialogKt;

public final class AllLabelsClickListener implements View.OnClickListener {
    /**
     * The onClick method reads this on each click to pick its branch, and it never changes after
     * construction.
     */
    public final int kind;
    public final AllLabelsActivity activity;

    public AllLabelsClickListener(AllLabelsActivity allLabelsActivity, int kind) {
        this.kind = kind;
        this.activity = allLabelsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AllLabelsActivity allLabelsActivity = this.activity;
        switch (kind) {
            case 0: {
                int stability = AllLabelsActivity.STABILITY;
                // The picker reports back through LabelActionCallback kind 1, not through a return
                // value.
                ColorPickerDialogKt.createDialog(allLabelsActivity, null, null, true, false,
                        new LabelActionCallback(allLabelsActivity, 1));
                return;
            }
            // Every kind other than 0 lands here, not just 1, so a new kind needs its own case
            // above.
            default: {
                int stability = AllLabelsActivity.STABILITY;
                allLabelsActivity.onActionClick();
                return;
            }
        }
    }
}
