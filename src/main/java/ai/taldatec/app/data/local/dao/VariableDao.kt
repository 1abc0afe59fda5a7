/*
 * Declares Room operations on the variables table: replacing inserts, update and delete matched by
 * key, lookups by id or by name, and a clear of all rows.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.variable.VariableEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VariableDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: VariableEntity):Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<VariableEntity>):List<Long>

    @Update
    suspend fun update(entity: VariableEntity)

    @Delete
    suspend fun delete(entity: VariableEntity)

    @Query("SELECT * FROM variables")
    suspend fun getAll(): List<VariableEntity>

    /**
     * Both get overloads return null when nothing matches. For the name lookup, if several rows
     * share a name, Room returns the first row SQLite yields.
     */
    @Query("SELECT * FROM variables WHERE id = :id")
    suspend fun get(id: Long): VariableEntity?

    @Query("SELECT * FROM variables WHERE name = :name")
    suspend fun get(name: String): VariableEntity?

    @Query("DELETE FROM variables")
    suspend fun clearAll()
}
