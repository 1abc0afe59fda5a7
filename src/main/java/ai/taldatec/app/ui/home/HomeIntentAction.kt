/*
 * Launches ScheduleActivity for a new job with a chosen action type and channel type, optionally
 * through a chained step that first records the channel's unlock key. The kind 1 step adds that
 * key to activity.pendingActions and then invokes the wrapped kind 0 action, which copies the keys
 * into the intent and clears the list.
 */
package ai.taldatec.app.ui.home

import ai.taldatec.app.data.remote.models.iap.Entitlement
import ai.taldatec.app.ui.schedule.ScheduleActivity

import android.content.Intent

/**
 * The constructor used sets kind, and payload holds the next action for kind 1 or the action type
 * for kind 0; invoke casts payload back according to kind.
 */
class HomeIntentAction : () -> Unit {
    val kind: Int
    val activity: HomeActivity
    val channelType: Int
    val payload: Any?

    constructor(activity: HomeActivity, channelType: Int, next: HomeIntentAction) {
        this.kind = 1
        this.activity = activity
        this.channelType = channelType
        payload = next
    }

    constructor(activity: HomeActivity, actionType: Int?, channelType: Int) {
        this.kind = 0
        this.activity = activity
        payload = actionType
        this.channelType = channelType
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val actionType = payload as Int
                activity.startActivity(
                    Intent(
                        activity,
                        ScheduleActivity::class.java
                    ).apply {
                        setAction("ACTION_NEW_JOB_BY_ACTION_CHANNEL")
                        putExtra("EXTRA_ACTION_TYPE", actionType)
                        putExtra("EXTRA_CHANNEL_TYPE", channelType)
                        // Keys are sent only when there are any, but the list is cleared in every
                        // case, so a later launch cannot reuse them.
                        if (activity.pendingActions.isNotEmpty()) {
                            putStringArrayListExtra("EXTRA_REWARDED_UNLOCK_KEYS", ArrayList(activity.pendingActions))
                        }
                        activity.pendingActions.clear()
                    },
                )
            }
            else -> {
                val access = activity.premiumAccessManager
                // Map the channel type to the unlock key of its automation feature.
                val key: String? = when (channelType) {
                    1 -> "whatsapp_automation"
                    2 -> "whatsapp_business_automation"
                    3 -> "telegram_automation"
                    4 -> "viber_automation"
                    5 -> "instagram_automation"
                    6 -> "instagram_dm_automation"
                    8 -> "signal_automation"
                    9 -> "slack_automation"
                    10 -> "gmail_automation"
                    else -> {
                        // Channel types without a fixed key, such as 7, are looked up as channel
                        // entitlements, and a miss adds nothing. For example, type 3 adds
                        // telegram_automation, which the chained launch then sends as a rewarded
                        // unlock key.
                        val entitlement: Entitlement? = access.entitlementStore.findEntitlement("channel", channelType)
                        entitlement?.key
                    }
                }
                // The key must be added before the chained action runs, since kind 0 reads and
                // then clears pendingActions.
                key?.let { activity.pendingActions.add(it) }
                (payload as HomeIntentAction).invoke()
            }
        }
    }
}
