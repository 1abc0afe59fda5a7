/*
 * Gives callers the power tool session token operations by forwarding every call, with the same
 * arguments in the same order, to PowerToolSessionLocalDataSource and returning its result
 * unchanged.
 */
package ai.taldatec.app.module.premium.data

import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PowerToolSessionRepository @Inject constructor(
    private val localDataSource: PowerToolSessionLocalDataSource
) {
    suspend fun upsert(entity: PowerToolSessionTokenEntity): Unit = localDataSource.upsert(entity)

    /**
     * Callers supply now. Passing one shared value to the active lookups and deleteExpired keeps
     * their views of expiry consistent.
     */
    suspend fun getActive(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? = localDataSource.getActive(entitlementKey, sessionId, scopeType, scopeId, now)

    suspend fun getActiveAnySession(
        entitlementKey: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? = localDataSource.getActiveAnySession(entitlementKey, scopeType, scopeId, now)

    suspend fun getLatestForSameSession(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): PowerToolSessionTokenEntity? = localDataSource.getLatestForSameSession(entitlementKey, sessionId, scopeType, scopeId)

    suspend fun deleteExact(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): Int = localDataSource.deleteExact(entitlementKey, sessionId, scopeType, scopeId)

    /**
     * Unlike deleteExact, which needs all four keys, this is not narrowed by entitlement or scope.
     */
    suspend fun deleteBySessionId(sessionId: String): Int = localDataSource.deleteBySessionId(sessionId)

    suspend fun deleteExpired(now: Long): Int = localDataSource.deleteExpired(now)
}
