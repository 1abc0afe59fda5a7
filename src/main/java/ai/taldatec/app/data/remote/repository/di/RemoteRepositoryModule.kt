package ai.taldatec.app.data.remote.repository.di

import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.repository.RemoteRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Módulo de Hilt encargado de definir las dependencias relacionadas
 * con el acceso a recursos remotos.
 *
 * Registra la implementación concreta [RemoteRepositoryImpl] y la
 * expone como [RemoteRepository].
 */
@Module
@InstallIn(SingletonComponent::class)
interface RemoteRepositoryModule {

    /**
     * Enlaza la dependencia solicitada como [RemoteRepository] con la
     * implementación [RemoteRepositoryImpl], garantizando una única
     * instancia compartida gracias a [Singleton].
     *
     * @param remoteRepository Implementación concreta que será inyectada.
     * @return Interfaz [RemoteRepository] utilizada por las clases consumidoras.
     */
    @Binds
    @Singleton
    fun bindsRemoteRepository(
        remoteRepository: RemoteRepositoryImpl
    ): RemoteRepository
}
