/*
 * Holds one recipient group's data for a picker section and builds its view on demand.
 * createBinding hands this holder to a new RecipientGroupView, and filterSelected reads back
 * through each recipient's cached binding to find which chips are checked.
 */
package app.data.picker

import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class RecipientGroupDataHolder(

    val channelType: ChannelType?,

    val recipientGroup: RecipientGroup?,

    val recipientTypeList: Boolean? = null,

    var statusSupported: Boolean? = null,

    val unTargeted: Boolean? = null,

    val recipientDataHolders: MutableList<RecipientInfoDataHolder> = mutableListOf(),

    var recipientMoreDataHolder: RecipientMoreDataHolder? = null,
) : ComponentCache() {

    /**
     * The view receives this holder itself, so later changes to its mutable lists and fields are
     * seen through the same object.
     */
    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return RecipientGroupView(context, this)
    }

    /** The recipients whose chips are checked in this section. */
    fun filterSelected(): List<RecipientInfoDataHolder> =
        recipientDataHolders.filter { (it.getOrCreateBinding() as RecipientInfoViewHolder?)?.chipBinding?.root?.isChecked == true }

}
