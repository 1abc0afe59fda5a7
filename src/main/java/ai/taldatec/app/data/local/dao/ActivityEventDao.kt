package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

/**
 * The activity feed. Events keep their own jobTitle, so they stay readable after the job is gone.
 */
@Dao
interface ActivityEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ActivityEventEntity): Long

    /**
     * Newest first, each with its job when the job still exists.
     */
    @Transaction
    @Query("SELECT * FROM activityEvents ORDER BY createdAt DESC, id DESC LIMIT :limit")
    suspend fun getLatest(limit: Int): List<ActivityEventModel>

    @Query("SELECT COUNT(*) FROM activityEvents WHERE readAt IS NULL")
    suspend fun countUnread(): Int

    @Query("SELECT COUNT(*) FROM activityEvents WHERE createdAt >= :sinceMs AND status IN (:statuses)")
    suspend fun countNeedsAttentionSince(sinceMs: Long, statuses: List<Int>): Int

    @Query("DELETE FROM activityEvents WHERE jobId = :jobId")
    suspend fun deleteByJobId(jobId: Long): Int

    @Query("DELETE FROM activityEvents WHERE jobId IN (:jobIds)")
    suspend fun deleteByJobIds(jobIds: List<Long>): Int

    /**
     * Returns the number of events changed.
     */
    @Query("UPDATE activityEvents SET readAt = :readAt WHERE id IN (:ids)")
    suspend fun markRead(ids: List<Long>, readAt: Long): Int

    /**
     * Deletes every event but the `keep` newest.
     */
    @Query("DELETE FROM activityEvents WHERE id NOT IN (SELECT id FROM activityEvents ORDER BY createdAt DESC, id DESC LIMIT :keep)")
    suspend fun pruneKeepLatest(keep: Int)

    @Query("DELETE FROM activityEvents")
    suspend fun clearAll()
}
