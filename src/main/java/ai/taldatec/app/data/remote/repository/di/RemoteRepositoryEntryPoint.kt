package ai.taldatec.app.data.remote.repository.di

import ai.taldatec.app.data.remote.repository.RemoteRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Punto de entrada usado para acceder al repositorio remoto desde
 * componentes instanciados por el framework Android (Activity, Fragment, etc.)
 * que no pueden recibir inyección de dependencias directa mediante el constructor.
 *
 * La anotación [EntryPoint] indica a Hilt que esta interfaz expone dependencias
 * disponibles en un [SingletonComponent].
 *
 * La función [remoteRepository] permite obtener la implementación concreta
 * de [RemoteRepository] configurada dentro del grafo de Hilt.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface RemoteRepositoryEntryPoint {

    /**
     * Devuelve la instancia de [RemoteRepository] mantenida por Hilt.
     */
    fun remoteRepository(): RemoteRepository
}
