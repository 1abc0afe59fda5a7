/*
 * Declares suspend lookups for reference data: action types, channel types, recipient groups,
 * flows keyed by channel, recipient group and action, and localized entries found by key and
 * channel.
 */
package ai.taldatec.core.data

import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.localize.Localize
import ai.taldatec.core.model.recipient.RecipientGroup

interface CoreDataPort {
    suspend fun getActionsTypes(): List<ActionType>
    suspend fun getActionFlows(actionTypeId: Int, flowType: Int = 0): List<Flow>
    suspend fun getChannelTypes(): List<ChannelType>
    suspend fun getChannelFlows(channelTypeId: Int, flowType: Int = 0): List<Flow>
    suspend fun getRecipientGroups(): List<RecipientGroup>
    /**
     * Returns null when nothing matches, and FlowRepository then skips that task for the channel
     * and group.
     */
    suspend fun getFlow(channelTypeId: Int, recipientGroupId: Int, actionTypeId: Int, flowType: Int = 0): Flow?
    suspend fun getLocalize(key: String, channelType: Int): Localize?
}
