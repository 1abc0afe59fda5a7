package ai.taldatec.app.ui.labels;

import android.content.Context;

import app.ui.input.BaseItemAdapter;
import app.dialog.DialogHelper;
import title.JobsTitleUpdater;

public final class LabelsRunnable implements Runnable {
    public final int kind;
    public final LabelsActivity activity;

    public LabelsRunnable(LabelsActivity labelsActivity, int kind) {
        this.kind = kind;
        this.activity = labelsActivity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        LabelsActivity labelsActivity = this.activity;
        // kind 0 shows a dialog. Every other value refreshes the title from the adapter's counts.
        switch (kind) {
            case 0: {
                int stability = LabelsActivity.STABILITY;
                Context context = labelsActivity;
                // The activity serves as the Context, and all three texts are read from its string
                // resources.
                DialogHelper.showDialog(context, context.getString(2131952862), context.getString(2131951697),
                        context.getString(2131952115), null, null, null, 1008);
                return;
            }
            default: {
                int stability = LabelsActivity.STABILITY;
                JobsTitleUpdater updater = labelsActivity.getAdapter();
                // Skipped without an adapter. A null later read counts as 0, so 3 of 8 selected
                // gives updateTitle(3, 8).
                if (updater != null) {
                    BaseItemAdapter first = labelsActivity.getAdapter();
                    int selected = first != null ? first.selectedCount : 0;
                    BaseItemAdapter second = labelsActivity.getAdapter();
                    updater.updateTitle(selected, second != null ? second.getTotalCount() : 0);
                }
                return;
            }
        }
    }
}
