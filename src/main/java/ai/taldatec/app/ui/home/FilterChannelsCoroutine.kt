package ai.taldatec.app.ui.home

import ai.taldatec.core.model.action.ActionType
import L7.V0
import L7.p0

class FilterChannelsCoroutine(private val viewModel: HomeViewModel, private val actionType: ActionType) {

    public suspend fun run() {
        val notificationChannels = viewModel.loadChannelsFor(actionType)
        // Only the second element of each pair is used for the id match below.
        val allowedTypes = notificationChannels.map { it.second }.p0()
        // Keeps only the channel types that are offered for this action
        viewModel.channelGroups.i(
            viewModel.errorStateReadOnly.d()
                ?.filter { type -> allowedTypes.map { it.id }.contains(type.id) }
                ?.V0()
        )
        // Channel groups are published before the channels themselves.
        viewModel.notificationState.i(notificationChannels)
    }
}
