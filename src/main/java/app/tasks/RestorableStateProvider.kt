package app.tasks

import android.os.Bundle
import androidx.core.os.bundleOf
import app.savedstate.BundleProvider
import app.savedstate.StateRegistry

/**
 * Provides a saved-state [Bundle]: an empty one for [SessionParams], or the names
 * of the classes to restore when registered with a [StateRegistry].
 */
class RestorableStateProvider : BundleProvider {

    val type: Int
    val start: Any

    // registers itself with the registry
    constructor(registry: StateRegistry) {
        type = 1
        start = LinkedHashSet<String>()
        // The provider is registered from inside its constructor, so it takes effect as soon as it
        // is built.
        registry.registerSavedStateProvider (SAVED_DIALOG_KEY, this)
    }

    constructor(start: SessionParams) {
        type = 0
        this.start = start
    }

    override fun getBundle(): Bundle {
        when (type) {
            0 -> {
                val state = Bundle()
                (start as SessionParams).current()
                return state
            }
            else -> {
                val state = bundleOf()
                @Suppress("UNCHECKED_CAST")
                val list = (start as LinkedHashSet<String>).toList()
                state.putStringArrayList(
                    "classes_to_restore",
                    if (list is ArrayList) list else ArrayList(list)
                )
                return state
            }
        }
    }

    companion object {
        /**
         * The key under which the provider is registered
         */
        private const val SAVED_DIALOG_KEY = "androidx.savedstate.Restarter"
    }
}
