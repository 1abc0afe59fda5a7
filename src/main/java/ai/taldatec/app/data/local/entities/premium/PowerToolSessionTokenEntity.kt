package ai.taldatec.app.data.local.entities.premium

/**
 * Session token for premium tool feature calls.
 */
data class PowerToolSessionTokenEntity(
    val id: Long = 0,

    val entitlementKey: String,

    val sessionId: String,

    val scopeType: String = "",

    val scopeId: String = "",

    val createdAt: Long,

    val expiresAt: Long
)
