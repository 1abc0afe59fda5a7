/*
 * Declares the local store for purchase contexts keyed by purchase token, with writes, lookups,
 * acknowledge and verify flags, and a stream of all rows.
 */
package ai.taldatec.app.features.billing.data.local.datasource

import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import kotlinx.coroutines.flow.Flow

interface BillingLocalDataSource {
    suspend fun insert(context: PurchaseContextEntity)
    suspend fun deleteByToken(purchaseToken: String)
    suspend fun markAcknowledged(token: String)
    suspend fun markVerified(token: String)
    /**
     * Returns null when no row has this token.
     */
    suspend fun getByToken(purchaseToken: String): PurchaseContextEntity?
    fun getAll(): Flow<List<PurchaseContextEntity>>
}
