/*
 * Finishes ScheduleActivity when its dialog is dismissed, with the action code fixed at
 * construction choosing whether the task-created interstitial is requested first.
 */
package ai.taldatec.app.ui.schedule;

import android.content.DialogInterface;

import app.ads.AdPlacement;

public final class ScheduleDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final ScheduleActivity activity;

    public ScheduleDismissListener(int action, ScheduleActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ScheduleActivity scheduleActivity = this.activity;
        // Only 0 skips the ad; any other code, unexpected ones included, takes the default path
        // that requests the ad and then finishes.
        switch (this.action) {
            case 0:
                scheduleActivity.finish();
                return;
            default:
                // Shows the task-created interstitial before closing.
                scheduleActivity.getAdsManager().showInterstitial(scheduleActivity, AdPlacement.INTER_TASK_CREATED);
                scheduleActivity.finish();
                return;
        }
    }
}
