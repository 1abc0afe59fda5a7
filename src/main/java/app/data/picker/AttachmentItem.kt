/*
 * Wraps one optional Attachment as a list component; createBinding hands the item itself to a new
 * AttachmentViewHolder, which reads the attachment from it.
 */
package app.data.picker

import ai.taldatec.core.model.task.Attachment
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class AttachmentItem(
    val attachment: Attachment?
) : ComponentCache() {

    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return AttachmentViewHolder(context, this)
    }

    override fun toString(): String {
        return "AttachmentDataHolder(attachment=$attachment)"
    }
}
