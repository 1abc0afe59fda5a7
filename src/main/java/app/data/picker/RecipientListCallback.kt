/*
 * Callback whose behaviour depends on mode. Mode 0 opens a ChannelPickerDialog for the group and
 * gives it a mode-1 callback. Mode 1 maps the list the dialog returns back to the group's
 * recipient holders and passes them to the view's select listener.
 */
package app.data.picker

import app.ui.channel.ChannelPickerDialog
import app.util.Callback

class RecipientListCallback(
    val holder: RecipientGroupView,
    val mode : Int
) : Callback {

    override fun invoke(any: Any?): Any? = when(mode) {
        0 -> {
            val viewHolder = any as RecipientMoreViewHolder

            ChannelPickerDialog(holder.context2, holder.groupData, holder.enabled)
                .also {
                    it.behavior = RecipientListCallback(holder, 1)
                    it.show()
                }
            Unit
        }
        else -> {

            // Items are matched by equality against each holder's recipient.
            val removedRecipients = any as List<*>

            val groupData = holder.groupData

            if (groupData != null) {

                val currentRecipients = groupData.recipientDataHolders

                val checkedRecipients = currentRecipients.filter {
                    it.recipient in removedRecipients
                }

                holder.onSelectListener?.invoke(holder, checkedRecipients)
            }
            false
        }
    }
}
