/*
 * Runnable with two branches. Code 0 refreshes every data row of the activity's variables adapter.
 * Any other code shows a confirmation bottom sheet whose title, message and button text come from
 * string resources.
 */
package ai.taldatec.app.ui.variables;

import ai.taldatec.app.R;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import app.dialog.DialogHelperKt;
import app.ui.input.BaseItemAdapter;

/**
 * Runnables posted by {@link VariablesActivity}; the action is chosen by the constructor argument.
 */
public final class VariablesStatusRunnable implements Runnable {

    private static final int ACTION_UPDATE_STATUS = 0;

    public final VariablesActivity activity;
    public final int action;

    public VariablesStatusRunnable(VariablesActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case ACTION_UPDATE_STATUS:
                RecyclerView.Adapter updater = activity.getVariablesAdapter();
                if (updater != null) {
                    BaseItemAdapter headerAdapter = activity.getVariablesAdapter();
                    int hc = headerAdapter != null ? headerAdapter.headerCount : 0;
                    BaseItemAdapter sizeAdapter = activity.getVariablesAdapter();
                    int dc = sizeAdapter != null ? sizeAdapter.getDataSize() : 0;
                    // Rows are offset by the header count, so only data rows are notified; e.g. 2
                    // headers and 10 items notify positions 2 through 11.
                    updater.notifyItemRangeChanged(hc, dc);
                }
                break;
            default:
                // The activity serves as the Context both for the string lookups and for the
                // sheet; the last three arguments are passed as null.
                Context cc = activity;
                // 1008 marks the trailing parameters as defaulted
                DialogHelperKt.showConfirmBottomSheet(cc,
                        cc.getString(R.string.variables_info_title),
                        cc.getString(R.string.variables_info_message),
                        cc.getString(R.string.variables_info_button),
                        null, null, null);
                break;
        }
    }
}
