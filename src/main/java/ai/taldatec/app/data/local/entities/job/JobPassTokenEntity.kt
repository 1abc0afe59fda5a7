package ai.taldatec.app.data.local.entities.job

/**
 * A job pass: the entitlement keys, comma separated, bought for one job. consumedAt stays null
 * until the pass is used.
 */
data class JobPassTokenEntity(
    val jobId: Long,
    val entitlementKeysCsv: String,
    val createdAt: Long,
    val consumedAt: Long? = null
)
