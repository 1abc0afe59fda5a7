package ai.taldatec.app.ui.recipientlists

import ai.taldatec.app.R
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog

/**
 * The dialog that names a recipient list and picks its channel: [onSave] gets the typed name and
 * the chosen channel (the first one when none was preset) when the positive button is pressed.
 */
object RecipientDialog {
    @JvmStatic
    fun show(
        context: Context,
        title: String?,
        name: String?,
        hint: String?,
        channel: ChannelType?,
        channels: List<ChannelType>?,
        onSave: (String?, ChannelType?) -> Any?,
    ): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recipient, null, false)
        val input = view.findViewById<EditText>(R.id.input)!!
        input.setText(name)
        input.hint = hint
        val spinner = view.findViewById<Spinner>(R.id.channel_spinner)!!
        val options = channels.orEmpty()
        spinner.adapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_dropdown_item, options.map { it.nameLocalized ?: it.name }
        )
        options.indexOfFirst { it.id == channel?.id }.takeIf { it >= 0 }?.let { spinner.setSelection(it) }
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onSave(input.text?.toString(), options.getOrNull(spinner.selectedItemPosition))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
