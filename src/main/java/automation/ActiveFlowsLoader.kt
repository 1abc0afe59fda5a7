/*
 * Loads the service's flows for its current mode, keeping ungrouped flows and flows whose group
 * appears in the service's collected group IDs.
 */
package automation

import ai.taldatec.core.services.AutomateService

internal class ActiveFlowsLoader(
    private val service: AutomateService,
    private val mode: Int?
) {
    suspend fun load() {
        // A null mode clears both recipient groups and flows; a missing data port clears only
        // flows.
        if (mode == null) {
            service.recipientGroups = null
            service.flows = null
            return
        }

        val data = service.dataPort
        if (data == null) {
            service.flows = null
            return
        }

        var flows: List<ai.taldatec.core.model.flow.Flow>? = data.getChannelFlows(service.mode!!, 1)
        flows = flows?.filterTo(ArrayList()) { flow ->
            flow.group == null || service.collectGroupIds()?.contains(flow.group) == true
        }.also {
            if (!it.isNullOrEmpty()) service.active = true
        }

        service.flows = flows
    }
}
