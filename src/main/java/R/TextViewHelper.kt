package R

import android.content.res.AssetManager
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.TextView

/**
 * Reads the whole asset as UTF-8 and closes the stream even if reading fails.
 */
fun AssetManager.readAsset(
    fileName: String,
) = open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }

// View tag key under which the hidden end drawable is kept
private const val End_DRAWABLE = -101

// Removes focus and hides the end drawable when [enable] is true, restores both otherwise.
fun EditText.setFocusableEnabled(enable: Boolean) {
    // This is inverted: enable = true makes the field unfocusable.
    isFocusable = !enable
    isFocusableInTouchMode = !enable
    setEndDrawableVisible(!enable)
}

// Hides the end compound drawable, keeping it in a view tag, or puts the kept one back.
fun TextView.setEndDrawableVisible(visible: Boolean) {
    compoundDrawablesRelative.let {
        if (visible) {
            val end = (getTag(End_DRAWABLE) as? Drawable)
            // With nothing kept, the current end drawable stays. The tag is not cleared, so a
            // later hide keeps the first saved drawable.
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], end ?: it[2], it[3])
        } else {
            // Stores only once, so hiding twice does not replace the kept drawable with null.
            if (getTag(End_DRAWABLE) == null) setTag(End_DRAWABLE, it[2])
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], null, it[3])
        }
    }
}

// Turns each text range between a pair of '#' markers into a link to the matching url
// (or the first one when there are fewer urls), and removes the markers.
fun TextView.linkifyPlaceholders(vararg input: String?) {
    val current = text
    val markers = mutableListOf<Int>()
    var searchIndex = current.indexOf("#")
    while (searchIndex >= 0) {
        markers.add(searchIndex)
        searchIndex = current.indexOf("#", searchIndex + 1)
    }
    val spanRanges = mutableListOf<Pair<Int, Int>>()
    for (i in 0 until markers.size - 1 step 2) {
        // Shifts by the i markers already removed before this one, and the end is exclusive. For
        // example, in "a#bc#d" the markers sit at 1 and 4, giving range 1..3, which is "bc" in
        // "abcd".
        spanRanges.add(Pair(markers[i] - i, markers[i + 1] - i - 1))
    }
    val withoutMarkers = current.toString().replace("#", "")
    val spanned = SpannableString(withoutMarkers)
    var inputIndex = -1
    spanRanges.forEach { (start, end) ->
        val inputUrl = if (input.isEmpty()) null else if (input.size > ++inputIndex) input[inputIndex] else input[0]
        spanned.setSpan(UrlClickSpan(this, inputUrl), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // Without LinkMovementMethod, taps never reach the spans.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spanned)
}
