/*
 * Starts an activity from the stored context on each click, choosing it by the kind given at
 * construction. Kind 0 opens ActivityFeedActivity unfiltered, and kind 1 opens it with the
 * NEEDS_ATTENTION filter's name as EXTRA_ACTIVITY_FEED_FILTER. Kinds 2 and 3 open JobsActivity
 * (with EXTRA_MODE 0) and SchedulesActivity by class-name string. Any other kind, such as
 * ActionCardHolder's 4, opens SysMonitorActivity.
 */
package app.callbacks

import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity
import ai.taldatec.app.ui.activityfeed.ActivityFeedFilter
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import android.content.Context
import android.content.Intent
import android.view.View

class ShortcutClickListener(val context: Context, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                this.context.startActivity(Intent(this.context, ActivityFeedActivity::class.java))
            }
            1 -> {
                val needsAttention = ActivityFeedFilter.NEEDS_ATTENTION
                val intent = Intent(this.context, ActivityFeedActivity::class.java)
                if (needsAttention != null) {
                    intent.putExtra("EXTRA_ACTIVITY_FEED_FILTER", needsAttention.name)
                }
                this.context.startActivity(intent)
            }
            2 -> {
                // A class given as a string is resolved only when the activity starts, so renaming
                // that activity is not caught at compile time.
                val intent = Intent().setClassName(this.context, "ai.taldatec.app.ui.jobs.JobsActivity")
                intent.putExtra("EXTRA_MODE", 0)
                this.context.startActivity(intent)
            }
            3 -> {
                this.context.startActivity(Intent().setClassName(this.context, "ai.taldatec.app.ui.schedules.SchedulesActivity"))
            }
            else -> {
                this.context.startActivity(Intent(this.context, SysMonitorActivity::class.java))
            }
        }
    }
}
