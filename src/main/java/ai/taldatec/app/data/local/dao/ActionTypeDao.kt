package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ActionTypeDao {
    /**
     * REPLACE overwrites the row with the same id; the returned Long is its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ActionTypeEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<ActionTypeEntity>): List<Long>

    @Query("SELECT * FROM actionTypes")
    suspend fun getAll(): List<ActionTypeEntity>

    @Query("DELETE FROM actionTypes")
    suspend fun clearAll()
}
