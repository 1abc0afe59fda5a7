/*
 * Holds the editable state of one action (message, title, attachments, buckets, poll options,
 * flags) and the flow models it applies to. As a ComponentCache it builds an ActionEditorView
 * bound to itself, and it can regroup its flows' recipient groups by channel.
 */
package app.data.picker

import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder
import java.util.LinkedHashMap

data class ActionDataHolder(
    val action: ActionType?,
    var message: CharSequence? = null,
    var title: CharSequence? = null,
    val attachmentDataHolders: MutableList<AttachmentItem> = arrayListOf(),
    val bucketDataHolders: MutableList<BucketItem> = arrayListOf(),
    var iterationCount: Int? = null,
    var switchAccount: Boolean? = null,
    val pollOptionDataHolders: MutableList<Any> = arrayListOf(),
    var multipleOptions: Boolean? = null,
    var reviewRating: Float? = null,
    var flows: List<FlowModel> = arrayListOf(),
) : ComponentCache() {
    var extraList: List<ChannelType>? = null

    /**
     * Walks flows in order and files each recipient group under its channel type; LinkedHashMap
     * keeps channels in first-seen order, so flows on channels A, B, A with groups g1, g2, g3
     * yield [(A, [g1, g3]), (B, [g2])]. A flow with a null channelType or recipientGroup throws on
     * the !! assertion.
     */
    fun groupRecipientsByChannel(): ArrayList<Pair<ChannelType, ArrayList<RecipientGroup>>> {
        val map: MutableMap<ChannelType, ArrayList<RecipientGroup>> = LinkedHashMap()
        for (model in flows) {
            map.getOrPut(model.channelType!!.asCoreModel) { arrayListOf() }
                .add(
                    model.recipientGroup!!.asCoreModel,
                )
        }
        return ArrayList(map.toList())
    }

    override fun createBinding(
        context: Context,
        viewGroup: ViewGroup?,
    ): EventViewHolder = ActionEditorView(context, this)
}
