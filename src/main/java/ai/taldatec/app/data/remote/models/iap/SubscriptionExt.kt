/*
 * Maps a Subscription's status string to a display string resource and tests it for single states,
 * comparing literals directly; an unknown or null status gives a null label.
 */
package ai.taldatec.app.data.remote.models.iap

import ai.taldatec.app.R
import androidx.annotation.StringRes

object SubscriptionExt {

    @StringRes
    fun Subscription.getStatusLabel(): Int? {
        return when (status) {
            "active" -> R.string.status_active
            "expired" -> R.string.status_expired
            "grace_period" -> R.string.status_grace_period
            "on_hold" -> R.string.status_on_hold
            "refunded" -> R.string.status_refunded
            "cancelled" -> R.string.status_cancelled
            else -> null
        }
    }

    /**
     * Only the exact lowercase "expired" status counts, and isActive is not consulted.
     */
    fun Subscription.isExpired(): Boolean = status == "expired"

    fun Subscription.isGracePeriod(): Boolean = status == "grace_period"

    fun Subscription.isOnHold(): Boolean = status == "on_hold"
}
