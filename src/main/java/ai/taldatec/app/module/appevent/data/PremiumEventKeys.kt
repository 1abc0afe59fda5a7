/*
 * Parameter key strings for premium feature events, passed to `Builder.put` by key.
 */
package ai.taldatec.app.module.appevent.data

internal object PremiumEventKeys {
    const val SOURCE_SCREEN = "source_screen"

    const val FEATURE_ID = "feature_id"

    const val FEATURE_TYPE = "feature_type"

    const val ENTITLEMENT_KEY = "entitlement_key"

    const val STYLE = "style"
}
