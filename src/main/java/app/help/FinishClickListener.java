/*
 * Click listener that closes the given help activity. The constructor stores an integer kind, and
 * the switch on it has separate branches, but every kind value ends up calling finish() on the
 * activity.
 */
package app.help;

import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final int kind;
    public final SelectFromAppHelpActivity activity;

    public FinishClickListener(SelectFromAppHelpActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        SelectFromAppHelpActivity activity = this.activity;

        // Case 0 and the default branch both finish the activity, so a new kind value behaves the
        // same unless a branch is changed.
        switch (kind) {
            case 0: {
                final int NO_CHANNEL_TYPE = SelectFromAppHelpActivity.NO_CHANNEL_TYPE;
                activity.finish();
                break;
            }
            default: {
                final int NO_CHANNEL_TYPE = SelectFromAppHelpActivity.NO_CHANNEL_TYPE;
                activity.finish();
                break;
            }
        }
    }

}
