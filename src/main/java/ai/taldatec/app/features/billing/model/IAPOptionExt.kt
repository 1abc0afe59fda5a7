/*
 * Resolves which entitlements an IAPOption grants, preferring its in-app product over its
 * subscription plan.
 */
package ai.taldatec.app.features.billing.model

import ai.taldatec.app.data.remote.models.iap.Entitlement

object IAPOptionExt {
    fun IAPOption.benefits(): List<Entitlement> {
        // An in-app product wins even when a subscription term is also set, and null entitlements
        // become an empty list.
        inAppProduct?.let {
            return it.entitlements ?: emptyList()
        }

        // Otherwise treat it as a subscription
        subscriptionTerm?.let { term ->
            return term.subscriptionPlan?.entitlements ?: emptyList()
        }

        return emptyList()
    }
}
