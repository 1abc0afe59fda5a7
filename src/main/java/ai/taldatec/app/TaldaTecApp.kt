package ai.taldatec.app

import ai.taldatec.app.data.cache.store.PersistentStore
import android.app.Application

/**
 * The application. It extends Application directly until the Hilt component that
 * BaseTaldaTecApp needs (DaggerTaldaTecApp_HiltComponents_SingletonC) is built.
 */
class TaldaTecApp : Application() {

    /**
     * The app's persisted state; its language is the one the user picked, null for the device's.
     */
    fun appState() = PersistentStore(this)
}
