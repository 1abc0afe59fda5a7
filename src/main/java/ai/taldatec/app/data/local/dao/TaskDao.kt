/*
 * Declares Room operations for tasks and for their config, bucket and attachment rows, and Room
 * builds the SQL from the annotations. Inserts replace any row that conflicts on a key and return
 * row ids, one per entity in the list forms. Updates and deletes match rows by primary key. Reads
 * return TaskModel, so each task comes back in that shape rather than as a bare TaskEntity.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.app.data.local.models.TaskModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TaskDao {
    /**
     * With REPLACE, inserting a task whose key already exists deletes the old row first and
     * returns the row id of the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TaskEntity): Long
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TaskConfigEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: TaskBucketEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AttachmentEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTaskBuckets(entities: List<TaskBucketEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<TaskEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllAttachments(entities: List<AttachmentEntity>): List<Long>

    @Query("SELECT * FROM tasks")
    suspend fun getAll(): List<TaskModel>

    /**
     * Returns null when no task has this id.
     */
    @Query("SELECT * FROM tasks WHERE id = :id")
    suspend fun get(id: Long): TaskModel?

    @Update
    suspend fun update(entity: TaskEntity)
    @Update
    suspend fun update(entity: TaskConfigEntity)
    @Update
    suspend fun update(entity: TaskBucketEntity)
    @Update
    suspend fun update(entity: AttachmentEntity)

    @Delete
    suspend fun delete(entity: TaskEntity)
    @Delete
    suspend fun delete(entity: TaskConfigEntity)
    @Delete
    suspend fun delete(entity: TaskBucketEntity)
    @Delete
    suspend fun delete(entity: AttachmentEntity)

    @Delete
    suspend fun deleteAll(entities: List<TaskEntity>)
    
    @Delete
    suspend fun deleteAllTaskBuckets(entities: List<TaskBucketEntity>)

    @Delete
    suspend fun deleteAllAttachments(entities: List<AttachmentEntity>)

    @Query("DELETE FROM tasks")
    suspend fun clearAll()

}
