package rules

import android.util.Patterns
import app.form.InputType

/** The kind of text a form field takes: [accepts] checks a non-empty text against [type]. */
class InputTypeRule(val type: InputType) {

    fun accepts(text: String): Boolean = when (type) {
        InputType.EMAIL -> Patterns.EMAIL_ADDRESS.matcher(text).matches()
        InputType.URL -> Patterns.WEB_URL.matcher(text).matches()
        InputType.PHONE_NUMBER -> Patterns.PHONE.matcher(text).matches()
        InputType.TEXT, InputType.PASSWORD -> true
    }
}
