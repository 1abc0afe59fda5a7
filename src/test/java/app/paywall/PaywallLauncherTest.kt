package app.paywall

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallLauncherTest {

    @Test
    fun opensThePaywallScreenFromTheEntitlementGate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PaywallLauncher().launch("feature_buckets", null, activity, ActionStyle.DEFAULT, null, null)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", started.component!!.className)
        assertEquals("entitlement_gate", started.getStringExtra("EXTRA_PREMIUM_ENTRY_POINT"))
    }
}
