/*
 * Defines Room access to session tokens in playSessionTokens, each identified by entitlementKey,
 * sessionId, scopeType and scopeId. Reads either demand an unexpired token, one whose expiresAt is
 * after now, or ignore expiry. Deletes remove one exact key, all expired rows, or every row of a
 * session.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PowerToolSessionTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: PowerToolSessionTokenEntity)

    /**
     * Expiry is strict, so a token whose expiresAt equals now is already inactive. This agrees
     * with the <= test in deleteExpired.
     */
    @Query("SELECT * FROM playSessionTokens WHERE entitlementKey = :entitlementKey AND sessionId = :sessionId AND scopeType = :scopeType AND scopeId = :scopeId AND expiresAt > :now LIMIT 1")
    suspend fun getActive(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
        now: Long = System.currentTimeMillis(),
    ): PowerToolSessionTokenEntity?

    @Query(
        "SELECT * FROM playSessionTokens WHERE entitlementKey = :entitlementKey AND scopeType = :scopeType AND scopeId = :scopeId AND expiresAt > :now ORDER BY updatedAt DESC LIMIT 1"
    )
    /**
     * Ignores sessionId; when several unexpired tokens share the scope, the one with the latest
     * updatedAt wins.
     */
    suspend fun getActiveAnySession(
        entitlementKey: String,
        scopeType: String,
        scopeId: String,
        now: Long = System.currentTimeMillis(),
    ): PowerToolSessionTokenEntity?

    @Query(
        "SELECT * FROM playSessionTokens WHERE entitlementKey = :entitlementKey AND sessionId = :sessionId AND scopeType = :scopeType AND scopeId = :scopeId ORDER BY updatedAt DESC LIMIT 1"
    )
    /**
     * Applies no expiry filter, so the result may already be expired; the newest updatedAt wins.
     */
    suspend fun getLatestForSameSession(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
    ): PowerToolSessionTokenEntity?

    @Query("DELETE FROM playSessionTokens WHERE entitlementKey = :entitlementKey AND sessionId = :sessionId AND scopeType = :scopeType AND scopeId = :scopeId")
    suspend fun deleteExact(
        entitlementKey: String,
        sessionId: String,
        scopeType: String,
        scopeId: String,
    ): Int

    /**
     * Returns the number of tokens removed; a row with expiresAt equal to now counts as expired.
     */
    @Query("DELETE FROM playSessionTokens WHERE expiresAt <= :now")
    suspend fun deleteExpired(now: Long = System.currentTimeMillis()): Int

    @Query("DELETE FROM playSessionTokens WHERE sessionId = :sessionId")
    suspend fun deleteBySessionId(sessionId: String): Int
}
