package ai.taldatec.app.data.remote.datasource.di

import ai.taldatec.app.data.remote.datasource.RemoteDataSource
import ai.taldatec.app.data.remote.datasource.RemoteDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hands RemoteDataSourceImpl, the pass-through to ApiService, out as RemoteDataSource.
 */
@Module
@InstallIn(SingletonComponent::class)
interface RemoteDataSourceModule {

    @Binds
    @Singleton
    fun bindsRemoteDataSource(remoteDataSource: RemoteDataSourceImpl): RemoteDataSource
}
