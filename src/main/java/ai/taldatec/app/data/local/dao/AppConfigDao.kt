/*
 * Declares Room access to the appConfigs table keyed by an Int id. Both inserts replace an
 * existing row with the same key instead of failing.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.app.AppConfigEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface AppConfigDao {
    /**
     * REPLACE deletes the conflicting row and inserts the new one, so the returned id belongs to
     * the new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AppConfigEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<AppConfigEntity>): List<Long>

    @Delete
    suspend fun delete(entity: AppConfigEntity)

    @Update
    suspend fun update(entity: AppConfigEntity)

    @Query("SELECT * FROM appConfigs WHERE id = :id")
    suspend fun get(id: Int): AppConfigEntity?

    @Query("SELECT * FROM appConfigs")
    suspend fun getAll(): List<AppConfigEntity>

    @Query("DELETE FROM appConfigs")
    suspend fun clearAll()
}
