package databinding

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.textview.MaterialTextView

/** A daily schedule row's date block (`include_time_area`): day, month and year. */
class TimeAreaBinding(
    val root: View,
    val primary: MaterialTextView,
    val secondary: MaterialTextView,
    val tertiary: MaterialTextView
)

/** A daily schedule row's group header (`include_schedules_time`): the header row and its chip. */
class SchedulesTimeBinding(
    val root: View,
    val primary: ThemedFontChip,
    val secondary: LinearLayout
)

/** Binds the layouts a daily schedule row includes, failing with the name of a missing view. */
object IncludedLayoutBinding {

    private fun <T : View> View.required(id: Int): T =
        findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun bindTimeArea(view: View): TimeAreaBinding =
        TimeAreaBinding(view, view.required(R.id.primary), view.required(R.id.secondary), view.required(R.id.tertiary))

    fun bindSchedulesTime(view: View): SchedulesTimeBinding =
        SchedulesTimeBinding(view, view.required(R.id.primary), view.required(R.id.secondary))
}
