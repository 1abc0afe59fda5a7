package app.text

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter that rejects any character not in [allowedChars].
 */
class CharAllowlistFilter(val allowedChars: Set<Char>) : InputFilter {
  override fun filter(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int,
  ): CharSequence? {
    // Keep only allowed characters from the inserted text
    val filtered = buildString(end - start) {
      for (i in start until end) {
        val c = source[i]
        if (c in allowedChars) append(c)
      }
    }
    // Return null to accept unchanged, filtered string to replace
    return if (filtered == source.subSequence(start, end).toString()) null else filtered
  }
}
