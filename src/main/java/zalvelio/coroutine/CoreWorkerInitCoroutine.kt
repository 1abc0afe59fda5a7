/*
 * Delegates the worker to CoreWorker's wake-lock runner and returns its result.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker

private suspend fun coreWorkerInit(worker: CoreWorker) =
    CoreWorker.runWithWakeLock(worker)
