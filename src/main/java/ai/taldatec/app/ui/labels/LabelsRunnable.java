/*
 * Runnable bound to a LabelsActivity and a kind fixed at construction. The run method either shows
 * an information bottom sheet built from the labels info title, message and button strings, or
 * asks the label adapter to refresh a range of its rows.
 */
package ai.taldatec.app.ui.labels;

import ai.taldatec.app.R;
import android.content.Context;

import app.ui.input.BaseItemAdapter;
import app.dialog.DialogHelperKt;
import androidx.recyclerview.widget.RecyclerView;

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
        // kind 0 shows a dialog. Every other value rebinds the adapter's rows.
        switch (kind) {
            case 0: {
                // The activity serves as the Context for the string lookups and for the sheet.
                Context context = labelsActivity;
                DialogHelperKt.showConfirmBottomSheet(context, context.getString(R.string.labels_info_title), context.getString(R.string.labels_info_message),
                        context.getString(R.string.labels_info_button), null, null, null);
                return;
            }
            default: {
                RecyclerView.Adapter updater = labelsActivity.getLabelAdapter();
                // Skipped without an adapter. Rebinds the data rows, after the header rows, so they
                // leave the selection mode.
                if (updater != null) {
                    // Each count comes from a fresh getLabelAdapter call with its own null check,
                    // so a null result there yields 0.
                    BaseItemAdapter first = labelsActivity.getLabelAdapter();
                    int headers = first != null ? first.headerCount : 0;
                    BaseItemAdapter second = labelsActivity.getLabelAdapter();
                    // With 2 header rows and 5 data rows, this calls notifyItemRangeChanged(2, 5),
                    // which covers positions 2 through 6.
                    updater.notifyItemRangeChanged(headers, second != null ? second.getDataSize() : 0);
                }
                return;
            }
        }
    }
}
