/*
 * Binds DataRepository to DataRepositoryImpl in the app-wide Hilt component, so every injection
 * point and entry point shares one instance.
 */
package ai.taldatec.app.data.repository.di

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.DataRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface DataRepositoryModule {

    @Binds
    @Singleton
    fun bindsDataRepository(
        dataRepository: DataRepositoryImpl
    ): DataRepository
}
