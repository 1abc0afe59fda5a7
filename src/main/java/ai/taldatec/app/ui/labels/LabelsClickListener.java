/*
 * Click listener for LabelsActivity that acts on its kind, fixed at construction. Kind 0 leaves
 * selection mode. Other kinds call AutomationKt.showFeatureLabels with the activity's premium
 * access manager, the activity, ActionStyle.DEFAULT and a LabelsUiAction as the callback.
 */
package ai.taldatec.app.ui.labels;

import android.view.View;

import app.automation.AutomationKt;
import app.paywall.ActionStyle;
import kotlin.jvm.functions.Function0;

public final class LabelsClickListener implements View.OnClickListener {
    public final int kind;
    public final LabelsActivity activity;

    public LabelsClickListener(LabelsActivity labelsActivity, int kind) {
        this.kind = kind;
        this.activity = labelsActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LabelsActivity labelsActivity = this.activity;
        switch (kind) {
            case 0: {
                labelsActivity.exitSelectionMode();
                return;
            }
            case 1: {
                AutomationKt.showFeatureLabels(labelsActivity.getPremiumAccessManager(), labelsActivity, ActionStyle.DEFAULT,
                        (Function0) new LabelsUiAction(labelsActivity, 3));
                return;
            }
            // Every kind but 0 and 1 lands here, and it differs from kind 1 only in passing
            // LabelsUiAction kind 2 instead of 3.
            default: {
                AutomationKt.showFeatureLabels(labelsActivity.getPremiumAccessManager(), labelsActivity, ActionStyle.DEFAULT,
                        (Function0) new LabelsUiAction(labelsActivity, 2));
                return;
            }
        }
    }
}
