package ai.taldatec.app.module.corecatalog.model

import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup

/**
 * The catalogue of action types, channel types and recipient groups, as loaded at
 * [loadedAtElapsed] (elapsed realtime, in milliseconds).
 */
data class CoreCatalog(
    val actionTypes: List<ActionType>,
    val channelTypes: List<ChannelType>,
    val recipientGroups: List<RecipientGroup>,
    val loadedAtElapsed: Long
)
