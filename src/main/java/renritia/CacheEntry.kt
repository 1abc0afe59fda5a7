package renritia

/**
 * A power tool preview asked for by a screen: the preview session, the scope it covers (a bucket
 * and its id, or none for the whole session), the entitlement key and how long a preview lasts.
 */
data class CacheEntry(
    val sessionId: String,
    val scopeType: String?,
    val scopeId: String?,
    val entitlementKey: String,
    val durationMs: Long
)
