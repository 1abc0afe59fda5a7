/*
 * Runs the worker's flows for its stored core job and returns that result.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker

internal suspend fun jobRun(worker: CoreWorker) =
    worker.runFlows(worker.coreJob)
