/*
 * Backs out of the target app, then reopens the service's bootstrap activity. Each of the
 * itemsCount rounds waits 400 ms and presses Back only if the active window belongs to the mode's
 * package.
 */
package automation

import ai.taldatec.core.model.channel.ChannelType.Companion.packageName
import ai.taldatec.core.services.AutomateService
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.content.Intent
import kotlinx.coroutines.delay

internal class ForegroundWatchdog(
    private val service: AutomateService,
    private val mode: Int?,
    private val itemsCount: Int
) {
    suspend fun run() {
        for (i in 0 until itemsCount) {
            delay(400L)
            // Errors while reading the window or acting are swallowed, so later rounds still run.
            try {
                if (service.rootInActiveWindow?.packageName == mode?.packageName()) {
                    service.performGlobalAction(GLOBAL_ACTION_BACK)
                }
            } catch (e: Exception) {
            }
        }
        delay(500L)
        val launchInt = Intent(service, service.bootstrapClass).apply {
            setPackage(null)
            // NEW_TASK is required when starting an activity from a service context.
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                    Intent.FLAG_FROM_BACKGROUND)
        }
        service.startActivity(launchInt)
    }
}
