/*
 * Extension functions on PremiumGate that pass the gate a fixed feature key, a style and the
 * caller's callbacks for automation features. The style is ActionStyle.DEFAULT unless one is
 * given. Channel gating maps known ViewType numbers to per-channel keys and sends any other number
 * to the generic type-based gate. Actions always use the type-based gate. The labels, recipient
 * lists, variables and speed-control helpers pass no primary callback. The buckets helper instead
 * gates an entitlement key tied to a cache entry.
 */
package app.automation

import android.content.Context
import app.actions.ActionCallback
import app.paywall.ActionStyle
import app.premium.PremiumGate
import app.ui.BaseActivity
import renritia.CacheEntry

/**
 * Gate helpers for automation-family features.
 */

/** Gate an automation action by ViewType number. */
fun PremiumGate.showAction(context: Context, viewType: Int, primary: ActionCallback? = null, secondary: ActionCallback = {}) {
    // The type-based gate receives the family name "action" with the raw viewType, so no
    // per-action key is chosen here.
    gateFeatureByType("action", viewType, context, ActionStyle.DEFAULT, primary, secondary)
}

/** Gate an automation channel by ViewType number, routing to per-channel keys. */
fun PremiumGate.showChannel(context: Context, viewType: Int, primary: ActionCallback? = null, secondary: ActionCallback = {}) {
    val style = ActionStyle.DEFAULT
    // For example, viewType 3 selects "telegram_automation", while an unlisted number such as 7
    // falls to the else branch and is gated as "channel" with 7.
    when (viewType) {
        10   -> gateFeature("gmail_automation", context, style, primary, secondary)
        3    -> gateFeature("telegram_automation", context, style, primary, secondary)
        8    -> gateFeature("signal_automation", context, style, primary, secondary)
        9    -> gateFeature("slack_automation", context, style, primary, secondary)
        1    -> gateFeature("whatsapp_automation", context, style, primary, secondary)
        2    -> gateFeature("whatsapp_business_automation", context, style, primary, secondary)
        4    -> gateFeature("viber_automation", context, style, primary, secondary)
        5    -> gateFeature("instagram_automation", context, style, primary, secondary)
        6    -> gateFeature("instagram_dm_automation", context, style, primary, secondary)
        else -> gateFeatureByType("channel", viewType, context, style, primary, secondary)
    }
}

/** Gate the labels feature. */
fun PremiumGate.showFeatureLabels(context: Context, style: ActionStyle = ActionStyle.DEFAULT, callback: ActionCallback) {
    gateFeature("feature_labels", context, style, null, callback)
}

/** Gate the recipient lists feature. */
fun PremiumGate.showFeatureRecipientLists(context: Context, style: ActionStyle = ActionStyle.DEFAULT, callback: ActionCallback) =
    gateFeature("feature_recipient_lists", context, style, null, callback)

/** Gate the variables feature. */
fun PremiumGate.showFeatureVariables(context: Context, callback: ActionCallback = {}) =
    gateFeature("feature_variables", context, ActionStyle.DEFAULT, null, callback)

/** Gate the speed control feature. */
fun PremiumGate.showSpeedControl(context: Context, callback: ActionCallback = {}) {
    gateFeature("speed_control", context, ActionStyle.DEFAULT, null, callback)
}

/** Gate the feature buckets entitlement for a cache entry. */
fun PremiumGate.showFeatureBuckets(activity: BaseActivity, entry: CacheEntry, primary: ActionCallback? = null, secondary: ActionCallback = {}) {
    // The argument order differs from gateFeature: the entry comes after primary and before
    // secondary.
    gateEntitlementKey("feature_buckets", activity, ActionStyle.DEFAULT, primary, entry, secondary)
}
