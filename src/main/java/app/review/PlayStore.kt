package app.review

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the Play Store is installed. Without it, Play's review, update and billing services never
 * answer, so the stand-ins that Play's own libraries serve (`FakeReviewManager`,
 * `FakeAppUpdateManager`) answer in their place, and `billing.BillingModule` hands out its billing
 * stand-in.
 */
fun hasPlayStore(context: Context): Boolean =
    try {
        context.packageManager.getPackageInfo("com.android.vending", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
