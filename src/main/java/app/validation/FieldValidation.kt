package app.validation

import ai.taldatec.app.R
import android.widget.TextView
import app.form.InputType
import app.form.ViewTransition
import com.google.android.material.textfield.TextInputLayout

/** The outcome of [validateField]: [message] tells the first rule the field broke, null if none. */
class FieldCheck(val field: ViewTransition, val message: String?) {
    val hasError: Boolean get() = message != null
}

/**
 * Checks the text of [field]'s input (`fromView`) against its InputField, in this order: the text
 * rule, the input type (only on a non-empty text), the pairing rule (`mask`, against `sharedView`),
 * then the least and the most length (`validators.index`, `formatters.index`; 0 sets none).
 * With [showError], the message is put on `toView` (a TextInputLayout or a TextView), and a field
 * that passes has its message cleared.
 */
fun validateField(field: ViewTransition, showError: Boolean): FieldCheck {
    val input = field.fromView as TextView
    val text = input.text?.toString().orEmpty()
    val paired = (field.sharedView as? TextView)?.text?.toString()
    val rules = field.settings
    val res = input.resources
    val minLength = rules.validators.index
    val maxLength = rules.formatters.index
    val message = when {
        !rules.text.accepts(text, paired) -> res.getString(R.string.validation_required)
        text.isNotEmpty() && !rules.options.accepts(text) -> res.getString(
            when (rules.options.type) {
                InputType.EMAIL -> R.string.validation_email
                InputType.URL -> R.string.validation_url
                else -> R.string.validation_phone
            }
        )
        rules.mask != null && !rules.mask.accepts(text, paired) -> res.getString(R.string.validation_mismatch)
        minLength > 0 && text.length < minLength -> res.getString(R.string.validation_too_short, minLength)
        maxLength > 0 && text.length > maxLength -> res.getString(R.string.validation_too_long, maxLength)
        else -> null
    }
    if (showError) {
        when (val target = field.toView) {
            is TextInputLayout -> target.error = message
            is TextView -> target.error = message
        }
    }
    return FieldCheck(field, message)
}
