/*
 * One home tab: its section, title and drawable icon.
 */
package app.callbacks

import androidx.annotation.DrawableRes

data class TabSpec(
    val tab: HomeSection,
    val title: String,
    @param:DrawableRes @get:DrawableRes val iconRes: Int
)
