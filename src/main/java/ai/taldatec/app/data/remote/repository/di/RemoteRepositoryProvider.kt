package ai.taldatec.app.data.remote.repository.di

import ai.taldatec.app.data.remote.repository.RemoteRepository
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.EntryPointAccessors

/**
 * Proveedor de acceso al repositorio de recursos remotos para componentes
 * Android que no participan en la inyección automática de Hilt, como
 * [Activity], [Fragment] o [Context].
 *
 * Utiliza [EntryPointAccessors] para resolver la dependencia desde el grafo
 * global de Hilt.
 */
object RemoteRepositoryProvider {

    /**
     * Obtiene el repositorio remoto desde un [Fragment].
     *
     * @receiver Fragment desde el cual se solicita la dependencia.
     * @return Instancia de [RemoteRepository].
     */
    fun Fragment.remoteRepository(): RemoteRepository {
        // Because the entry point is installed in SingletonComponent, all three accessors return
        // the same singleton bound in RemoteRepositoryModule. Only the lookup route differs.
        return EntryPointAccessors.fromFragment(
            this,
            RemoteRepositoryEntryPoint::class.java
        ).remoteRepository()
    }

    /**
     * Obtiene el repositorio remoto desde una [Activity].
     *
     * @receiver Activity desde la cual se solicita la dependencia.
     * @return Instancia de [RemoteRepository].
     */
    fun Activity.remoteRepository(): RemoteRepository {
        // For an Activity receiver, Kotlin picks this overload over the Context one because
        // Activity is the more specific receiver type.
        return EntryPointAccessors.fromActivity(
            this,
            RemoteRepositoryEntryPoint::class.java
        ).remoteRepository()
    }

    /**
     * Obtiene el repositorio remoto desde un [Context] de aplicación.
     *
     * @receiver Context desde el cual se resuelve la dependencia de forma global.
     * @return Instancia de [RemoteRepository].
     */
    fun Context.remoteRepository(): RemoteRepository {
        // Passing applicationContext lets any Context, such as a Service, resolve from the
        // application graph.
        return EntryPointAccessors.fromApplication(
            this.applicationContext,
            RemoteRepositoryEntryPoint::class.java
        ).remoteRepository()
    }
}
