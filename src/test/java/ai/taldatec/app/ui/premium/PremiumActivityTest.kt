package ai.taldatec.app.ui.premium

import ai.taldatec.app.StandInSession
import ai.taldatec.app.R
import ai.taldatec.app.data.remote.repository.di.RemoteRepositoryEntryPoint
import ai.taldatec.app.data.remote.utils.ApiResult
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.ui.IapOptionDialog
import app.callbacks.CacheEntryPoint
import app.ui.ComponentCache
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The paywall as a signed-in new user opens it, against the stand-in server and the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    private lateinit var server: Process
    private val app = RuntimeEnvironment.getApplication()
    private val gate by lazy { EntryPointAccessors.fromApplication(app, PremiumAccessEntryPoint::class.java).premiumAccessManager() }

    @Before
    fun startServer() {
        server = StandInSession.startServer(app)
        val remote = EntryPointAccessors.fromApplication(app, RemoteRepositoryEntryPoint::class.java).remoteRepository()
        assertTrue(runBlocking { remote.register("ada@example.org", "analytical-engine", "Ada", "Lovelace") } is ApiResult.Success)
        // as after following the mailed verification link
        val users = EntryPointAccessors.fromApplication(app, CacheEntryPoint::class.java).userManager()
        users.setUser(users.getUser()!!.copy(verificationRequired = false))
    }

    @After
    fun stopServer() {
        StandInSession.stop(server)
    }

    private fun waitUntil(done: () -> Boolean) = StandInSession.waitUntil(done = done)

    private fun openPaywall(): PremiumActivity {
        val intent = Intent(app, PremiumActivity::class.java).putExtra("EXTRA_PREMIUM_ENTRY_POINT", "home_chip")
        val paywall = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get()
        waitUntil { paywall.binding.optionsContainer.childCount == 3 }
        return paywall
    }

    private fun price(paywall: PremiumActivity, basePlan: String): String {
        val plan = paywall.viewModel.resultState.value!!.first { it.option?.basePlanId == basePlan }
        return (ComponentCache.getOrCreateBinding(plan, null) as IapOptionDialog).binding.priceText.text.toString()
    }

    private fun latestAlert(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun thePlansAreListedAndABuyEndsUnpaid() {
        val paywall = openPaywall()
        assertEquals("Go premium", paywall.binding.titleText.text.toString())
        assertEquals("4.99 EUR", price(paywall, "monthly"))
        // the most popular plan is chosen at the start
        assertTrue(paywall.binding.subscribe.text.contains("Yearly"))

        paywall.binding.subscribe.performClick()

        // the stand-in answers unpaid: the server refuses to verify it and says so
        waitUntil { latestAlert()?.isShowing == true }
        assertEquals("The purchase could not be verified.", latestAlert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(gate.entitlementStore.subscriptionManager.getUserStatus()?.isPremium == true)
        assertFalse(gate.isUnlocked("telegram_automation"))
    }

    @Test
    fun aWrongPromoCodeIsRefusedAndTheStandInsCodeLowersThePrice() {
        val paywall = openPaywall()

        fun enter(code: String) {
            paywall.binding.applyPromoChip.performClick()
            val input = latestAlert()!!
            input.findViewById<EditText>(R.id.input)!!.setText(code)
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }

        enter("NOT-A-CODE")
        waitUntil { latestAlert()?.findViewById<EditText>(R.id.input) == null && latestAlert()?.isShowing == true }
        assertEquals("This promo code is not valid.", latestAlert()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        latestAlert()!!.dismiss()
        assertEquals(null, paywall.viewModel.promoState.value)

        enter("welcome20")
        waitUntil { price(paywall, "yearly") == "31.99 EUR" }
        assertEquals("WELCOME20", paywall.binding.promoChip.text.toString())
    }
}
