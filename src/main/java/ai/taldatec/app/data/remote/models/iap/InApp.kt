/*
 * Defines string codes for the kinds of in-app purchase and an annotation restricted to them.
 */
package ai.taldatec.app.data.remote.models.iap

import androidx.annotation.StringDef

object InApp {
    const val PRODUCT = "in_app_product"
    const val SUBSCRIPTION = "subscription"
    const val PROMO_CODE = "promo_code"

    /**
     * Source retention makes this a lint-time check only.
     */
    @StringDef(PRODUCT, SUBSCRIPTION,PROMO_CODE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type



}
