/*
 * Defines Room access to two tables, label_category and labels, with single and bulk insert,
 * update and delete plus full reads. Both tables are read in two shapes: raw entity lists and
 * model lists (LabelCategoryModel, LabelModel). Labels can also be filtered by categoryId.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.models.LabelCategoryModel
import ai.taldatec.app.data.local.models.LabelModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface LabelDao {
    /**
     * Returns the new row id. With no onConflict strategy, a key conflict makes the insert throw.
     */
    @Insert
    suspend fun insert(entity: LabelCategoryEntity): Long

    @Insert
    suspend fun insertAll(entities: List<LabelCategoryEntity>): List<Long>

    @Update
    suspend fun update(entity: LabelCategoryEntity)

    @Delete
    suspend fun delete(entity: LabelCategoryEntity)

    /**
     * Returns null when no category has this id.
     */
    @Query("SELECT * FROM label_category WHERE id = :id")
    suspend fun get(id: Long): LabelCategoryModel?

    @Query("SELECT * FROM label_category")
    suspend fun getAllLabelCategories(): List<LabelCategoryEntity>

    @Query("SELECT * FROM label_category")
    suspend fun getAll(): List<LabelCategoryModel>

    @Query("DELETE FROM label_category")
    suspend fun clearAll()

    // single Label operations
    @Insert
    suspend fun insert(entity: LabelEntity): Long

    @Update
    suspend fun update(entity: LabelEntity)

    @Delete
    suspend fun delete(entity: LabelEntity)

    // bulk Label operations
    @Query("SELECT * FROM labels")
    suspend fun getAllLabelEntities(): List<LabelEntity>

    @Query("SELECT * FROM labels")
    suspend fun getAllLabels(): List<LabelModel>

    /**
     * Returns an empty list when no label carries this categoryId.
     */
    @Query("SELECT * FROM labels WHERE categoryId = :id")
    suspend fun getAllLabelsByCategoryId(id: Long): List<LabelModel>

    /**
     * Deletes by each entity's primary key; entities without a matching row are skipped.
     */
    @Delete
    suspend fun deleteAllLabels(entities: List<LabelEntity>)

    @Insert
    suspend fun insertAllLabels(entities: List<LabelEntity>): List<Long>

    @Query("DELETE FROM labels")
    suspend fun clearAllLabels()
}
