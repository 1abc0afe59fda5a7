/*
 * Builds the chip for one recipient, labelled by getDisplayName, with an account icon for type 1,
 * and forwards close-icon taps to onCloseListener. A tap opens a popup below the chip with the
 * name and an address line, and closing the popup unchecks the chip.
 */
package app.data.picker

import ai.taldatec.app.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import ai.taldatec.app.databinding.PopupReceiverPreviewBinding
import ai.taldatec.app.databinding.RecipientChipBinding
import app.ui.input.EventViewHolder

class RecipientInfoViewHolder(context: Context, val recipientInfo: RecipientInfoDataHolder?)
    : EventViewHolder(
        context,
        LayoutInflater.from(context).inflate(R.layout.picker_recipient_info, null, false),
        0,
        true
) {

    /**
     * Taps on the close icon do nothing until this listener is set.
     */
    var onCloseListener: ((RecipientInfoViewHolder, RecipientInfoDataHolder?) -> Unit)? = null

    val chipBinding = RecipientChipBinding.bind(itemView)

    init {
        // A null recipient leaves the chip without text or icon.
        recipientInfo?.recipient?.apply {
            chipBinding.root.text = getDisplayName()

            if (type == 1) {
                chipBinding.root.setChipIconResource(R.drawable.ic_account)
            }
        }

        chipBinding.root.setOnCloseIconClickListener {
            onCloseListener?.invoke(this@RecipientInfoViewHolder, recipientInfo)
        }
    }

    /** Shows the chip's close icon only while the recipient may be removed. */
    fun setDeletable(deletable: Boolean) {
        chipBinding.root.isCloseIconVisible = deletable
    }

    /**
     * Each tap builds a new popup.
     */
    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        val channelPopup = this@RecipientInfoViewHolder.chipBinding.root
        val layoutBinding = PopupReceiverPreviewBinding.inflate(LayoutInflater.from(context2))
        val popupWindow = PopupWindow(layoutBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutBinding.apply {
            val name: String? = getDisplayName()
            // The address line is the everybody string for group 4. If the value is empty, it is
            // the external-id string for type 1 and null otherwise. In all other cases it is the
            // value itself.
            val channelName: String? = when {
                recipientInfo?.recipient?.group == 4 ->
                    context2.getString(R.string.picker_recipient_name_everybody)
                recipientInfo?.recipient?.value.isNullOrEmpty() -> {
                    if (recipientInfo?.recipient?.type == 1) {
                        context2.getString(R.string.external_id)
                    } else {
                        null
                    }
                }
                else -> recipientInfo?.recipient?.value
            }

            this.popupNameText.text = name
            this.popupAddressText.text = channelName

            this.popupAddressText.isVisible = !channelName.isNullOrEmpty()
            // The name is hidden when it equals the address line. For example, a recipient without
            // a name falls back to its value, so only the address line is shown.
            this.popupNameText.isVisible = !name.isNullOrEmpty() && name != channelName
        }

        // Focusable, so the popup takes key input such as Back, which dismisses it.
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(channelPopup)
        popupWindow.setOnDismissListener {
            // Unchecks the chip once the popup closes.
            channelPopup.isChecked = false
        }
    }

    /**
     * The fallback order is name, then value, then, for group-1 recipients, the holder channel's
     * localized name plus a suffix chosen by recipient.channel; otherwise null. For example, with
     * no name or value, group 1 and channel 5, the result is the channel name followed by the
     * express suffix. A null recipient.channel gives null.
     */
    fun getDisplayName(): String? {
        return when {
            recipientInfo?.recipient?.name.isNullOrEmpty().not() -> {
                recipientInfo?.recipient?.name
            }
            recipientInfo?.recipient?.value.isNullOrEmpty().not() -> {
                recipientInfo?.recipient?.value
            }
            recipientInfo?.recipient?.group == 1 -> {
                recipientInfo?.recipient?.channel?.let {
                    val suffix = if (it == 5) R.string.picker_recipient_list_express else R.string.picker_recipient_list_default
                    "${recipientInfo?.channel?.nameLocalized} ${context2.getString(suffix)}"
                }
            }
            else -> null
        }
    }
}
