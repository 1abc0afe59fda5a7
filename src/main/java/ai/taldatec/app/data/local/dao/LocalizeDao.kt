/*
 * Defines Room access to the localize and localized tables. localize rows can be found by id, by
 * text, or by text plus channelTypeId. That last query compares with IS, so a null channelTypeId
 * matches rows whose channelTypeId is NULL, where = would match nothing. When several rows match,
 * LIMIT 1 returns one of them in no set order. localized rows only have single writes, a full read
 * and a bulk insert.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.localize.LocalizeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity
import ai.taldatec.app.data.local.models.LocalizeModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface LocalizeDao {
    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM localize WHERE id = :id LIMIT 1")
    suspend fun get(id: Long): LocalizeModel?

    @Query("SELECT * FROM localize WHERE text = :key LIMIT 1")
    suspend fun get(key: String): LocalizeModel?

    @Query("SELECT * FROM localize WHERE text = :key AND channelTypeId IS :channelTypeId LIMIT 1")
    suspend fun get(channelTypeId: Int?, key: String): LocalizeModel?

    @Query("SELECT * FROM localize")
    suspend fun getAll(): List<LocalizeModel>

    @Insert
    suspend fun insert(entity: LocalizeEntity): Long

    @Insert
    suspend fun insertAll(entities: List<LocalizeEntity>): List<Long>

    @Update
    suspend fun update(entity: LocalizeEntity)

    @Delete
    suspend fun delete(entity: LocalizeEntity)

    /**
     * Empties localize only; rows in localized are untouched.
     */
    @Query("DELETE FROM localize")
    suspend fun clearAll()

    /**
     * Same rows as getAll, but as entities rather than LocalizeModel.
     */
    @Query("SELECT * FROM localize")
    suspend fun getAllLocalizations(): List<LocalizeEntity>

    // single Entry operations
    @Insert
    suspend fun insert(entity: LocalizedEntity): Long

    @Update
    suspend fun update(entity: LocalizedEntity)

    @Delete
    suspend fun delete(entity: LocalizedEntity)

    // bulk Entry operations
    @Query("SELECT * FROM localized")
    suspend fun getAllLocalized(): List<LocalizedEntity>

    /**
     * Returns the new row ids in input order. A conflict throws, and because Room runs a list
     * insert in one transaction, no row of the list is kept.
     */
    @Insert
    suspend fun insertAllLocalized(entities: List<LocalizedEntity>): List<Long>
}
