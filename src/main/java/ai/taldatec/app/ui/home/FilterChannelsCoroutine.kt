package ai.taldatec.app.ui.home

import ai.taldatec.core.model.action.ActionType

class FilterChannelsCoroutine(private val viewModel: HomeViewModel, private val actionType: ActionType) {

    public suspend fun run() {
        val notificationChannels = viewModel.loadChannelGroups(actionType)
        // The catalogue's channel types carry their localised names; the flows' own copies don't.
        val catalogue = viewModel.errorStateReadOnly.value.orEmpty().associateBy { it.id }
        // Keeps only the channel groups whose type the catalogue offers for this action, each
        // under the catalogue's type.
        viewModel.channelGroups.value =
            notificationChannels.mapNotNull { (type, groups) -> catalogue[type.id]?.let { it to groups } }
    }
}
