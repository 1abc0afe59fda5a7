package app.importsheet

import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.block.BlockUtils
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.services.AutomateService
import androidx.lifecycle.lifecycleScope
import app.share.intent.ShareIntentVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import share.ShareIntentHelper

class FlowLaunchContinuation(
    private val fragment: RecipientSelectionSheet,
    private val flow: Flow?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var finalFlow: Flow? = flow
        var groups: List<RecipientGroup> = emptyList()

        // 1. DETERMINE FLOW AND GROUP
        fragment.defaultCount = null

        // defaultCount is cleared first, so a group from an earlier run never carries over. It
        // stays null unless one flow decides the group.
        if (finalFlow != null) {
            // Case A: a specific flow was given
            fragment.defaultCount = finalFlow.group
            // If the flow's group is not among the known groups, groups stays empty.
            val match = fragment.groups.find { it.id == fragment.defaultCount }
            if (match != null) {
                groups = listOf(match)
            }
        } else {
            // Case B: pick from the channel's flows that fit the known groups
            val channelFilteredFlows = fragment.coreDataPort.value.getChannelFlows(fragment.channel.id, 1)
                .filter { channelFlow ->
                    channelFlow.group == null || channelFlow.group in fragment.groups.map { it.id }
                }
            // Flows with no group always pass the filter. finalFlow is null when none match.
            finalFlow = channelFilteredFlows.firstOrNull()

            // Only a single match fixes the default group. With several matches, or none, all
            // known groups are passed on.
            if (channelFilteredFlows.size == 1) {
                fragment.defaultCount = channelFilteredFlows.firstOrNull()?.group
                val match = fragment.groups.find { it.id == fragment.defaultCount }
                if (match != null) {
                    groups = listOf(match)
                }
            } else {
                groups = fragment.groups
            }
        }

        // --- EXECUTION ---

        // SCENARIO 1: no flow, open the channel's app directly
        if (finalFlow == null) {
            AutomateService.instance?.let { svc ->
                val channelId = fragment.channel.id
                // The service is reset the same way in both scenarios: queue and processed are
                // cleared and finished is false before the mode is set.
                svc.queue.clear()
                svc.processed.clear()
                svc.finished = false
                svc.groups = groups
                svc.setMode(channelId)
            }

            // The helper variant is chosen by channel id. Channels 1 and 2 share one, and unlisted
            // channels use the base helper.
            val intent: ShareIntentHelper = when (fragment.channel.id) {
                1, 2 -> ShareIntentVariant(8)
                3 -> ShareIntentVariant(7)
                5 -> ShareIntentVariant(3)
                6 -> ShareIntentVariant(2)
                8 -> ShareIntentVariant(5)
                9 -> ShareIntentVariant(6)
                10 -> ShareIntentVariant(0)
                14 -> ShareIntentVariant(1)
                15 -> ShareIntentVariant(4)
                else -> ShareIntentHelper()
            }

            // An unset groupIdFilter is passed as 0.
            intent.launchPackageForUser(
                fragment.requireContext(),
                fragment.channel.packageName,
                fragment.groupIdFilter ?: 0
            )

            if (fragment.channel.id == 6) {
                // Only channel 6 gets this follow-up. It runs on the view lifecycle scope, so it
                // is cancelled when the view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(block = PostLaunchContinuation(fragment))
            }
            return
        }

        // SCENARIO 2: run the flow's launcher block
        val flowToExecute = finalFlow

        val launcher: Block? = flowToExecute.launcher
        launcher?.input?.apply {
            valueInt1 = fragment.groupIdFilter
        }

        // A missing launcher, a null process outcome or a null result all count as false, and then
        // the service is not touched.
        val result = if (launcher != null) {
            BlockUtils.process(
                launcher,
                fragment.requireContext(),
                fragment.channel.id
            )?.result
        } else {
            false
        } ?: false

        if (result) {
            AutomateService.instance?.let { svc ->
                val channelId = fragment.channel.id
                svc.queue.clear()
                svc.processed.clear()
                svc.finished = false
                svc.groups = groups
                svc.setMode(channelId)
            }
        }
    }
}
