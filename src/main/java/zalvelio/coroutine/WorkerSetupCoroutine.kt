/*
 * Hands the worker's application context to WorkerContextCleaner to clean it.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope
import workflow.WorkerContextCleaner

private suspend fun CoroutineScope.workerSetup(worker: CoreWorker) =
    WorkerContextCleaner.clean(worker.applicationContext)
