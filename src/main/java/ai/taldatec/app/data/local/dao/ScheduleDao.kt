/*
 * Declares Room queries for schedules, for dailySchedules and for schedule repeats, which have
 * only write methods here. Daily schedule rows are looked up by jobId together with either year
 * and dayOfYear or an exact dateTimeInMillis, always filtered by the pending flag. Several lookups
 * and one delete skip rows whose jobVersion equals a given version. Paged reads combine LIMIT and
 * OFFSET with ordering on year, dayOfYear and usually id. Every insert and update uses ABORT, so a
 * conflict throws and no existing row is replaced.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.ScheduleModel
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * DAO for schedules, daily schedules and schedule repeats.
 *
 * Most list loads are paged with a limit and an offset.
 */
@Dao
interface ScheduleDao {

    // ── Master Schedule ─────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: ScheduleEntity): Long

    /**
     * Matches the row by primary key; a conflict on any constraint throws, and a key with no row
     * changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(entity: ScheduleEntity)

    @Delete
    suspend fun delete(entity: ScheduleEntity)

    /**
     * Returns null when no schedule has this id.
     */
    @Query("SELECT * FROM schedules WHERE id = :id")
    suspend fun get(id: Long): ScheduleModel?

    @Transaction
    @Query("SELECT * FROM schedules")
    suspend fun getAll(): List<ScheduleModel>

    /**
     * Room runs a list insert in one transaction, so an ABORT conflict on any entity fails the
     * whole call; the ids come back in list order.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(entities: List<ScheduleEntity>): List<Long>

    @Delete
    suspend fun deleteAll(entities: List<ScheduleEntity>)

    /**
     * Removes every row of schedules in a single statement.
     */
    @Query("DELETE FROM schedules")
    suspend fun clearAll()

    // ── Daily Schedule ──────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: DailyScheduleEntity): Long

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(entity: DailyScheduleEntity)

    @Delete
    suspend fun delete(entity: DailyScheduleEntity)

    /**
     * Returns null when no daily schedule has this id.
     */
    @Query("SELECT * FROM dailySchedules WHERE id = :id")
    suspend fun getDailySchedule(id: Long): DailyScheduleModel?

    /**
     * Fetches a single daily schedule entry by its trigger instant.
     */
    @Query("SELECT * FROM dailySchedules WHERE jobId = :jobId AND dateTimeInMillis = :timeInMillis AND pending = :pending ORDER BY id DESC LIMIT 1")
    suspend fun getDailyScheduleByTimeInMillis(
        jobId: Long,
        timeInMillis: Long,
        pending: Boolean
    ): DailyScheduleModel?

    /**
     * Fetches a single daily schedule entry by the job occurrence identity.
     */
    @Query("SELECT * FROM dailySchedules WHERE jobId = :jobId AND dayOfYear = :dayOfYear AND year = :year AND pending = :pending")
    suspend fun getDailyScheduleByDayInYear(
        jobId: Long,
        dayOfYear: Int,
        year: Int,
        pending: Boolean
    ): DailyScheduleModel?

    @Query("UPDATE dailySchedules SET pending = :pending WHERE jobId = :jobId")
    suspend fun clearPendingDailySchedules(jobId: Long, pending: Boolean)

    /**
     * Sorting by year before day of year keeps order across a year
     * boundary. For example, day 365 of 2023 comes before day 1 of 2024.
     */
    @Query("SELECT * FROM dailySchedules WHERE jobId = :jobId AND pending = :pending ORDER BY year ASC, dayOfYear ASC")
    suspend fun getJobDailySchedules(jobId: Long, pending: Boolean): List<DailyScheduleModel>

