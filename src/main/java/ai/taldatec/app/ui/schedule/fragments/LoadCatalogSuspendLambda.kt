/*
 * Runs inside viewModelScope from fetchCatalog. It flattens the actions into distinct (channel,
 * groups) pairs and matches them against the catalog, then posts types before groups via
 * postValue.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

import app.data.picker.ActionDataHolder

// Loads the core catalog and publishes the channel types used by the given actions,
// together with the recipient groups of each of those channel types.
internal class LoadCatalogSuspendLambda(
    private val viewModel: ScheduleDataViewModel,
    private val sources: List<ActionDataHolder>?
) {
    suspend fun invoke() {
        val pairs = ScheduleDataViewModel.flattenDistinct(sources)
        val catalog = viewModel.catalogRepo.get()
        val channelClients = catalog.channelTypes
        val usedChannels = pairs.map { it.first }.distinct()
        // Matches by id, so a catalog channel is kept if any used channel shares its id.
        viewModel.channelTypesData.postValue(channelClients.filter { channel ->
            usedChannels.map { type -> type.id }.contains(channel.id)
        }.toMutableList())
        // This filter uses whole-object equality instead of ids, so this list can be shorter than
        // the posted types if ChannelType equality compares more than id.
        val channels = channelClients.filter { channel ->
            usedChannels.contains(channel)
        }
        val data = ArrayList<Pair<ChannelType, List<RecipientGroup>>>()
        // Merges each channel's groups across all its pairs and removes duplicates, e.g.
        // (A,[g1,g2]) and (A,[g2,g3]) give (A,[g1,g2,g3]).
        channels.forEach { channel ->
            data.add(
                Pair(
                    channel,
                    pairs.asSequence()
                        .filter { it.first == channel }
                        .flatMap { it.second }
                        .distinct()
                        .toList()
                )
            )
        }
        viewModel.channelGroupsData.postValue(data.toMutableList())
    }
}
