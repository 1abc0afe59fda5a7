/*
 * Parameter key strings for paywall, trial, promo and purchase events. No typed setter on
 * AppEventParams.Builder covers them, so `put` takes them directly.
 */
package ai.taldatec.app.module.appevent.data

internal object PaywallEventKeys {
    /**
     * Same "entry_point" string as SysMonitorEventKeys.ENTRY_POINT, while AppEventKeys uses
     * "execution_entry_point".
     */
    const val ENTRY_POINT = "entry_point"
    const val IS_TRIAL = "is_trial"
    const val OFFER_ID = "offer_id"
    const val BASE_PLAN = "base_plan"

    const val IS_GUEST = "is_guest"
    const val PRODUCT_TYPE = "product_type"
    const val TRIAL_DAYS = "trial_days"

    const val PROMO_ID = "promo_id"
    const val PROMO_CODE = "promo_code"
    const val PROMO_APPLIES_TO = "promo_applies_to"
    const val DISCOUNT_PCT = "discount_pct"
    const val HAS_PROMO = "has_promo"

    const val PRODUCT_ID = "product_id"
    const val CURRENCY = "currency"
    const val PRICE_MICROS = "price_micros"
    const val VERIFICATION_REQUIRED = "verification_required"
    const val RESPONSE_CODE = "response_code"
    const val DEBUG = "debug"
}
