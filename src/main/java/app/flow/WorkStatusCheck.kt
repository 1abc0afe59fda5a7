/*
 * Decides whether a new core-worker run may start by reading the unique "CORE_WORKER" chain. When
 * no entry is enqueued, running or blocked, it enqueues through the scheduler and reports
 * acceptance; otherwise it reports rejection. The Boolean returned matches the admission reported.
 */
package app.flow

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl

internal class WorkStatusCheck(
    private val scheduler: ZalveLioScheduler,
    private val jobId: Long,
    private val skipAlert: Boolean,
) {

fun check(): Boolean {
    val workManager = WorkManagerImpl.getInstance(scheduler.context)
    // get() blocks the calling thread until WorkManager returns the list, which is why the
    // scheduler runs this check on Dispatchers.IO.
    val workInfos = workManager.getWorkInfosForUniqueWork("CORE_WORKER").get() as List<*>

    val reporter = scheduler.listener
    // An empty list means no core work has been recorded, so the run is admitted with the fixed
    // reason "idle".
    if (workInfos.isEmpty()) {
        scheduler.enqueueCoreWorker(null, jobId, skipAlert)
        reporter.reportSendNowAdmission(jobId, true, "idle")
        return true
    }

    val statesDistinct = workInfos.map { wi ->
        (wi as WorkInfo).state
    }.toSet()

    // Builds the summary sent with the report. Two or more distinct states give "mixed", so each
    // later branch sees exactly one state; for example {SUCCEEDED, FAILED} reports "mixed" and
    // {RUNNING} reports "running".
    val primaryState = when {
        statesDistinct.size > 1 -> "mixed"
        statesDistinct.contains(WorkInfo.State.ENQUEUED)  -> "enqueued"
        statesDistinct.contains(WorkInfo.State.RUNNING)   -> "running"
        statesDistinct.contains(WorkInfo.State.BLOCKED)   -> "blocked"
        statesDistinct.contains(WorkInfo.State.SUCCEEDED) -> "succeeded"
        statesDistinct.contains(WorkInfo.State.FAILED)    -> "failed"
        statesDistinct.contains(WorkInfo.State.CANCELLED) -> "cancelled"
        else                                              -> statesDistinct.first().name.lowercase()
    }

    // Any unfinished core work rejects the new run.
    for (wi in workInfos as List<WorkInfo>) {
        val st = wi.state
        if (st == WorkInfo.State.ENQUEUED ||
            st == WorkInfo.State.RUNNING  ||
            st == WorkInfo.State.BLOCKED) {
            reporter.reportSendNowAdmission(jobId, false, primaryState)
            return false
        }
    }

    // Reached only when every entry is succeeded, failed or cancelled, so the report carries that
    // summary, such as "succeeded".
    scheduler.enqueueCoreWorker(null, jobId, skipAlert)
    reporter.reportSendNowAdmission(jobId, true, primaryState)
    return true
}
}
