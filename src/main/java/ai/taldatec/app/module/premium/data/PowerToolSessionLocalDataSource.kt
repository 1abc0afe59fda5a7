/*
 * Stores and queries power tool session tokens in the main database through
 * powerToolSessionTokenDao, with each method a single DAO call that passes its arguments through
 * in order. Tokens are addressed by entitlement key, session id, scope type and scope id. The
 * active lookups and deleteExpired take a caller-supplied now timestamp, so the caller's clock
 * decides what counts as active or expired.
 */
package ai.taldatec.app.module.premium.data

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PowerToolSessionLocalDataSource @Inject constructor(
    @MainDatabase private val mainDatabase: AppDatabase,
    @BackupDatabase private val backupDatabase: AppDatabase
) {
    suspend fun upsert(entity: PowerToolSessionTokenEntity) {
        mainDatabase.powerToolSessionTokenDao().upsert(entity)
    }

    suspend fun getActive(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? =
        mainDatabase.powerToolSessionTokenDao().getActive(entitlementKey, sessionId, scopeType, scopeId, now)

    /**
     * This takes no sessionId, so the lookup cannot narrow by session and may return another
     * session's token for the same entitlement and scope.
     */
    suspend fun getActiveAnySession(
        entitlementKey: String,
        scopeType: String,
        scopeId: String,
        now: Long
    ): PowerToolSessionTokenEntity? =
        mainDatabase.powerToolSessionTokenDao().getActiveAnySession(entitlementKey, scopeType, scopeId, now)

    /**
     * This takes no now, so the lookup cannot filter on expiry.
     */
    suspend fun getLatestForSameSession(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): PowerToolSessionTokenEntity? =
        mainDatabase.powerToolSessionTokenDao().getLatestForSameSession(entitlementKey, sessionId, scopeType, scopeId)

    suspend fun deleteExact(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String
    ): Int = mainDatabase.powerToolSessionTokenDao().deleteExact(entitlementKey, sessionId, scopeType, scopeId)

    suspend fun deleteBySessionId(sessionId: String): Int = mainDatabase.powerToolSessionTokenDao().deleteBySessionId(sessionId)

    suspend fun deleteExpired(now: Long): Int = mainDatabase.powerToolSessionTokenDao().deleteExpired(now)
}
