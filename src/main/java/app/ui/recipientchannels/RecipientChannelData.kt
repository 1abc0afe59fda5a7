/*
 * Holds one channel's recipient, groups, recipient holders and chosen dual version, and as a
 * ComponentCache builds a ChannelRecipientsView bound to itself.
 */
package app.ui.recipientchannels

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import app.data.picker.RecipientInfoDataHolder
import app.ui.ComponentCache

class RecipientChannelData : ComponentCache() {
    var recipient: Recipient? = null
    /**
     * Both lateinit lists must be set before equals, hashCode, toString or a ChannelRecipientsView
     * reads them, or access throws UninitializedPropertyAccessException.
     */
    lateinit var groups: List<RecipientGroup>
    lateinit var recipients: ArrayList<RecipientInfoDataHolder>
    var dualVersion: Int? = null
    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder? {
        return ChannelRecipientsView(context, this)
    }

    /**
     * A null recipient gives a null channel type, which leaves the view's title and package
     * lookups null.
     */
    fun channelType(): ChannelType? = recipient?.channelType

    /**
     * dualVersion is left out of both equals and hashCode, so holders that differ only in the
     * chosen version compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientChannelData) return false
        return recipient == other.recipient && groups == other.groups && recipients == other.recipients
    }

    override fun hashCode(): Int {
        val result = (recipient?.hashCode() ?: 0) * 31
        val withGroups = (groups.hashCode() + result) * 31
        return ((recipients.hashCode() + withGroups) * 31 + 1237) * 31
    }

    override fun toString(): String {
        return "RecipientListChannelDataHolder(recipientList=" + recipient + ", groups=" + groups +
            ", recipients=" + recipients + ", disabled=false, batchSize=null)"
    }
}
