/*
 * Serves as an alert dialog's confirmation callback: when invoked, it sets a status on the job it
 * holds, chosen by variant, and passes that job to activity.launchSave.
 */
package ai.taldatec.app.ui.schedule

import ai.taldatec.core.model.job.Job
import androidx.appcompat.app.AppCompatDialog
import android.view.View

class JobStatusDialogCallback(
    val job: Job,
    val activity: ScheduleActivity,
    val variant: Int
) : Function2<View, AppCompatDialog, Boolean> {
    override fun invoke(view: View, dialog: AppCompatDialog): Boolean {
        // Variant 0 gives status 3, variants 1, 3 and 4 give status 0, and variant 2 or any other
        // value gives status 1. So Schedule (2) saves status 1 and Disable (1) saves status 0;
        // every branch returns false.
        when (variant) {
            0 -> {
                job.status = 3
                activity.launchSave(job)
                return false
            }

            1 -> {
                job.status = 0
                activity.launchSave(job)
                return false
            }

            2 -> {
                job.status = 1
                activity.launchSave(job)
                return false
            }

            3 -> {
                job.status = 0
                activity.launchSave(job)
                return false
            }

            4 -> {
                job.status = 0
                activity.launchSave(job)
                return false
            }
            else -> {
                job.status = 1
                activity.launchSave(job)
                return false
            }
        }
    }
}
