/*
 * Holds the recipients that went past a group's visible limit and creates the count chip for them;
 * equality compares the list contents.
 */
package app.data.picker

import android.content.Context
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import app.ui.ComponentCache

class RecipientMoreDataHolder : ComponentCache() {
    /**
     * Must be assigned before any use, including equals, hashCode, toString and creating the
     * binding, because the view holder reads it; otherwise access throws.
     */
    lateinit var recipientDataHolders: MutableList<RecipientInfoDataHolder>

    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return RecipientMoreViewHolder(context, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecipientMoreDataHolder) return false

        if (recipientDataHolders != other.recipientDataHolders) return false

        return true
    }

    override fun hashCode(): Int {
        return recipientDataHolders.hashCode()
    }

    override fun toString(): String {
        return "RecipientMoreDataHolder(recipientDataHolders=$recipientDataHolders)"
    }
}
