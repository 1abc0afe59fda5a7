/*
 * Refreshes the separator dialog's preview after each edit: the title shows the separator twice
 * inside framing strings, with both copies tinted, and the input's helper text names a separator
 * made of one repeated character. It reads the text from the binding rather than from the editable
 * passed in.
 */
package app.bucket.dialogs

import ai.taldatec.app.R
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import ai.taldatec.app.databinding.DialogBucketSettingsBinding
import androidx.core.content.ContextCompat

class SeparatorTextWatcher(val bindings: DialogBucketSettingsBinding, val dialog: BucketSettingsDialog) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Typing clears the empty-input error that the dialog's confirm button may have set.
        bindings.separatorLayout.error = null
        bindings.separatorLayout.isErrorEnabled = false

        val start = dialog.getString(R.string.separator_start)
        val end = dialog.getString(R.string.separator_end)
        val line = dialog.getString(R.string.separator_line)

        val s = bindings.separatorInput.text?.toString()

        s?.let {
            val spannable = SpannableString(start + s + line + s + end)
            val firstStart = start.length
            // Span offsets follow the concatenation; e.g. if start and line were one character
            // each, a 2-character separator gives spans 1..3 and 4..6.
            val secondStart = start.length + s.length + line.length
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(dialog.requireContext(), R.color.separator_preview)),
                firstStart,
                firstStart + s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(dialog.requireContext(), R.color.separator_preview)),
                secondStart,
                secondStart + s.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            bindings.settingsTitle.text = spannable

            var helperText: String? = null
            // A helper text is only shown when the separator repeats one character
            if (s.isNotEmpty() && s.all { c -> c == s[0] }) {
                val count = s.length
                // Branches are tried in this order and the first match wins; as every character
                // equals s[0], each test checks that one character, e.g. "---" gives "x3 Dashes
                // -".
                helperText = when {
                    s.contains(" ") -> "x" + count + " Whitespaces"
                    s.contains("\n") -> "x" + count + " New lines \u21b5"
                    s.contains(",") -> "x" + count + " Commas ,"
                    s.contains("|") -> "x" + count + " Pipes |"
                    s.contains(";") -> "x" + count + " Semicolons ;"
                    s.contains("-") -> "x" + count + " Dashes -"
                    else -> "x" + count + " " + s[0]
                }
            }
            // An empty or mixed separator sets null, clearing any earlier helper text.
            bindings.separatorLayout.helperText = helperText
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
