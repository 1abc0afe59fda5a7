/*
 * Holds one channel's picker state: its type, groups, recipients and a few options, plus view
 * state that outlives a single view holder. It also builds a ChannelViewHolder for itself.
 * Equality and hashing are written by hand, so disabled, which is declared outside the
 * constructor, is compared while expanded and selectedIndex are not.
 */
package app.data.picker

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class ChannelItem(
    val channelType: ChannelType?,
    var addStatusExplicit: Boolean,
    val groups: ArrayList<RecipientGroup>,
    val recipients: ArrayList<RecipientInfoDataHolder>,
    var dualVersion: Int?,
    val batchSize: Int?
) : ComponentCache() {

    var disabled: Boolean = false

    /** The card's expanded state and the channel chip's picked menu index, kept across view holders. */
    var expanded: Boolean = false
    var selectedIndex: Int? = null

    /**
     * Group id 1 is the one treated as default here. Groups with ids 1 and 4 make both checks
     * true, while a list holding only id 1 makes this one false.
     */
    fun hasNonDefaultGroups(): Boolean {
        return groups.any { it.id != 1 }
    }

    fun hasDefaultGroup(): Boolean {
        return groups.any { it.id == 1 }
    }
    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return ChannelViewHolder(context, this)
    }

    // disabled takes part in equality and hashing as well
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelItem) return false
        return channelType == other.channelType &&
                addStatusExplicit == other.addStatusExplicit &&
                groups == other.groups &&
                recipients == other.recipients &&
                disabled == other.disabled &&
                dualVersion == other.dualVersion &&
                batchSize == other.batchSize
    }

    /**
     * Combines exactly the fields compared in equals. Changing addStatusExplicit, disabled or
     * dualVersion changes the hash, so an item kept in a hash-based collection must not be mutated
     * while it is there.
     */
    override fun hashCode(): Int {
        var result = channelType?.hashCode() ?: 0
        result = 31 * result + addStatusExplicit.hashCode()
        result = 31 * result + groups.hashCode()
        result = 31 * result + recipients.hashCode()
        result = 31 * result + disabled.hashCode()
        result = 31 * result + (dualVersion?.hashCode() ?: 0)
        result = 31 * result + (batchSize?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelDataHolder(channelType=$channelType, addStatusExplicit=$addStatusExplicit, groups=$groups, recipients=$recipients, disabled=$disabled, dualVersion=$dualVersion, batchSize=$batchSize)"
    }

}
