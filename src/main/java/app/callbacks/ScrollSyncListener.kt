/*
 * Routes RecyclerView scroll events to one of several screens, chosen by the integer kind given at
 * construction; target is cast to that screen's type. Kinds 0 to 2 take a position from the list's
 * LinearLayoutManager, pass it to the tab layout of an activity-feed holder or of one of two
 * schedule popups, and then request a layout of the list. Kind 3 restarts a coroutine on an
 * ActivityFeedActivity. Kind 4 updates a ScheduleListFragment's header from its top item. Any
 * other kind recomputes fields on an l4.i. If the kind doesn't match the target's type, the first
 * onScrolled call throws ClassCastException.
 */
package app.callbacks

import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.libs.design.DynamicHeightRecyclerView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity
import ai.taldatec.app.ui.activityfeed.MarkVisibleReadCoroutine
import ai.taldatec.app.ui.schedules.ScheduleListFragment
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewBinder
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlinx.coroutines.launch
import util.DateFormatUtils

class ScrollSyncListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val kind = this.kind
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var dateText: String? = null
        val target = this.target
        val kind = this.kind
        when (kind) {
            0 -> {
                // Kinds 0 to 2 need a LinearLayoutManager on the scrolled list. A null manager
                // fails the !!, and any other manager type fails the cast.
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!
                val position = layoutManager.N0()
                val holder = target as ActivityFeedViewHolder
                val tabLayout = holder.binding.tabLayout
                tabLayout.j(tabLayout.g(position), true)
                holder.binding.itemsList.requestLayout()
            }
            1 -> {
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!
                val position = layoutManager.N0()
                val popup = target as NextSchedulesPopup
                val tabLayout = popup.binding.tertiary as TabLayout
                tabLayout.j(tabLayout.g(position), true)
                (popup.binding.secondary as DynamicHeightRecyclerView).requestLayout()
            }
            2 -> {
                val layoutManager = (recyclerView.layoutManager as LinearLayoutManager?)!!
                val position = layoutManager.N0()
                val popup = target as DailySchedulesPopup
                val tabLayout = popup.binding.tabLayout
                tabLayout.j(tabLayout.g(position), true)
                popup.binding.itemsList.requestLayout()
            }
            3 -> {
                val activityFeedActivity = target as ActivityFeedActivity
                // Each scroll cancels the job launched by the previous scroll before launching a
                // new one. So a burst of scrolls leaves only the latest MarkVisibleReadCoroutine
                // from this listener running, and that job is tied to the activity's
                // lifecycleScope.
                activityFeedActivity.feedJob?.cancel(null)
                activityFeedActivity.feedJob = activityFeedActivity.lifecycleScope.launch(block = MarkVisibleReadCoroutine(50L, activityFeedActivity))
            }
            4 -> {
                val scheduleListFragment = target as ScheduleListFragment
                // The fragment's binding must be non-null here. Layout managers other than
                // LinearLayoutManager leave both the header and the chip untouched.
                val listView = scheduleListFragment.binding!!.list as RecyclerView
                val layoutManager = listView.getLayoutManager()
                if (layoutManager is LinearLayoutManager) {
                    val position = layoutManager.M0()
                    // The date header is hidden while the list is scrolled to its top
                    if (scheduleListFragment.getAdapter2() != null && position == 0) {
                        ((scheduleListFragment.binding!!.header as ViewBinder).tertiary as LinearLayout).setVisibility(8)
                    } else {
                        ((scheduleListFragment.binding!!.header as ViewBinder).tertiary as LinearLayout).setVisibility(0)
                    }
                    val adapter = scheduleListFragment.getAdapter2()
                    if (adapter != null) {
                        // Converts a list position into an adapter item index by subtracting the
                        // header rows. For example, with headerCount 1 and M0 returning 3, getItem
                        // receives 2.
                        val itemPosition = position - adapter.headerCount
                        val adapter2 = scheduleListFragment.getAdapter2()
                        if (adapter2 != null) {
                            val model = adapter2.getItem(itemPosition) as DailyScheduleModel?
                            if (model != null) {
                                val entity = model.getEntity()
                                if (entity != null) {
                                    val dateChip: TextView? = (scheduleListFragment.binding!!.header as ViewBinder).primary as ThemedFontChip?
                                    val bundle = if (scheduleListFragment.getArguments() != null && scheduleListFragment.getArguments()!!.containsKey("EXTRA_SCHEDULE_VIEW")) scheduleListFragment.getArguments() else null
                                    val scheduleView: Int? = if (bundle != null) bundle.getInt("EXTRA_SCHEDULE_VIEW", 1) else null
                                    if (scheduleView == 1) {
                                        dateText = DateFormatUtils.formatDate(entity.getDateTimeInMillis())
                                    } else if (scheduleView == 2) {
                                        val dateTimeInMillis = entity.getDateTimeInMillis()
                                        if (dateTimeInMillis != null) {
                                            val calendar = Calendar.getInstance()
                                            calendar.setTimeInMillis(dateTimeInMillis)
                                            // Sunday (1) is made the first day of the week, and
                                            // DAY_OF_WEEK (field 7) is then set to 1 and then to
                                            // 7, keeping the time of day. For example, a Wednesday
                                            // yields the preceding Sunday and the following
                                            // Saturday, joined as "start - end".
                                            calendar.setFirstDayOfWeek(1)
                                            calendar.set(7, 1)
                                            val timeInMillis = calendar.getTimeInMillis()
                                            calendar.set(7, 7)
                                            val timeInMillis2 = calendar.getTimeInMillis()
                                            dateText = DateFormatUtils.formatDate(timeInMillis) + " - " + DateFormatUtils.formatDate(timeInMillis2)
                                        }
                                    } else if (scheduleView == 3) {
                                        dateText = DateFormatUtils.formatDateLabel(entity.getDateTimeInMillis())
                                    } else if (scheduleView == 4) {
                                        val dateTimeInMillis = entity.getDateTimeInMillis()
                                        if (dateTimeInMillis != null) {
                                            dateText = DateFormatUtils.dateNumber(dateTimeInMillis).toString()
                                        }
                                    }
                                    // The header's primary view must be present. When the date is
                                    // null, or no branch matched, dateText stays null.
                                    dateChip!!.setText(dateText)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                // The offsets come from the scrolled recyclerView, but both ranges are read from
                // scroller.s.
                val scroller = target as l4.i
                val verticalRange = scroller.s.computeVerticalScrollRange()
                val height = scroller.r
                val minRange = scroller.a
                // t is set only when the vertical range exceeds r and r is at least a. u applies
                // the same test to the horizontal range with q.
                scroller.t = verticalRange - height > 0 && height >= minRange
                val horizontalRange = scroller.s.computeHorizontalScrollRange()
                val width = scroller.q
                scroller.u = horizontalRange - width > 0 && width >= minRange
                val needVertical = scroller.t
                if (needVertical || scroller.u) {
                    if (needVertical) {
                        val heightF = height.toFloat()
                        // This runs only while t is set, so the range exceeds r. Example: r 1000,
                        // range 4000, offset 1000 gives l = (1000 + 500) * 1000 / 4000 = 375 and k
                        // = min(1000, 1000000 / 4000) = 250, with k using integer division.
                        scroller.l = (((verticalOffset.toFloat() + (heightF / 2.0f)) * heightF) / verticalRange).toInt()
                        scroller.k = Math.min(height, (height * height) / verticalRange)
                    }
                    if (scroller.u) {
                        val widthF = width.toFloat()
                        scroller.o = (((horizontalOffset.toFloat() + (widthF / 2.0f)) * widthF) / horizontalRange).toInt()
                        scroller.n = Math.min(width, (width * width) / horizontalRange)
                    }
                    val state = scroller.v
                    // f(1) is called only when v is 0 or 1. When neither t nor u is set, f(0) runs
                    // only if v is not already 0.
                    if (state != 0 && state != 1) return
                    scroller.f(1)
                } else if (scroller.v != 0) {
                    scroller.f(0)
                }
            }
        }
    }
}
