package ai.taldatec.app.data.local.datasource.di

import ai.taldatec.app.data.local.datasource.LocalDataSource
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hands LocalDataSourceImpl, over the main and backup databases, out as LocalDataSource.
 */
@Module
@InstallIn(SingletonComponent::class)
interface LocalDataSourceModule {
    @Binds
    @Singleton
    fun bindsLocalDataSource(localDataSource: LocalDataSourceImpl): LocalDataSource
}
