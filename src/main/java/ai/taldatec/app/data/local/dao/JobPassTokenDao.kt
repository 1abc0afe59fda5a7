/*
 * Defines the Room queries for the jobPassTokens table, always addressed by jobId. A token is
 * stored with upsert, read back with getByJobId, marked used once through consumeIfUnused and
 * removed with deleteByJobId.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface JobPassTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: JobPassTokenEntity)

    @Query("SELECT * FROM jobPassTokens WHERE jobId = :jobId LIMIT 1")
    suspend fun getByJobId(jobId: Long): JobPassTokenEntity?

    // Sets consumedAt only while the token is still unused; returns the number of changed rows.
    @Query("UPDATE jobPassTokens SET consumedAt = :consumedAt WHERE jobId = :jobId AND consumedAt IS NULL")
    suspend fun consumeIfUnused(jobId: Long, consumedAt: Long = System.currentTimeMillis()): Int

    /**
     * Returns the number of rows deleted, so 0 means no token existed for that jobId.
     */
    @Query("DELETE FROM jobPassTokens WHERE jobId = :jobId")
    suspend fun deleteByJobId(jobId: Long): Int
}
