/*
 * Declares Room operations on the purchase_contexts table, keyed by purchaseToken. It offers a
 * replacing insert, deletes by entity or by token, a lookup returning one row or null, and an
 * observable list of all rows with the newest createdAt first.
 */
package ai.taldatec.app.features.billing.data.local.dao

import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * DAO для persistence purchase contexts
 */
@Dao
interface PurchaseContextDao {

    /**
     * A row that already has the same purchaseToken is overwritten whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(context: PurchaseContextEntity)

    @Delete
    suspend fun delete(context: PurchaseContextEntity)

    @Query("SELECT * FROM purchase_contexts WHERE purchaseToken = :purchaseToken LIMIT 1")
    suspend fun findByToken(purchaseToken: String): PurchaseContextEntity?

    @Query("SELECT * FROM purchase_contexts ORDER BY createdAt DESC")
    fun getAll(): Flow<List<PurchaseContextEntity>>

    @Query("DELETE FROM purchase_contexts WHERE purchaseToken = :purchaseToken")
    suspend fun deleteByToken(purchaseToken: String)
}
