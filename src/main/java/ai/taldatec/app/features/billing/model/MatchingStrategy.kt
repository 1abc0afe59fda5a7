/*
 * Names two matching modes, OFFER_ID and TAG, with no behavior attached.
 */
package ai.taldatec.app.features.billing.model

enum class MatchingStrategy {
    OFFER_ID,
    TAG
}
