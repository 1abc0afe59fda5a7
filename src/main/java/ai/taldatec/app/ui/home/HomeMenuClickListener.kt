/*
 * Turns a click on a home-screen menu entry into navigation, choosing the target by the integer
 * actionId fixed at construction, so each entry gets its own listener instance. Most ids start an
 * app screen, some by class and some by a fully qualified class-name string, sometimes with an
 * action or extra set. Id 10 opens an SMS compose screen, id 16 starts a logout coroutine on the
 * activity's view model, and id 17 and every other unmatched id open web pages built through
 * ApiLinks.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.data.remote.api.ApiLinks
import ai.taldatec.app.ui.activityfeed.ActivityFeedActivity
import ai.taldatec.app.ui.buckets.BucketsActivity
import ai.taldatec.app.ui.labels.LabelsActivity
import ai.taldatec.app.ui.premium.PremiumActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import ai.taldatec.app.ui.variables.VariablesActivity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.telephony.SmsManager
import android.view.View
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

/**
 * activity supplies the Context, binding, view model and messagingPackage used by the branches.
 * actionId is never checked against a range, so any value not matched below falls to the else
 * branch.
 */
class HomeMenuClickListener(val activity: HomeActivity, val actionId: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                activity.startActivity(
                    Intent(
                        activity, ScheduleActivity::class.java
                    ).apply {
                        action = "ACTION_CREATE_NEW_TASK"
                    })
            }

            1 -> {
                activity.startActivity(
                    Intent().setClassName(activity, "ai.taldatec.app.ui.jobs.JobsActivity").apply {
                        putExtra("EXTRA_MODE", 0)
                    })
            }

            2 -> {
                activity.startActivity(Intent().setClassName(activity, "ai.taldatec.app.ui.schedules.SchedulesActivity"))
            }

            3 -> {
                activity.startActivity(
                    Intent().setClassName(activity, "ai.taldatec.app.ui.jobs.JobsActivity").apply {
                        putExtra("EXTRA_MODE", 1)
                    })
            }

            4 -> {
                activity.startActivity(
                    Intent().setClassName(activity, "ai.taldatec.app.ui.jobs.JobsActivity").apply {
                        putExtra("EXTRA_MODE", 2)
                    })
            }

            // Only this branch closes the drawer, and it does so after starting the feed. The cast
            // assumes binding.drawer is a DrawerLayout.
            5 -> {
                activity.startActivity(Intent(activity, ActivityFeedActivity::class.java))
                (activity.binding.drawer as DrawerLayout).closeDrawers()
            }

            6 -> {
                activity.startActivity(Intent(activity, LabelsActivity::class.java))
            }

            7 -> {
                activity.startActivity(Intent(activity, BucketsActivity::class.java))
            }

            8 -> {
                activity.startActivity(Intent(activity, VariablesActivity::class.java))
            }

            9 -> {
                activity.startActivity(Intent().setClassName(activity, "ai.taldatec.app.ui.recipientlists.RecipientListsActivity"))
            }

            10 -> {
                // Each number is trimmed and has inner spaces removed, and blank entries are
                // dropped, so an entry of only spaces adds no empty address.
                val recipients = listOf(
                    "+12025550100",
                    "+12025550101",
                    "+12025550102",
                    "+12025550103"
                ).map { it.trim().replace(" ", "") }
                    .filter { it.isNotEmpty() }

                val message =
                    "Hello there, your appointment is confirmed for Nov 15th at 10:00 AM. Please arrive 15 mins early. Address: 123 Main St, Suite 4. Bring your ID and insurance card. If you need to reschedule, call us at 555-0199 or reply 'CANCEL'. We look forward to seeing you!"
                // require throws IllegalArgumentException if filtering left no recipients, before
                // any intent is built.
                require(recipients.isNotEmpty()) { "recipients cannot be empty" }
                SmsManager.getDefault().divideMessage(message) ?: listOf(message)

                // One compose intent addressed to all recipients
                val recipientString = recipients.joinToString(separator = ";")
                // Recipients are joined with ';' into one smsto URI, so four numbers give a single
                // compose screen addressed to all four rather than four screens.
                val uri = Uri.parse("smsto:$recipientString")
                val composeIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
                    // The text travels in the sms_body extra, which prefills the compose screen.
                    putExtra("sms_body", message)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // Try the configured SMS app first
                val targetPackage = activity.messagingPackage
                // A null or blank messagingPackage leaves the intent unpinned, so the system picks
                // any handler of smsto.
                if (!targetPackage.isNullOrBlank()) {
                    composeIntent.setPackage(targetPackage)
                    // resolveActivity returns null when the pinned package has no matching
                    // activity. Clearing the package then lets startActivity go to any SMS handler
                    // instead of failing on that package.
                    if (composeIntent.resolveActivity(activity.packageManager) == null) {
                        // Fall back to any SMS app if the target doesn't handle the intent
                        composeIntent.setPackage(null)
                        Toast.makeText(
                            activity,
                            "Target SMS app not available/doesn't handle compose. Falling back.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Only this branch catches ActivityNotFoundException. It is reached when no app on
                // the device handles smsto at all.
                try {
                    activity.startActivity(composeIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "No SMS app available.", Toast.LENGTH_SHORT).show()
                }
            }

            11 -> {
                // Ids 11 and 14 open the same screen and differ only in EXTRA_PREMIUM_ENTRY_POINT,
                // home_chip or nav_drawer.
                activity.startActivity(Intent(activity, PremiumActivity::class.java).apply {
                    putExtra("EXTRA_PREMIUM_ENTRY_POINT", "home_chip")
                })
            }

            12 -> {
                activity.startActivity(
                    Intent().setClassName(activity, "ai.taldatec.app.ui.settings.SettingsActivity").apply {
                        // Id 12 opens SettingsActivity with this action set, while id 15 opens it
                        // with no action, so the target tells the two entries apart by action.
                        action = "ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS"
                    })
            }

            13 -> {
                activity.startActivity(Intent(activity, SysMonitorActivity::class.java))
            }

            14 -> {
                activity.startActivity(Intent(activity, PremiumActivity::class.java).apply {
                    putExtra("EXTRA_PREMIUM_ENTRY_POINT", "nav_drawer")
                })
            }

            15 -> {
                activity.startActivity(Intent().setClassName(activity, "ai.taldatec.app.ui.settings.SettingsActivity"))
            }

            16 -> {
                // CollectLogoutStatus runs in the view model's scope, not the activity's. It keeps
                // running if the activity finishes and is cancelled only when the view model is
                // cleared.
                activity.viewModel.viewModelScope.launch {
                    CollectLogoutStatus(activity.viewModel)()
                }
            }

            17 -> {
                // localeUrl is called inside with(ApiLinks) so that the ApiLinks scope is in
                // reach. The path and activity give the URL that ACTION_VIEW hands to whichever
                // app handles it.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(with(ApiLinks) { "/terms-and-conditions".localeUrl(activity) })
                    )
                )
            }

            else -> {
                // Any id not matched above opens the privacy policy page, including negative ids
                // and ids above 17.
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(with(ApiLinks) { "/privacy-policy".localeUrl(activity) })
                    )
                )
            }
        }

    }

}
