/*
 * Declares Room access to the blockTypes table, where inserts replace instead of failing. Writing
 * a type whose id already exists removes the old row and inserts the new one, so reloading a full
 * list can be repeated safely.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface BlockTypeDao {
    /* --------------------------
     * CREATE
     * -------------------------- */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(block: BlockTypeEntity): Long

    /**
     * With REPLACE, a duplicate id in the list or in the table overwrites rather than aborts;
     * because rows go in list order, the last duplicate wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(blockTypes: List<BlockTypeEntity>): List<Long>


    /* --------------------------
     * READ
     * -------------------------- */
    @Transaction
    @Query("SELECT * FROM blockTypes")
    suspend fun getAll(): List<BlockTypeEntity>

    /**
     * Matches id against the table key, and Room returns null when no row matches.
     */
    @Transaction
    @Query("SELECT * FROM blockTypes WHERE id = :id")
    suspend fun get(id: Long): BlockTypeEntity?

    /* --------------------------
     * UPDATE
     * -------------------------- */
    @Update
    suspend fun update(block: BlockTypeEntity)


    /* --------------------------
     * DELETE
     * -------------------------- */
    @Delete
    suspend fun delete(block: BlockTypeEntity)

    /* --------------------------
     * GLOBAL
     * -------------------------- */
    @Query("DELETE FROM blockTypes")
    suspend fun clearAll()
}
