package ai.taldatec.app

import ai.taldatec.app.data.cache.store.PersistentStore
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import javax.inject.Inject

/**
 * The application. BaseTaldaTecApp builds the Hilt component and injects it; WorkManager builds
 * every @HiltWorker worker through the Hilt worker factory.
 */
class TaldaTecApp : BaseTaldaTecApp(), Configuration.Provider {

    @Inject
    lateinit var persistentStore: PersistentStore

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /** The app runs in its package's one process, where WorkManager runs the work. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).setDefaultProcessName(packageName).build()

    /**
     * The app's persisted state; its language is the one the user picked, null for the device's.
     */
    fun appState() = persistentStore

    /** The app's settings, read by the views and dialogs (language, 12 or 24 hour clock). */
    fun settings() = persistentStore
}
