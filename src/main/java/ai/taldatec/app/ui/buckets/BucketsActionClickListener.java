/*
 * Click handler whose actionId picks one of three actions on BucketsActivity: 0 opens a delete
 * confirmation dialog, 1 calls showBucketFeature, and any other value clears the selection.
 */
package ai.taldatec.app.ui.buckets;

import ai.taldatec.app.R;
import android.view.View;
import app.dialog.DialogBuilder;
import kotlin.jvm.functions.Function0;

public final class BucketsActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final BucketsActivity activity;

    public BucketsActionClickListener(BucketsActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BucketsActivity bucketsActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Builds an input dialog titled with the delete confirmation string and labelled
                // with the delete string, with BucketsActivityHandler id 9 as its callback, and
                // shows it at once.
                DialogBuilder.inputDialog(bucketsActivity, bucketsActivity.getString(R.string.buckets_delete_confirm_title), null, bucketsActivity.getString(R.string.dialog_delete), new BucketsActivityHandler(bucketsActivity, 9), null).show();
                return;
            case 1:
                // Passes null as the first argument, followed by two BucketsActivityAction
                // callbacks with ids 2 and 3.
                bucketsActivity.showBucketFeature(null, (Function0) new BucketsActivityAction(bucketsActivity, 2), (Function0) new BucketsActivityAction(bucketsActivity, 3));
                return;
            default:
                // Reached by every id except 0 and 1.
                bucketsActivity.clearSelection();
                return;
        }
    }
}
