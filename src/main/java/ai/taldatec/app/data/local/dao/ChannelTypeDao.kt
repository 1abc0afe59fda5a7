/*
 * Declares Room access to the channelTypes table, with insert, read, update, delete and clear
 * operations. Unlike blockTypes, inserts here abort on an existing key instead of replacing the
 * row.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ChannelTypeDao {
    @Insert
    suspend fun insert(channelTypeDetails: ChannelTypeEntity): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(channelTypeDetails: List<ChannelTypeEntity>): List<Long>

    @Query("SELECT * FROM channelTypes")
    suspend fun getAll(): List<ChannelTypeEntity>

    /**
     * Returns null if no channel type has that id.
     */
    @Query("SELECT * FROM channelTypes WHERE id = :id LIMIT 1")
    suspend fun get(id: Long): ChannelTypeEntity?

    @Delete
    suspend fun delete(channelTypeDetails: ChannelTypeEntity)

    @Update
    suspend fun update(channelTypeDetails: ChannelTypeEntity)

    @Query("DELETE FROM channelTypes")
    suspend fun clearAll()
}
