package app.cleanup

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.ExecutionRepository
import android.content.Context
import androidx.work.WorkManager
import pipeline.events.PipelineEventReporter
import java.util.UUID

/**
 * The dispatcher's maintenance pass over the execution rows: a row still running whose core worker
 * (the row's id is the work's id) is gone or has ended is an orphan, marked finished; finished rows
 * older than 14 days are deleted. Each orphan and the pass itself are reported.
 */
object ReconcileJanitor {

    suspend fun runJanitor(
        context: Context,
        executionRepository: ExecutionRepository,
        dataRepository: DataRepository,
        reporter: PipelineEventReporter,
    ) {
        val start = System.currentTimeMillis()
        val running = executionRepository.runningExecutions()
        val workManager = WorkManager.getInstance(context)
        var orphans = 0
        for (execution in running) {
            val work = runCatching { workManager.getWorkInfoById(UUID.fromString(execution.executionId)).get() }.getOrNull()
            if (work != null && !work.state.isFinished) continue
            executionRepository.markFinished(execution.executionId)
            orphans++
            PipelineEventReporter.reportCleanup(reporter, execution.jobId, null, null, execution.alarmId, null,
                "orphan_execution", work?.state?.name ?: "work_missing")
        }
        executionRepository.deleteOldFinished()
        reporter.reportReconcileRun(running.size, System.currentTimeMillis() - start, "completed", orphans, 0, null)
    }
}
