package app.review3

import androidx.lifecycle.lifecycleScope
import app.contract.ResultContract
import app.delegate.JobFormatter
import app.delegate.ReviewContext
import app.delegate.ReviewInfo
import app.delegate.ReviewManager
import app.delegate.TypedDelegate
import app.delegate.UpdateOptions
import app.provider.ManagerProvider
import app.tasks.SessionParams

class ReviewLauncher(activity: SessionParams) {
    val manager: ReviewManager = run {
        // The shared component is created once, from the application context when there is one.
        val component = synchronized(JobFormatter::class.java) {
            if (JobFormatter.instance == null) {
                // Falls back to the activity itself when the application context is null.
                JobFormatter.instance = TypedDelegate(ReviewContext(activity.applicationContext ?: activity))
            }
            JobFormatter.instance
        }
        (component.managerProvider as ManagerProvider).get() as ReviewManager
    }
    val scope = activity.lifecycleScope
    /**
     * The result of the launched activity is ignored; the callback does nothing.
     */
    val launcher = activity.registerForActivityResult(
        ResultContract(7)
    ) { Unit }
    var listener: UpdateManagerHolder? = null

    companion object {
        @JvmStatic
        fun resultCodeOf(info: ReviewInfo): Int {
            info.intentFor(UpdateOptions.newBuilder(1).build())?.let { return 1 }
            info.intentFor(UpdateOptions.newBuilder(0).build())?.let { return 0 }
            info.intentFor(UpdateOptions.newBuilder(1).build())?.let { return 1 }
            return -1
        }
    }
}
