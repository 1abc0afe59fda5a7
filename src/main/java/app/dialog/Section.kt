/*
 * Holds one section's optional titles, paragraph body and image resource ids.
 */
package app.dialog

data class Section(
    val title: CharSequence?=null,
    val paragraphTitle: CharSequence?=null,
    val paragraphBody: CharSequence?,
    val imageResIds: List<Int>? = null
)
