package ai.taldatec.app.ui.home

import ai.taldatec.core.model.action.ActionType

class FilterChannelsCoroutine(private val viewModel: HomeViewModel, private val actionType: ActionType) {

    public suspend fun run() {
        val notificationChannels = viewModel.loadChannelGroups(actionType)
        // Only the channel type of each pair is used for the id match below.
        val catalogueIds = viewModel.errorStateReadOnly.value.orEmpty().map { it.id }.toSet()
        // Keeps only the channel groups whose type the catalogue offers for this action.
        viewModel.channelGroups.value =
            notificationChannels.filter { catalogueIds.contains(it.first.id) }
    }
}
