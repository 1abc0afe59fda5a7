/*
 * Loads the flows for a job from the flow repository, using the worker's data port.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import ai.taldatec.core.data.FlowRepository
import ai.taldatec.core.model.job.Job
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.loadFlows(job: Job, worker: CoreWorker) =
    FlowRepository.getFlows(job, worker.coreDataPort)
