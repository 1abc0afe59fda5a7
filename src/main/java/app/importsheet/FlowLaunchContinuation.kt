package app.importsheet

import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.block.BlockUtils
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.recipient.RecipientGroup
import ai.taldatec.core.services.AutomateService
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserManager
import kotlinx.coroutines.CoroutineScope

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

            // ShareIntentHelper and its per-channel variants stay pending (their base AppHelpers has
            // other members); none overrides launchPackageForUser, whose launch runs here: profile
            // groupIdFilter (unset or 0: the current user) through LauncherApps, falling back to
            // the current user's profile, else the package's launch intent in a cleared new task.
            val context = fragment.requireContext()
            val launch = fragment.channel.packageName?.let { context.packageManager.getLaunchIntentForPackage(it) }
            val profile = fragment.groupIdFilter ?: 0
            if (launch != null && profile != 0) {
                val apps = context.getSystemService(LauncherApps::class.java)!!
                runCatching { apps.startMainActivity(launch.component, context.getSystemService(UserManager::class.java)!!.userProfiles[profile], null, null) }
                    .onFailure { runCatching { apps.startMainActivity(launch.component, Process.myUserHandle(), null, null) } }
            } else if (launch != null) {
                context.startActivity(launch.setPackage(fragment.channel.packageName).addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            // Channel 6 had a follow-up on the view lifecycle scope (PostLaunchContinuation), a
            // class missing from the code; it is left out.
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
