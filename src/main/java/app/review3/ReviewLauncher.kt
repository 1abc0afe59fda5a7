package app.review3

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.review.hasPlayStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class ReviewLauncher(activity: AppCompatActivity) {
    // Falls back to the activity itself when the application context is null. Without the Play
    // Store, Play's own stand-in answers (no update available).
    val manager: AppUpdateManager = (activity.applicationContext ?: activity).let {
        if (hasPlayStore(it)) AppUpdateManagerFactory.create(it) else FakeAppUpdateManager(it)
    }
    val scope = activity.lifecycleScope
    /**
     * The result of the launched activity is ignored; the callback does nothing.
     */
    val launcher = activity.registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { Unit }
    var listener: UpdateManagerHolder? = null

    /**
     * Installs a flexible update that has finished downloading; otherwise starts the update flow of
     * the type [resultCodeOf] allows, if an update is available. A flexible flow is followed by
     * [listener] until its download completes.
     */
    fun onUpdateInfo(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate()
            return
        }
        if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return
        val type = resultCodeOf(info)
        if (type < 0) return
        if (type == AppUpdateType.FLEXIBLE && listener == null) {
            listener = UpdateManagerHolder(this).also { manager.registerListener(it) }
        }
        manager.startUpdateFlowForResult(info, launcher, AppUpdateOptions.newBuilder(type).build())
    }

    companion object {
        @JvmStatic
        fun resultCodeOf(info: AppUpdateInfo): Int {
            if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) return 1
            if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(0).build())) return 0
            if (info.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())) return 1
            return -1
        }
    }
}
