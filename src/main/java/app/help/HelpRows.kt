package app.help

import androidx.annotation.StringRes

/** A row of the select-from-app help list; the Java rows ([SectionHeader], [StepHeader]) extend it too. */
abstract class HelpRow

/** The channel's row: its detail (formatted with the channel's name) and an optional footer. */
class ChannelRow(@StringRes val detailRes: Int, @StringRes val footerRes: Int? = null) : HelpRow()

/** A step's screenshots, shown side by side. */
class HelpTextItem(val shots: List<HelpShotSpec>) : HelpRow()

/** A tip: a title that opens its detail; [key] names it in the screen's close event. */
class FaqRow(@JvmField val key: String, val title: String, val detail: String) : HelpRow()
