package app.dialog

import ai.taldatec.app.R
import ai.taldatec.app.databinding.DialogInputBinding
import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Dialogs that ask for one line of text. */
object DialogBuilder {

    /**
     * A dialog titled [title] with a text field holding [text] under [hint]: OK hands the typed
     * text to [onText]; with [onDelete], a Delete button runs it.
     */
    @JvmStatic
    fun inputDialog(
        context: Context,
        title: String?,
        text: String?,
        hint: String?,
        onText: ((String?) -> Any?)?,
        onDelete: (() -> Any?)?,
    ): MaterialAlertDialogBuilder {
        val binding = DialogInputBinding.inflate(LayoutInflater.from(context))
        binding.inputLayout.hint = hint
        binding.input.setText(text)
        return MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> onText?.invoke(binding.input.text?.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .apply { if (onDelete != null) setNeutralButton(R.string.dialog_delete) { _, _ -> onDelete() } }
    }
}
