/*
 * Starts the core worker as unique work named "CORE_WORKER" and gates new runs. awaitIdle holds a
 * mutex while a WorkStatusCheck runs on the IO dispatcher. That check reads context and listener
 * from this class and calls enqueueCoreWorker when it admits a run.
 */
package app.flow

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import pipeline.events.PipelineEventReporter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ZalveLioScheduler @Inject constructor(
    @ApplicationContext val context: Context,
    val listener: PipelineEventReporter,
) {
    // Serializes the status checks so only one run is admitted at a time.
    private val dispatcher = Mutex()

    /**
     * Only non-null ids are added to the input data, so the worker finds the key absent rather
     * than null. The skip flag is added only when it is true.
     */
    fun enqueueCoreWorker(alarmId: Long?, jobId: Long?, skipAlert: Boolean) {
        val data = buildMap<String, Any> {
            jobId?.let { put("EXTRA_JOB_ID", it) }
            alarmId?.let { put("EXTRA_ALARM_ID", it) }
            if (skipAlert) {
                put("EXTRA_SKIP_ALERT_TIMER_ON_FOREGROUND_SEND_NOW", true)
            }
        }
        val req = OneTimeWorkRequestBuilder<CoreWorker>()
            .setInputData(Data.Builder().putAll(data).build())
            .addTag("CORE_WORKER")
            .build()

        // APPEND_OR_REPLACE appends this request after unfinished work of the same name, or starts
        // a new chain when the earlier one failed or was cancelled.
        WorkManagerImpl.getInstance(context).enqueueUniqueWork(
            "CORE_WORKER",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            req,
        )
    }

    suspend fun awaitIdle(jobId: Long, skipAlert: Boolean): Boolean {
        // The lock is taken before the try, so finally releases only a lock that is held. Callers
        // wait their turn, so two checks cannot both find an idle chain and both enqueue.
        dispatcher.lock()
        try {
            return withContext(Dispatchers.IO) {
                WorkStatusCheck(this@ZalveLioScheduler, jobId, skipAlert).check()
            }
        } finally {
            dispatcher.unlock()
        }
    }
}
