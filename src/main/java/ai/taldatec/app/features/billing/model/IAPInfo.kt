/*
 * Pairs an optional Info with the list of purchase options shown for it.
 */
package ai.taldatec.app.features.billing.model

import ai.taldatec.app.data.remote.models.iap.Info

data class IAPInfo(
    val info: Info?,
    val options: List<IAPOption>
)
