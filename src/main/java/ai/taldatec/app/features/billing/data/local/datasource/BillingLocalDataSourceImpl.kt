/*
 * Implements the local store by passing calls to the DAO, except the two flag setters, which read
 * the row by token and write back a changed copy.
 */
package ai.taldatec.app.features.billing.data.local.datasource

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao
import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class BillingLocalDataSourceImpl @Inject constructor(
    private val dao: PurchaseContextDao,
) : BillingLocalDataSource {
    override suspend fun insert(context: PurchaseContextEntity) {
        dao.insert(context)
    }

    override suspend fun deleteByToken(purchaseToken: String) {
        dao.deleteByToken(purchaseToken)
    }

    /**
     * Returns silently when no row matches; copy keeps every other field, including createdAt and
     * verified, so only acknowledged changes.
     */
    override suspend fun markAcknowledged(token: String) {
        val current = dao.findByToken(token) ?: return
        dao.insert(current.copy(acknowledged = true))
    }

    /**
     * Same read-copy-write as markAcknowledged but sets verified, so a row can end up with both
     * flags set.
     */
    override suspend fun markVerified(token: String) {
        val current = dao.findByToken(token) ?: return
        dao.insert(current.copy(verified = true))
    }

    override suspend fun getByToken(purchaseToken: String): PurchaseContextEntity? = dao.findByToken(purchaseToken)

    override fun getAll(): Flow<List<PurchaseContextEntity>> = dao.getAll()
}
