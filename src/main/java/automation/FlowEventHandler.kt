/*
 * Runs one flow by passing its root operator block, if it has one, to BlockUtils.process with the
 * service, item index, event, a zero float and the service's group IDs.
 */
package automation

import ai.taldatec.core.model.block.BlockUtils
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.services.AutomateService
import android.view.accessibility.AccessibilityEvent

internal class FlowEventHandler(
    private val service: AutomateService,
    private val flow: Flow,
    private val itemIndex: Int,
    private val event: AccessibilityEvent?
) {
    suspend fun run() {
        val rootBlock = flow.operator
        rootBlock?.let {
            BlockUtils.process(
                it,
                service,
                itemIndex,
                0F,
                event = event,
                groupIds = service.collectGroupIds()
            )
        }
    }
}
