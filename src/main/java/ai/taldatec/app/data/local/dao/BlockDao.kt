/*
 * Declares the Room data access for blocks and their two companion tables, block_configs and
 * block_inputs. It covers single and batch inserts, plain reads of each table, reads of whole
 * BlockModel objects, updates and deletes. Entity-level calls each touch one table, while getAll
 * and get return BlockModel values read from block_table inside a transaction.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.models.BlockModel
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface BlockDao {
    /* --------------------------
     * CREATE
     * -------------------------- */
    @Insert
    suspend fun insert(block: BlockEntity): Long

    /**
     * With no conflict strategy given, Room aborts, so a row whose key already exists throws
     * instead of being replaced; the returned Long is the new row id.
     */
    @Insert
    suspend fun insert(block: BlockConfigEntity): Long

    @Insert
    suspend fun insert(block: BlockInputEntity): Long

    /**
     * Each list is inserted in one transaction and the ids come back in list order; one
     * conflicting row aborts the whole batch, so none of the list is kept.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(block: List<BlockEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllBlockConfigs(blockConfig: List<BlockConfigEntity>): List<Long>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAllBlockInputs(blockInputs: List<BlockInputEntity>): List<Long>


    /* --------------------------
     * READ
     * -------------------------- */
    @Query("SELECT * FROM block_table")
    suspend fun getAllBlocks(): List<BlockEntity>

    @Query("SELECT * FROM block_configs")
    suspend fun getAllBlockConfigs(): List<BlockConfigEntity>

    @Query("SELECT * FROM block_inputs")
    suspend fun getAllBlockInputs(): List<BlockInputEntity>

    /**
     * The transaction lets Room read block_table and any related rows the model declares in one
     * pass, so all parts of a BlockModel come from the same state.
     */
    @Transaction
    @Query("SELECT * FROM block_table")
    suspend fun getAll(): List<BlockModel>

    /**
     * Returns null when no block has that blockId; LIMIT 1 keeps at most one row.
     */
    @Transaction
    @Query("SELECT * FROM block_table WHERE blockId = :id LIMIT 1")
    suspend fun get(id: Long): BlockModel?

    /* --------------------------
     * UPDATE
     * -------------------------- */
    @Update
    suspend fun update(block: BlockEntity)

    /**
     * Update and delete match on the entity's primary key; if no row matches, nothing changes and
     * no error is raised.
     */
    @Update
    suspend fun update(block: BlockConfigEntity)

    @Update
    suspend fun update(block: BlockInputEntity)

    /* --------------------------
     * DELETE
     * -------------------------- */

    @Delete
    suspend fun delete(block: BlockEntity)

    @Delete
    suspend fun delete(block: BlockConfigEntity)

    @Delete
    suspend fun delete(block: BlockInputEntity)


    /* --------------------------
     * GLOBAL
     * -------------------------- */
    @Query("DELETE FROM block_table")
    suspend fun clearAll()
}
