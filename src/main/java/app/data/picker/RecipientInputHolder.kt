/*
 * Wraps one text input row of a recipient picker: it inflates the layout and wires up a remove
 * button, single-line text handling and validation. The secondary constructor inflates the
 * binding, loads the item's text and installs the listeners. After that, updateHint sets the
 * positions and the label, and validate decides the error and remove-button state. The remove
 * listener receives bindPosition, so updateHint must run before a click reports a meaningful
 * position. Text edits are written back to the PollOptionItem.
 */
package app.data.picker

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import ai.taldatec.app.R
import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.PollOptionInputBinding
import holders.PollOptionItem
import app.ui.input.EventViewHolder
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class RecipientInputHolder private constructor(
    context: Context,
    val recipientInfo: PollOptionItem?,
    val binding: PollOptionInputBinding,
) : EventViewHolder(context, binding.root, 0, false) {

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Looks up the three required child views in order, each only after the previous one was
         * found, and throws naming the first absent one, so a partial layout fails at construction
         * rather than later.
         */
        private fun inflateBinding(context: Context): PollOptionInputBinding {
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.channel_picker, null, false)
            val editText = ViewBindings.findChildViewById<MessageInputEditText>(layout, R.id.recipient_view_m)
            val inputLayout = if (editText != null)
                ViewBindings.findChildViewById<TextInputLayout>(layout, R.id.recipient_view_s) else null
            val inputButton = if (inputLayout != null)
                ViewBindings.findChildViewById<AppCompatImageView>(layout, R.id.group_disc_head) else null
            if (editText == null || inputLayout == null || inputButton == null) {
                val missingId = if (editText == null) {
                    R.id.recipient_view_m
                } else if (inputLayout == null) {
                    R.id.recipient_view_s
                } else {
                    R.id.group_disc_head
                }
                val missingName = layout.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $missingName")
            }
            return PollOptionInputBinding(layout as FrameLayout, editText, inputLayout, inputButton)
        }
    }

    var clearCallback: ActionFieldHandler? = null
    var listener: ActionItemRemover? = null
    /**
     * When validator returns true, validate treats the text as a duplicate and shows that error.
     */
    var validator: ActionFieldHandler? = null
    /**
     * clearEnabled gates the remove button wherever validate would otherwise show it.
     */
    var clearEnabled = true

    constructor(context: Context, recipientInfo: PollOptionItem?) : this(
        context,
        recipientInfo,
        inflateBinding(context)
    ) {

        val text = recipientInfo?.text
        binding.editText.setText(text?.toString())
        binding.inputButton.setOnClickListener {
            // bindPosition is read at click time, so it reflects the latest updateHint call.
            listener?.invoke(it, bindPosition)
        }
        // Lets the field wrap across visual lines, while the newline watcher keeps the content
        // itself on one line.
        binding.editText.setHorizontallyScrolling(false)
        binding.editText.setOnKeyListener(EnterKeyListener())
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // An option stays on one line: a typed or pasted newline becomes a space. The
                // watcher detaches while it rewrites the text.
                binding.editText.removeTextChangedListener(this)
                val text = editable.toString().replace("\n", " ")
                if (text != editable.toString()) {
                    binding.editText.setText(text)
                    // setText resets the cursor, so it is moved to the end; for example, pasting
                    // "a\nb" yields "a b" with the cursor after "b".
                    binding.editText.setSelection(text.length)
                }
                binding.editText.addTextChangedListener(this)
                // The item gets the cleaned text even when nothing was replaced.
                recipientInfo?.text = text
            }
        })
    }


    /**
     * number is shown in the hint and boundPosition is the bind position; for example, number = 2
     * shows the recipient label followed by " 2".
     */
    fun updateHint(number: Int, boundPosition: Int) {
        bindPosition = boundPosition
        // adapterPosition receives the displayed number, not the bind position.
        adapterPosition = number

        binding.inputLayout.hint =
            String.format(Locale.getDefault(), "%s %d", context2.getString(R.string.msg_recipient), number)
    }

    fun setStrokeColor(colorRes: Int) {
        val colorInt = ContextCompat.getColor(context2, colorRes)
        binding.inputLayout.setBoxStrokeColor(colorInt)
        binding.inputLayout.setHintTextColor(ColorStateList.valueOf(colorInt))
    }

    /**
     * flag selects whether an empty field is reported: true shows the invalid error and hides the
     * remove button, and false clears the error and shows the button if clearEnabled. Empty or
     * whitespace-only text returns false either way.
     */
    fun validate(flag: Boolean): Boolean {

        val charSequence = binding.editText.text?.toString()?.trim()
        val remover = binding.inputButton
        val layout = binding.inputLayout
        if (charSequence.isNullOrEmpty()) {
            layout.error = if (flag) context2.getString(R.string.invalid_recipient) else null
            layout.isErrorEnabled = flag
            remover.isVisible = !flag && clearEnabled
            return false
        } else if (validator?.invoke(
                this
            ) == true
        ) {
            layout.isErrorEnabled = true
            layout.error = context2.getString(R.string.duplicate_msg_recipient)
            // A duplicate hides the remove button regardless of clearEnabled.
            remover.visibility = View.GONE
            return false
        } else {
            layout.error = null
            layout.isErrorEnabled = false
            remover.isVisible = clearEnabled
            return true
        }
    }
}