    /**
     * Each entity is matched by its primary key; entities with no stored row are ignored.
     */
    @Delete
    suspend fun deleteAllDailySchedules(entities: List<DailyScheduleEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllDailySchedules(entities: List<DailyScheduleEntity>): List<Long>

    /**
     * Rows whose stored jobVersion equals the given one are skipped. The IS NULL test is needed because
     * NULL <> x is never true, so unmarked rows would otherwise drop out. When several rows match,
     * the newest id wins.
     */
    @Query(
        """
        SELECT id FROM dailySchedules
        WHERE jobId = :jobId AND dayOfYear = :dayOfYear AND year = :year AND pending = :pending
          AND (jobVersion IS NULL OR jobVersion <> :jobVersion)
        ORDER BY id DESC
        LIMIT 1
        """
    )
    /**
     * Parameter order here is pending before dayOfYear, unlike getDailyScheduleIdByOccurrence, so
     * positional callers must match each signature separately.
     */
    suspend fun findExistingDailyScheduleId(
        jobId: Long,
        pending: Boolean,
        dayOfYear: Int,
        year: Int,
        jobVersion: Int
    ): Long?

    @Query(
        """
        SELECT MAX(id) FROM dailySchedules
        WHERE jobId = :jobId AND dayOfYear = :dayOfYear AND year = :year AND pending = :pending
          AND (jobVersion IS NULL OR jobVersion <> :jobVersion)
        """
    )
    /**
     * Same filter as findExistingDailyScheduleId, but MAX always yields one row, which is NULL
     * when nothing matches and so maps to null. With matching ids 4 and 9 the result is 9.
     */
    suspend fun getDailyScheduleIdByOccurrence(
        jobId: Long,
        dayOfYear: Int,
        year: Int,
        pending: Boolean,
        jobVersion: Int
    ): Long?

    @Query(
        """
        DELETE FROM dailySchedules
        WHERE jobId = :jobId
          AND pending = :pending
          AND (jobVersion IS NULL OR jobVersion <> :latestVersion)
        """
    )
    /**
     * Returns the number of rows removed. With stored versions NULL, 2 and 3 and latestVersion 3,
     * the first two are deleted and 2 is returned.
     */
    suspend fun deletePendingDailySchedules(jobId: Long, pending: Boolean, latestVersion: Int): Int

    /**
     * Room expands the list into one placeholder per element; an empty list matches no rows.
     */
    @Query("SELECT * FROM dailySchedules WHERE jobId = :jobId AND dateTimeInMillis IN (:timesInMillis) AND pending = :pending")
    suspend fun getJobDailySchedules(jobId: Long, pending: Boolean, timesInMillis: List<Long>): List<DailyScheduleModel>

    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = 1
          AND dateTimeInMillis <= :cutoffMs
        ORDER BY dateTimeInMillis ASC
        LIMIT :limit
        """
    )
    /**
     * The cutoff is inclusive and pending is fixed to true; rows come back oldest first, at most
     * limit of them.
     */
    suspend fun getPendingDailySchedulesBefore(cutoffMs: Long, limit: Int): List<DailyScheduleModel>

    @Query(
        """
        SELECT COUNT(*) FROM dailySchedules
        WHERE jobId = :jobId
          AND pending = 1
        """
    )
    /**
     * Counts only pending rows for the job and returns 0 when there are none.
     */
    suspend fun countPendingDays(jobId: Long): Int

    /**
     * Each CASE yields NULL for the direction not chosen, so only the chosen direction's keys take effect. The
     * Boolean is bound as 1 or 0.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = :pending
        ORDER BY
          CASE WHEN :orderByLatest = 1 THEN year END DESC,
          CASE WHEN :orderByLatest = 1 THEN dayOfYear END DESC,
          CASE WHEN :orderByLatest = 0 THEN year END ASC,
          CASE WHEN :orderByLatest = 0 THEN dayOfYear END ASC
        LIMIT :limit
        OFFSET :offset
        """
    )
    /**
     * Not suspend because LiveData runs the query itself and re-runs it when dailySchedules
     * changes. With orderByLatest true, the two ASC keys are NULL for every row and have no
     * effect. No id key follows, so rows on the same day have no fixed order between pages.
     */
    fun getAllDailySchedulesLive(pending: Boolean, orderByLatest: Boolean, limit: Int, offset: Int): LiveData<List<DailyScheduleModel>>

    @Transaction
    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = :pending
        ORDER BY year DESC, dayOfYear DESC, id DESC
        LIMIT :limit
        OFFSET :offset
        """
    )
    /**
     * The final id key makes the order total, so consecutive pages neither overlap nor skip rows
     * while the data is unchanged. With limit 20 and offset 40, the call returns the third page.
     */
    suspend fun getAllDailySchedulesDesc(pending: Boolean, limit: Int, offset: Int): List<DailyScheduleModel>

    @Transaction
    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = :pending
        ORDER BY year ASC, dayOfYear ASC, id ASC
        LIMIT :limit
        OFFSET :offset
        """
    )
    /**
     * Ascending twin of getAllDailySchedulesDesc, with id as the final key so pages stay stable.
     */
    suspend fun getAllDailySchedulesAsc(pending: Boolean, limit: Int, offset: Int): List<DailyScheduleModel>

    @Transaction
    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = :pending
          AND jobId = :jobId
        ORDER BY year DESC, dayOfYear DESC, id DESC
        LIMIT :limit
        OFFSET :offset
        """
    )
    /**
     * Same paging and ordering as getAllDailySchedulesDesc, limited to one job.
     */
    suspend fun getJobDailySchedulesDesc(pending: Boolean, jobId: Long, limit: Int, offset: Int): List<DailyScheduleModel>

    @Transaction
    @Query(
        """
        SELECT * FROM dailySchedules
        WHERE pending = :pending
          AND jobId = :jobId
        ORDER BY year ASC, dayOfYear ASC, id ASC
        LIMIT :limit
        OFFSET :offset
        """
    )
    /**
     * Ascending per-job paging, with id as the final key.
     */
    suspend fun getJobDailySchedulesAsc(pending: Boolean, jobId: Long, limit: Int, offset: Int): List<DailyScheduleModel>

    // ── Schedule Repeat ─────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(entity: ScheduleRepeatEntity): Long

    /**
     * Matches the row by primary key and throws on a constraint conflict.
     */
    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun update(entity: ScheduleRepeatEntity)

    @Delete
    suspend fun delete(entity: ScheduleRepeatEntity)

    /**
     * Each entity is matched by primary key; entities with no stored row are ignored.
     */
    @Delete
    suspend fun deleteAllScheduleRepeats(entities: List<ScheduleRepeatEntity>)
}
