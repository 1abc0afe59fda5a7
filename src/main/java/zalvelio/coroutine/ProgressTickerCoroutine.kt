/*
 * Counts the worker's shared timeoutMillis down by a second per tick, showing remaining and total
 * time, then shows it once at zero.
 */
package zalvelio.coroutine

import ai.taldatec.app.module.zalvelio.work.CoreWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private suspend fun CoroutineScope.progressTicker(
    coreWorker: CoreWorker,
    timeoutMillis: Long,
    wasRecentLaunch: Boolean
) {
    coreWorker.timeoutMillis = timeoutMillis
    // A remainder overshoots below zero: 2500 goes to 1500, then 500, then -500, which ends the
    // loop.
    while (coreWorker.timeoutMillis > 0) {
        coreWorker.showProgressNotification(wasRecentLaunch, coreWorker.timeoutMillis, timeoutMillis)
        delay(1000)
        coreWorker.timeoutMillis -= 1000
    }
    coreWorker.showProgressNotification(wasRecentLaunch, 0, timeoutMillis)
}
