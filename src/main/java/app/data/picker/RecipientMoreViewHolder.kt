/*
 * Shows one chip standing for all overflowed recipients, labelled with their count; tapping the
 * chip or its close icon calls onExpandCallback. The label does not follow the list on its own:
 * removeRecipient refreshes it, and any other change to the list needs a call to updateCountLabel.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ChipBinding
import app.ui.input.EventViewHolder

class RecipientMoreViewHolder(context: Context, val moreDataHolder: RecipientMoreDataHolder?)
    : EventViewHolder(
        context,
        LayoutInflater.from(context).inflate(R.layout.picker_recipient_more, null, false),
        0,
        true
) {

    var onExpandCallback: ((RecipientMoreViewHolder) -> Unit)? = null

    /**
     * The layout's root view must be a ThemedFontChip, otherwise this cast throws.
     */
    val moreBinding = ChipBinding(itemView as ThemedFontChip, itemView as ThemedFontChip)

    init {
        // Reads the list during construction, so the holder's list must already be set.
        updateCountLabel()

        moreBinding.root.setOnCloseIconClickListener {
            onExpandCallback?.invoke(this)
        }
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        onExpandCallback?.invoke(this)
    }

    fun removeRecipient(recipientInfoDataHolder: RecipientInfoDataHolder?) {
        moreDataHolder?.recipientDataHolders?.remove(recipientInfoDataHolder)
        updateCountLabel()
    }

    fun updateCountLabel() {
        moreBinding.root.apply {
            // For example, three held recipients give "3 " followed by the recipients string.
            text = "${moreDataHolder?.recipientDataHolders?.size ?: 0} ${context2.getString(R.string.recipients)}"
        }
    }
}
