package app.help

import ai.taldatec.app.R
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * What the select-from-app help shows for one channel: its name and subtitle, the sections of
 * screenshots, and the string array of its own tips (after the general ones), if any.
 */
data class HelpScreenSpec(
    @param:StringRes var channelNameRes: Int = R.string.select_from_app_intro,
    @param:StringRes var channelSubtitleRes: Int = R.string.select_from_app_intro,
    var sections: List<HelpSectionSpec> = emptyList(),
    @param:ArrayRes var faqsExtraRes: Int? = null
)
