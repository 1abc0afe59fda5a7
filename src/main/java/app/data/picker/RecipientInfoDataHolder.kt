/*
 * Pairs a recipient with a channel and creates its chip view holder when needed. equals and
 * hashCode compare both fields, so list lookups and removals match by value.
 */
package app.data.picker

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import app.ui.ComponentCache

class RecipientInfoDataHolder(val recipient: Recipient?,
                              var channel: ChannelType?)
    : ComponentCache() {

    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return RecipientInfoViewHolder(
            context,
            this
        )
    }

    /**
     * Two holders for the same recipient and channel are treated as the same, so remove deletes
     * the first equal holder, not necessarily the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientInfoDataHolder) return false

        if (recipient != other.recipient) return false
        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recipient?.hashCode() ?: 0
        result = 31 * result + (channel?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RecipientInfoDataHolder(recipient=$recipient, channel=$channel)"
    }
}
