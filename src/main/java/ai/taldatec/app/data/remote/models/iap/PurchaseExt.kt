/*
 * Maps a Purchase's status string to a display string resource, and treats a purchase as expired
 * unless isActive is true.
 */
package ai.taldatec.app.data.remote.models.iap

import ai.taldatec.app.R
import androidx.annotation.StringRes

object PurchaseExt {


    @StringRes
    fun Purchase.getStatusLabel(): Int? {
        return when (status) {
            PurchaseStatus.PURCHASED -> R.string.status_active
            PurchaseStatus.CONSUMED -> R.string.status_consumed
            PurchaseStatus.PENDING -> R.string.status_pending
            PurchaseStatus.CANCELLED -> R.string.status_cancelled
            PurchaseStatus.REFUNDED -> R.string.status_refunded
            else -> null
        }
    }

    /**
     * A null isActive counts as expired, the same as false.
     */
    fun Purchase.isExpired(): Boolean = isActive == null || isActive == false
}
