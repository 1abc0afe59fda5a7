/*
 * Answers entitlement questions from the injected SubscriptionManager's user status, so injection
 * must happen before any call; a null status counts as empty, giving null or false.
 */
package entitlement

import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.remote.models.iap.Entitlement
import javax.inject.Inject

class EntitlementChecker @Inject constructor() {

    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    /**
     * Both type and ID must match; the first match is returned.
     */
    fun findEntitlement(featureType: String?, featureId: Int?): Entitlement? =
        subscriptionManager.userStatus?.entitlements.orEmpty()
            .find { it.featureType == featureType && it.featureId == featureId }

    fun hasUserEntitlement(key: String): Boolean =
        subscriptionManager.userStatus?.userEntitlements.orEmpty().contains(key)
}
