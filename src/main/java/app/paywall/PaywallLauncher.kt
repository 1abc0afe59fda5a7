package app.paywall

import ai.taldatec.app.data.remote.models.iap.Entitlement
import ai.taldatec.app.data.utils.intent.Extra
import ai.taldatec.app.ui.premium.PremiumActivity
import android.content.Context
import android.content.Intent
import app.actions.ActionCallback
import javax.inject.Inject

/**
 * Opens the paywall screen for a feature that the gate kept closed.
 */
class PaywallLauncher @Inject constructor() {

    /**
     * The paywall reads only its entry point, so the key, entitlement and style stay with the gate's
     * events. It has no place for a rewarded offer either: [rewardedLabel] and [onRewarded] are not
     * shown, and nothing here lets the feature through.
     */
    fun launch(
        key: String,
        entitlement: Entitlement?,
        context: Context,
        style: ActionStyle,
        rewardedLabel: String?,
        onRewarded: ActionCallback?
    ) {
        val intent = Intent(context, PremiumActivity::class.java)
        intent.putExtra(Extra.PREMIUM_ENTRY_POINT, "entitlement_gate")
        context.startActivity(intent)
    }
}
