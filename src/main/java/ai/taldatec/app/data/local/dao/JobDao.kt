/*
 * Declares Room reads and writes for jobs, plus insert, update and delete for JobLabelEntity,
 * JobRecipientEntity, ChannelConfigEntity and JobConfigEntity. The list queries share one filter
 * on archived and statuses, order by createdAt and page with limit and offset, and the two count
 * queries apply the same filter without paging. The single-row and bulk status or archive updates
 * stamp updatedAt with the current time unless a caller passes a value.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.models.JobModel
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface JobDao {

    /**
     * When orderByLatest is true, the first CASE yields createdAt and the second yields NULL for
     * every row, so rows come newest first; when it is false, the roles swap and rows come oldest
     * first. With a non-empty statuses list, coalesce is non-null, so a row passes only if its
     * status is in that list.
     */
    @RewriteQueriesToDropUnusedColumns
    @Transaction
    @Query("""
        SELECT * FROM jobs 
        WHERE (:archived IS NULL OR archived = :archived) 
        AND (status IN (:statuses) OR coalesce(:statuses, NULL) IS NULL)
        ORDER BY 
            CASE WHEN :orderByLatest THEN createdAt END DESC,
            CASE WHEN NOT :orderByLatest THEN createdAt END ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Room re-runs the query and emits a fresh list whenever a table it reads changes; limit 20
     * with offset 40 yields rows 41 to 60 of the ordered result.
     */
    fun getAllLive(
        statuses: List<Int>?,
        archived: Boolean,
        orderByLatest: Boolean,
        limit: Int,
        offset: Int
    ): LiveData<List<JobModel>>
    // Jobs endpoit

    @Transaction
    @Query("""
        SELECT * FROM jobs 
        WHERE (:archived IS NULL OR archived = :archived)
        AND (status IN (:statuses) OR coalesce(:statuses, NULL) IS NULL)
        ORDER BY 
            CASE WHEN :orderByLatest THEN createdAt END DESC,
            CASE WHEN NOT :orderByLatest THEN createdAt END ASC
        LIMIT :limit OFFSET :offset
    """)
    /**
     * Suspending one-shot form of getAllLive, with the same filter, order and paging.
     */
    suspend fun getAll(
        statuses: List<Int>?,
        archived: Boolean,
        orderByLatest: Boolean,
        limit: Int,
        offset: Int
    ): List<JobModel>

    /**
     * Counts rows under the same filter as getAll but ignores limit and offset, so it gives the
     * total across all pages.
     */
    @Query("""SELECT COUNT(*) FROM jobs WHERE (:archived IS NULL OR archived = :archived) AND (status IN (:statuses) OR coalesce(:statuses, NULL) IS NULL)""")
    suspend fun getAllCount(statuses: List<Int>?, archived: Boolean): Int

    @Transaction
    @Query("SELECT * FROM jobs WHERE id = :id")
    suspend fun get(id: Long): JobModel

    /**
     * Yields one row: totalJobs filters on archived only, while filteredJobs filters on archived
     * and statuses; with 10 unarchived jobs of which 3 match, the row holds 10 and 3.
     */
    @Query("""
        SELECT
            (SELECT COUNT(*) FROM jobs WHERE (:archived IS NULL OR archived = :archived)) AS totalJobs,
            (SELECT COUNT(*) FROM jobs j WHERE (:archived IS NULL OR j.archived = :archived) AND (status IN (:statuses) OR coalesce(:statuses, NULL) IS NULL)) AS filteredJobs
    """)
    suspend fun getCountsByStatus(
        statuses: List<Int>?,
        archived: Boolean
    ): List<StatusCount>
    
    // Job Endpoints
    @Transaction
    @Query("SELECT * FROM jobs")
    suspend fun getAll(): List<JobModel>

    /**
     * Returns the number of rows changed, which is 0 when no job has this id; the updatedAt
     * default is read at each call.
     */
    @Query("UPDATE jobs SET status = :status, updatedAt = :updatedAt WHERE id = :id")
    suspend fun updateStatus(
        id: Long,
        status: Int,
        updatedAt: Long = System.currentTimeMillis()
    ): Int

    /**
     * One status and one timestamp go to every listed id; ids with no row are skipped and not
     * counted in the result.
     */
    @Query("UPDATE jobs SET status = :status, updatedAt = :updatedAt WHERE id IN (:ids)")
    suspend fun updateStatus(
        ids: List<Long>,
        status: Int,
        updatedAt: Long = System.currentTimeMillis()
    ): Int

    @Query("UPDATE jobs SET archived = :archived, updatedAt = :updatedAt WHERE id = :id")
    suspend fun setArchived(
        id: Long,
        archived: Boolean,
        updatedAt: Long = System.currentTimeMillis()
    ): Int

    @Query("UPDATE jobs SET archived = :archived, updatedAt = :updatedAt WHERE id IN (:ids)")
    suspend fun setArchived(
        ids: List<Long>,
        archived: Boolean,
        updatedAt: Long = System.currentTimeMillis()
    ): Int

    @Query("DELETE FROM jobs")
    suspend fun clearAll()

    /**
     * Returns the written rowid; under REPLACE a row with a clashing key is deleted first, so
     * writing an existing id overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JobEntity): Long

    /**
     * Room matches the row by the entity's primary key; a key with no row changes nothing.
     */
    @Update
    suspend fun update(entity: JobEntity)

    @Delete
    suspend fun delete(entity: JobEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<JobEntity>): List<Long>

    @Delete
    suspend fun deleteAll(entities: List<JobEntity>)

    // JobLabels Dao
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JobLabelEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllJobLabels(entities: List<JobLabelEntity>): List<Long>

    @Update
    suspend fun update(entity: JobLabelEntity)

    @Delete
    suspend fun delete(entity: JobLabelEntity)

    @Delete
    suspend fun deleteAllJobLabels(entities: List<JobLabelEntity>)

    // JobRecipients Dao
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JobRecipientEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllJobRecipients(entities: List<JobRecipientEntity>): List<Long>

    @Update
    suspend fun update(entity: JobRecipientEntity)

    @Delete
    suspend fun delete(entity: JobRecipientEntity)

    @Delete
    suspend fun deleteAllJobRecipients(entities: List<JobRecipientEntity>)

    // ChannelConfigs Dao
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ChannelConfigEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllChannelConfigs(entities: List<ChannelConfigEntity>): List<Long>

    @Update
    suspend fun update(entity: ChannelConfigEntity)

    @Delete
    suspend fun delete(entity: ChannelConfigEntity)

    @Delete
    suspend fun deleteAllChannelConfigs(entities: List<ChannelConfigEntity>)

    // JobConfig Dao
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: JobConfigEntity): Long

    @Update
    suspend fun update(entity: JobConfigEntity)

    @Delete
    suspend fun delete(entity: JobConfigEntity)
}
