package app.ui.binding

import ai.taldatec.app.libs.design.ChildHorizontalRecyclerView
import ai.taldatec.app.libs.design.FlowLayout
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.SchedulesTimeBinding
import databinding.TimeAreaBinding

/** The views of a daily schedule row (`daily_schedule_item`). */
class DailyScheduleBinding(
    val root: LinearLayout,
    val actionArea: MaterialCardView,
    val actionAreaParent: LinearLayout,
    val checkBox: CheckBox,
    val result: MaterialCardView,
    val statusContainer: LinearLayout,
    val statusSpacer: Space,
    val timeArea: TimeAreaBinding,
    val categoryIndicatorIcon: AppCompatImageView,
    val actionIcon: AppCompatImageView,
    val tagIcon: FlowLayout,
    val descriptionLine: AppCompatImageView,
    val details: MaterialTextView,
    val description: MaterialTextView,
    val location: MaterialTextView,
    val schedulesTime: SchedulesTimeBinding,
    val timeRecycler: ChildHorizontalRecyclerView,
    val trailingSpace: Space
)
