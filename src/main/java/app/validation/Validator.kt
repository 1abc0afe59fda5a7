package app.validation

/**
 * A rule on a form field's text, picked by [kind]: 9 the text must not be blank, 8 it must equal
 * the text of the field it is paired with (a password's confirmation).
 */
class Validator(val kind: Int) {

    fun accepts(text: String, paired: String?): Boolean = when (kind) {
        8 -> text == paired.orEmpty()
        9 -> text.isNotBlank()
        else -> true
    }
}
