package app.help

import ai.taldatec.app.R
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

data class HelpScreenSpec(
    val channelName: String,
    @param:StringRes val titleRes: Int = R.string.select_from_app_channel_title,
    @param:StringRes var introRes: Int = R.string.select_from_app_intro,
    @param:StringRes var tipRes: Int? = null,
    var sections: List<HelpRow> = emptyList(),
    @param:ArrayRes val generalIssuesArrayRes: Int = R.array.select_from_app_general_issue_titles,
    @param:ArrayRes var channelIssuesArrayRes: Int? = null
)
