/*
 * Rebuilds the channel cards for a loaded job. The view model's (type, groups) pairs are merged
 * per channel type, and the job's recipients are grouped by type. For each type, a ChannelItem is
 * built with the matching groups, the wrapped recipients and that type's config. Each item is then
 * registered with the view model and given a view, and the empty state is updated last.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

import app.data.picker.ChannelItem
import app.data.picker.RecipientInfoDataHolder

class ScheduleRecipientsLoader(
    private val fragment: ScheduleRecipientsFragment,
    private val job: JobModel,
) {
    fun load() {
        val flattenedStatus = fragment.recipientsViewModel.channelGroups.value.orEmpty()
        val typeGroups = LinkedHashMap<ChannelType, MutableList<List<RecipientGroup>>>()
        for (entry in flattenedStatus) {
            val channelType = entry.first
            // LinkedHashMap keeps the first-seen order: (A,[g1]), (B,[g2]), (A,[g3]) gives A to
            // [g1,g3] and B to [g2].
            typeGroups.getOrPut(channelType) { ArrayList() }.add(entry.second)
        }
        val groups = typeGroups.map { (key, values) ->
            Pair(key, values.flatten())
        }
        // When the job has null recipients, no channel is added but the empty state is still
        // updated.
        val dbGroups = job.recipients?.groupBy { it.channelType }
        dbGroups?.forEach { (channelTypeEntity, recipients) ->
            val key = channelTypeEntity?.asCoreModel
            val showing = fragment.hasSmsActionType()
            // Groups are matched by id; a null type entity gets no groups.
            val group = groups.find { channelTypeEntity != null && it.first.id == channelTypeEntity.id }
            val values = if (group?.second != null) ArrayList(group.second) else ArrayList<RecipientGroup>()
            val recipientsInfo = ArrayList(recipients.map { RecipientInfoDataHolder(it.asCoreModel, key) })
            // Uses the first config whose channelTypeId matches; with none, dualVersion and
            // batchSize stay null.
            val dualVersion = job.channelConfigs
                ?.firstOrNull { cfg -> cfg.channelTypeId == channelTypeEntity?.id }
                ?.dualVersion
            val batchSize = job.channelConfigs
                ?.firstOrNull { cfg -> cfg.channelTypeId == channelTypeEntity?.id }
                ?.batchSize
            val channel = ChannelItem(key, showing, values, recipientsInfo, dualVersion, batchSize)
            fragment.recipientsViewModel.addItem(channel)
            fragment.addChannelView(channel, false)
        }
        fragment.updateEmptyState()
    }
}
