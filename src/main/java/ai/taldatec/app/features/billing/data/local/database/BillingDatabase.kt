/*
 * Declares the Room database at schema version 1, holding only purchase_contexts rows and exposing
 * their DAO.
 */
package ai.taldatec.app.features.billing.data.local.database

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao
import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room Database для billing
 */
@Database(
    entities = [
        PurchaseContextEntity::class
    ],
    version = 1
)
abstract class BillingDatabase : RoomDatabase() {
    abstract fun purchaseContextDao(): PurchaseContextDao
}
