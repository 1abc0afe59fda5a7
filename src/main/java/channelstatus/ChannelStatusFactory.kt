/*
 * Maps integer status codes to display strings and to a ChannelInfo dialog spec.
 * getChannelStatusText puts the channel's localized name in front of the text from getStatusText.
 * createStatusDialog first resets every field and then fills in a ChannelInfo for the given
 * status. The class and its methods are open, so subclasses can replace any mapping.
 */
package channelstatus

import ai.taldatec.app.R
import android.content.Context
import dialog.ChannelInfo
import app.tasks.MultiPurposeHolder
import app.form.InputField
import app.form.InputType
import listener.ChipClickListener

/** Builds status texts and the [ChannelInfo] spec for a given status and channel. */
open class ChannelStatusFactory {

    /**
     * Codes 0 to 5 each map to one string resource; any other code yields null.
     */
    open fun getStatusText(context: Context, status: Int): String? = when (status) {
        1 -> context.getString(R.string.title_busy)
        2 -> context.getString(R.string.title_do_not_disturb)
        3 -> context.getString(R.string.title_unavailable)
        5 -> context.getString(R.string.title_available)
        4 -> context.getString(R.string.title_offline)
        0 -> context.getString(R.string.title_not_defined)
        else -> null
    }

    /**
     * Example: status 1 gives the channel's localized name, a space, and the busy title; status 2
     * gives the do-not-disturb title alone, without the channel name; codes outside 0 to 5 give
     * null.
     */
    open fun getChannelStatusText(
        context: Context,
        channel: ai.taldatec.core.model.channel.ChannelType,
        status: Int
    ): String? = when (status) {
        0 -> "${channel.nameLocalized} ${getStatusText(context, status)}"
        1 -> "${channel.nameLocalized} ${getStatusText(context, status)}"
        2 -> getStatusText(context, status)
        3 -> "${channel.nameLocalized} ${getStatusText(context, status)}"
        4 -> "${channel.nameLocalized} ${getStatusText(context, status)}"
        5 -> "${channel.nameLocalized} ${getStatusText(context, status)}"
        else -> null
    }

    /**
     * A null status, or any code without a branch, returns the default spec: edit mode on, the
     * manage-status title, and every other field empty or off.
     */
    open fun createStatusDialog(
        context: Context,
        channel: ai.taldatec.core.model.channel.ChannelType,
        status: Int?
    ): ChannelInfo {
        val title = context.getString(R.string.title_manage_status)
        // These defaults apply first, so each branch below only sets what differs; fields a branch
        // leaves alone keep these values.
        return ChannelInfo().apply {
            isEditMode = true
            titleText = title
            contentText = null
            hasTextBox = false
            extraMessageText = null
            extraDescriptionText = null
            inputFields = null
            optionalDataFields = null
            isActionCopyClear = false
            isActionSetClear = false

            when (status) {
                // Status 0 shows a single chip input field and turns on the copy-clear action.
                0 -> {
                    isEditMode = true
                    titleText = context.getString(R.string.title_manage_status)
                    contentText = context.getString(R.string.text_your_status_will_visible_to_others)
                    hasTextBox = false
                    extraMessageText = null
                    inputFields = arrayListOf(InputField(ChipClickListener(9)))
                    optionalDataFields = ArrayList()
                    isActionCopyClear = true
                }

                // Status 1 turns edit mode off and drops the title set above, leaving a read-only
                // spec with empty field lists.
                1 -> {
                    isEditMode = false
                    titleText = null
                    hasTextBox = false
                    extraMessageText = null
                    inputFields = ArrayList()
                    optionalDataFields = ArrayList()
                }

                // Status 3 adds a text box and a URL optional field.
                3 -> {
                    isEditMode = true
                    titleText = context.getString(R.string.title_manage_status)
                    contentText = context.getString(R.string.text_your_status_will_visible_to_others)
                    hasTextBox = true
                    extraMessageText = context.getString(R.string.title_unavailable)
                    extraDescriptionText = context.getString(2131951866)
                    inputFields = ArrayList()
                    optionalDataFields = arrayListOf(InputField(MultiPurposeHolder(InputType.URL)))
                }

                // Status 2 adds a text box, a phone-number optional field and the set-clear
                // action.
                2 -> {
                    isEditMode = true
                    titleText = context.getString(R.string.title_manage_status)
                    contentText = context.getString(R.string.text_your_status_will_visible_to_others)
                    hasTextBox = true
                    extraMessageText = context.getString(R.string.title_do_not_disturb)
                    extraDescriptionText = context.getString(2131951868)
                    inputFields = ArrayList()
                    optionalDataFields = arrayListOf(InputField(MultiPurposeHolder(InputType.PHONE_NUMBER)))
                    isActionSetClear = true
                }

                // Status 5 uses its own title and content strings, with a text box and a URL
                // optional field.
                5 -> {
                    isEditMode = true
                    titleText = context.getString(2131952179)
                    contentText = context.getString(2131951869)
                    hasTextBox = true
                    extraMessageText = context.getString(R.string.title_available)
                    extraDescriptionText = context.getString(2131951870)
                    inputFields = ArrayList()
                    optionalDataFields = arrayListOf(InputField(MultiPurposeHolder(InputType.URL)))
                }

                // Status 4 uses a chip input field without a text box, like status 0 but without
                // the copy-clear action.
                4 -> {
                    isEditMode = true
                    titleText = context.getString(R.string.title_manage_status)
                    contentText = context.getString(R.string.text_your_status_will_visible_to_others)
                    hasTextBox = false
                    extraMessageText = context.getString(R.string.title_unavailable)
                    extraDescriptionText = context.getString(2131951866)
                    inputFields = arrayListOf(InputField(ChipClickListener(9)))
                    optionalDataFields = ArrayList()
                }
            }
        }
    }
}
