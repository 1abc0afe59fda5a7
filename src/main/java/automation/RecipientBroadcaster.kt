/*
 * Sends the chosen recipients to receivers inside this app, then backs out of the target app and
 * reopens the bootstrap activity. The back-out loop matches the one in ForegroundWatchdog, but the
 * final wait is 400 ms and the launch omits SINGLE_TOP.
 */
package automation

import ai.taldatec.core.model.channel.ChannelType.Companion.packageName
import ai.taldatec.core.services.AutomateService
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.content.Intent
import android.os.Parcelable
import kotlinx.coroutines.delay
import java.util.ArrayList

internal class RecipientBroadcaster(
    private val service: AutomateService,
    private val mode: Int?,
    private val itemsCount: Int,
    private val recipients: ArrayList<out Parcelable>?
) {
    suspend fun run() {
        // With null recipients no broadcast is sent, but the back-out and relaunch still happen.
        if (recipients != null) {
            // setPackage limits delivery to this app's own package.
            val recipientIntent = Intent("AUTOMATE_SERVICE.ACTION_RECIPIENT_SELECTED")
                .setPackage(service.packageName)
            recipientIntent.putParcelableArrayListExtra("AUTOMATE_SERVICE.EXTRA_RECIPIENT_LIST", recipients)

            service.sendBroadcast(recipientIntent)
        }

        for (i in 0 until itemsCount) {
            delay(400L)
            // A failure in one round is ignored, so the remaining rounds still run.
            try {
                if (service.rootInActiveWindow?.packageName == mode?.packageName()) {
                    service.performGlobalAction(GLOBAL_ACTION_BACK)
                }
            } catch (e: Exception) {
            }
        }
        delay(400L)
        val launchInt = Intent(service, service.bootstrapClass).apply {
            setPackage(null)
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                    Intent.FLAG_FROM_BACKGROUND)
        }
        service.startActivity(launchInt)
    }
}
