/*
 * Looks up the channel flows for the selected recipient's channel, keeps the distinct recipient
 * groups of the first channel type found, and publishes the matching catalog groups.
 */
package ai.taldatec.app.ui.recipientlists

internal class LoadRecipientGroupsCoroutine(

        private val viewModel: RecipientListViewModel

) {

    suspend fun run() {

        viewModel.apply {

            val channelType = viewModel.selectedRecipient.value?.channel ?: 0
            // With no flows the result is an empty list; a flow with a null channel type or
            // recipient group throws.
            val groups =
                dataRepository.getChannelFlows(channelType, 0).orEmpty()
                        .groupBy({
                            it.channelType!!.asCoreModel
                        }, {
                            it.recipientGroup!!.asCoreModel
                        }).toList().firstOrNull()?.second?.distinct() ?: emptyList()

            val recipientGroups = catalogRepository.get().recipientGroups

            groupsLiveData.value = groups.map { group ->
                recipientGroups.first {
                    it.id == group.id
                }
            }.toMutableList()
        }
    }

}
