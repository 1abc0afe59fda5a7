/*
 * Supplies the Room billing database and its purchase-context DAO through Hilt at application
 * scope.
 */
package ai.taldatec.app.features.billing.data.local.database.di

import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao
import ai.taldatec.app.features.billing.data.local.database.BillingDatabase
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import androidx.room.Room

@Module
@InstallIn(SingletonComponent::class)
object BillingDatabaseModule {
    /**
     * Scoped as a singleton, so every injection shares one Room instance on the "billing-db" file;
     * the application context lets it outlive any activity.
     */
    @Provides
    @Singleton
    fun provideBillingDatabase(@ApplicationContext context: Context): BillingDatabase =
        Room.databaseBuilder(context, BillingDatabase::class.java, "billing-db").build()

    /**
     * Unscoped: each request asks the shared database for its DAO.
     */
    @Provides
    fun providePurchaseContextDao(database: BillingDatabase): PurchaseContextDao = database.purchaseContextDao()
}
