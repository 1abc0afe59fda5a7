package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl

import androidx.sqlite.SQLiteConnection
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder
import app.work2.DelegatingAction

// bindingId 0 acts on a channel view holder; any other id runs a LocalizeDao_Impl lookup.
class ScheduleDataBinder(
    private val holder: Any?,
    private val fragment: Any?,
    private val payload: Any?,
    private val bindingId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        if (bindingId != 0) {
            // Here holder carries the channel type id, fragment carries the text and payload
            // carries the DAO.
            val database = payload as LocalizeDao_Impl
            val connection = p1 as SQLiteConnection
            return LocalizeDao_Impl.getByChannelTypeAndText(
                holder as Int?,
                fragment as String,
                database,
                connection
            )
        }
        // For id 0, p1 is the holder being bound and payload is the channel item.
        val view = p1 as ChannelViewHolder
        val model = (holder as ChannelViewHolder).item
        model?.let { it.channelType?.id }
        DelegatingAction(fragment as ScheduleRecipientsFragment, view, payload as ChannelItem, 4).invoke()
        return Unit
    }
}
