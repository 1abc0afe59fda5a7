/*
 * Binds the local data source interface to its DAO-backed implementation in the singleton
 * component.
 */
package ai.taldatec.app.features.billing.data.local.di

import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSource
import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface BillingLocalDataSourceModule {
    /**
     * Being a singleton here makes every injection of the interface share one implementation
     * instance.
     */
    @Binds
    @Singleton
    fun bindBillingLocalDataSource(billingLocalDataSourceImpl: BillingLocalDataSourceImpl):
        BillingLocalDataSource
}
