package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.delegate.JobFormatter
import app.tokens.UpdateTokenContinuation

/**
 * Restores and saves the state held by [registry] under a single key of the owner's bundle.
 */
class SavedStateController(val registry: SavedStateOwnerRegistry) {

    val setState = ViewState(registry)

    /** Restores the registry from [bundle]; allowed once, before the owner is started. */
    fun performRestore(bundle: Bundle?) {
        // Attaching comes before the lifecycle check, so the registry is attached even when
        // restore then fails.
        if (!registry.attached) registry.attach()
        val owner = registry.owner
        check(!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${owner.lifecycle.currentState}"
        }
        check(!registry.restored) { "SavedStateRegistry was already restored." }
        // A null bundle, or one without the key, leaves the restored state null.
        registry.restoredState = bundle?.takeIf { it.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") }?.let { UpdateTokenContinuation.readBundle(it, "androidx.lifecycle.BundlableSavedStateRegistry.key") }
        registry.restored = true
    }

    /** Writes the restored state and every provider's bundle into [outBundle]. */
    fun performSave(outBundle: Bundle) {
        val bundle = JobFormatter.bundleOf()
        // Restored entries go in first, so a live provider's bundle replaces a restored one under
        // the same key.
        registry.restoredState?.let(bundle::putAll)
        // The lock keeps providers from being added or removed during iteration.
        synchronized(registry.lock) {
            for ((key, provider) in registry.providers) {
                bundle.putBundle(key, provider.getBundle())
            }
        }
        // With nothing restored and no providers, the key is never written.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }
}
