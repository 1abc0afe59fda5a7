/*
 * Runs as a JobScheduler job. onStartJob stores the parameters in companion state and launches a
 * coroutine on a service-owned supervisor scope that calls jobFinished without asking for a
 * reschedule. It returns true so the system treats the job as running until that call. onDestroy
 * cancels the scope.
 */
package ai.taldatec.app.module.dispatcher.component

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.app.job.JobService
import android.net.wifi.WifiManager
import android.os.PowerManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@SuppressLint("SpecifyJobSchedulerIdRange")
class DispatcherService : JobService() {

    /**
     * Companion fields are static, process-wide state shared by every instance of this service.
     */
    companion object {

        var wakeRequested = false
        var running = false
        var lastRunAt = 0L
        var retryDelayMillis = 30000L
        var wifiManager: WifiManager? = null
        var powerManager: PowerManager? = null
        var wifiLock: WifiManager.WifiLock? = null
        var jobParams: JobParameters? = null
    }

    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default,
    )

    override fun onDestroy() {
        // Cancelling here drops any launched coroutine that has not run yet, so jobFinished can be
        // skipped for that job.
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        jobParams = params
        scope.launch {
            jobParams?.let { jobFinished(it, false) }
        }
        return true
    }

    /**
     * Returning false tells the system not to reschedule the job when it is stopped before
     * finishing.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
