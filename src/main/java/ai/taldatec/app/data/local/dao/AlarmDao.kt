/*
 * Gives Room access to the alarms table, whose status moves through the codes listed below. The
 * two tryClaim updates act as compare-and-set steps. Each changes a row only while it still holds
 * an expected status, and returns how many rows changed. A caller that gets 1 owns that
 * transition, and one that gets 0 must back off. The remaining queries read rows due by a cutoff,
 * count or clear a job's rows, and find or prune rows that share one dailyScheduleId and
 * timeInMillis.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.models.AlarmModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

// Status codes used as defaults: 0 pending, 1 received, 2 queued, 3 triggered, 4 consumed.
@Dao
interface AlarmDao {
    /**
     * A row that breaks the primary key or another unique constraint is skipped rather than
     * failing, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: AlarmEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(entities: List<AlarmEntity>): List<Long>

    @Delete
    suspend fun delete(entity: AlarmEntity)

    @Delete
    suspend fun deleteAll(entities: List<AlarmEntity>)

    @Update
    suspend fun update(entity: AlarmEntity)

    @Query(
        """
             UPDATE `alarms`
             SET status = :queuedStatus, queuedTimeInMillis = :queuedTimeInMillis
             WHERE id = :alarmId AND status = :pendingStatus
        """
    )
    /**
     * Returns 1 only if the alarm was still pending, and stamps its queue time in the same
     * statement. If two workers race on alarm 7, the first gets 1; the second then finds status 2
     * and gets 0.
     */
    suspend fun tryClaimForQueue(
        alarmId: Long,
        queuedTimeInMillis: Long,
        queuedStatus: Int = 2,
        pendingStatus: Int = 0,
    ): Int

    @Query(
        """
             UPDATE `alarms`
             SET status = :triggeredStatus
             WHERE id = :alarmId AND status IN (:queuedStatus, :pendingStatus, :receivedStatus)
        """
    )
    /**
     * Pending, received or queued rows may all move to triggered, so an alarm can skip the queue.
     * A triggered or consumed row is left as is and the call returns 0. triggeredTimeInMillis is
     * not set here.
     */
    suspend fun tryClaimForTrigger(
        alarmId: Long,
        triggeredStatus: Int = 3,
        queuedStatus: Int = 2,
        pendingStatus: Int = 0,
        receivedStatus: Int = 1,
    ): Int

    @Query(
        """
             DELETE FROM `alarms`
             WHERE jobId = :jobId AND status = :status
        """
    )
    suspend fun clearJobAlarmsByStatus(
        jobId: Long,
        status: Int = 0,
    )

    @Query(
        """
             SELECT COUNT(*) FROM `alarms`
             WHERE jobId = :jobId AND status = :status
        """
    )
    /**
     * Counts rows of whatever status is passed; the name holds only for the default.
     */
    suspend fun countPendingAlarms(
        jobId: Long,
        status: Int = 0,
    ): Int

    @Query("SELECT * FROM `alarms` WHERE `id` = :id")
    suspend fun get(id: Long): AlarmModel?

    @Query(
        """
             SELECT id FROM alarms
             WHERE dailyScheduleId = :dailyScheduleId AND timeInMillis = :timeInMillis
             LIMIT 1
        """
    )
    /**
     * If duplicates exist, LIMIT 1 without ORDER BY returns any one matching id. Null means no row
     * has this pair.
     */
    suspend fun findExistingAlarmId(dailyScheduleId: Long, timeInMillis: Long): Long?


    @Query("SELECT * FROM `alarms`")
    suspend fun getAll(): List<AlarmModel>

    @Query("DELETE FROM `alarms`")
    suspend fun clearAll()

    /**
     * Rows with a null time never pass the cutoff. With no ORDER BY, which rows fill the limit is
     * not fixed.
     */
    @Query(
        """
             SELECT * FROM `alarms`
             WHERE status = :status AND timeInMillis <= :maxTimeInMillis
             LIMIT :limit
        """
    )
    suspend fun getAlarmsByStatus(
        maxTimeInMillis: Long,
        status: Int,
        limit: Int,
    ): List<AlarmModel>

    @Query(
        """
             SELECT * FROM `alarms`
             WHERE status = :status AND timeInMillis <= :maxTimeInMillis
        """
    )
    suspend fun getAlarmsByStatus(
        maxTimeInMillis: Long,
        status: Int,
    ): List<AlarmModel>

    @Query(
        """
             SELECT a.*
             FROM alarms a
             INNER JOIN (
                 SELECT dailyScheduleId, timeInMillis
                 FROM alarms
                 WHERE timeInMillis <= :maxTimeInMillis
                    AND status IN (:pendingStatus, :receivedStatus, :queuedStatus, :triggeredStatus)
                    AND dailyScheduleId IS NOT NULL
                    AND timeInMillis IS NOT NULL
                 GROUP BY dailyScheduleId, timeInMillis
                 HAVING COUNT(*) > 1
                 ORDER BY timeInMillis DESC
                 LIMIT :limitGroups
             ) g
               ON a.dailyScheduleId = g.dailyScheduleId
              AND a.timeInMillis = g.timeInMillis
             ORDER BY a.timeInMillis DESC, a.dailyScheduleId DESC
        """
    )
    /**
     * Groups count only statuses 0 to 3 and keep the newest limitGroups pairs by time, but every
     * row of a chosen pair is returned, consumed ones included. Example: schedule 5 at time T with
     * pending id 10, queued id 11 and consumed id 12 is one group and yields all three rows.
     */
    suspend fun getPotentialDuplicateOccurrenceAlarms(
        maxTimeInMillis: Long,
        limitGroups: Int,
        pendingStatus: Int = 0,
        receivedStatus: Int = 1,
        queuedStatus: Int = 2,
        triggeredStatus: Int = 3,
    ): List<AlarmModel>

    /**
     * Uses the same group choice as getPotentialDuplicateOccurrenceAlarms. A pending row is then
     * removed when another row of its pair is in status 1 to 4, or is pending with a smaller id.
     * Example: pending ids 20, 21 and 22 alone leave only 20, since 21 and 22 each see 20.
     */
    @Query(
        """
             DELETE FROM alarms
             WHERE id IN (
                 SELECT a.id
                 FROM alarms a
                 INNER JOIN (
                     SELECT dailyScheduleId, timeInMillis
                     FROM alarms
                     WHERE timeInMillis <= :cutoffMs
                        AND status IN (:pendingStatus, :receivedStatus, :queuedStatus, :triggeredStatus)
                        AND dailyScheduleId IS NOT NULL
                        AND timeInMillis IS NOT NULL
                     GROUP BY dailyScheduleId, timeInMillis
                     HAVING COUNT(*) > 1
                     ORDER BY timeInMillis DESC
                     LIMIT :limitGroups
                 ) g
                   ON a.dailyScheduleId = g.dailyScheduleId
                  AND a.timeInMillis = g.timeInMillis
                 WHERE a.status = :pendingStatus
                    AND EXISTS (
                        SELECT 1 FROM alarms b
                        WHERE b.dailyScheduleId = a.dailyScheduleId
                           AND b.timeInMillis = a.timeInMillis
                           AND b.status IN (:pendingStatus, :receivedStatus, :queuedStatus, :triggeredStatus, :consumedStatus)
                           AND (b.status != :pendingStatus OR b.id < a.id)
                    )
             )
        """
    )
    /**
     * Deletes only pending rows in each chosen group. The oldest pending row is kept when no row of
     * the pair is in status 1 to 4. A group of pending, triggered and consumed rows loses only the
     * pending one. A pair with
     * one live row and one consumed row is not a group. Returns the number of rows deleted.
     */
    suspend fun deletePendingDuplicateOccurrenceAlarms(
        cutoffMs: Long,
        limitGroups: Int,
        pendingStatus: Int = 0,
        receivedStatus: Int = 1,
        queuedStatus: Int = 2,
        triggeredStatus: Int = 3,
        consumedStatus: Int = 4,
    ): Int
}
