/*
 * Holds one in-memory catalog built from the action types, channel types and recipient groups that
 * CoreDataPort returns, and publishes its load state as a StateFlow. Loads run through refresh,
 * which a mutex serializes; ensureLoaded and refreshIfStale start a load only when the catalog is
 * missing, too old or marked stale. get suspends until a load either succeeds or fails. A failed
 * or cancelled load keeps the last good catalog available.
 */
package ai.taldatec.app.module.corecatalog.data

import ai.taldatec.app.module.corecatalog.model.CoreCatalog
import ai.taldatec.core.data.CoreDataPort
import android.os.SystemClock
import ai.taldatec.app.di.qualifiers.ApplicationScope
import app.catalog.state.CatalogError
import app.catalog.state.CatalogIdle
import app.catalog.state.CatalogLoading
import app.catalog.state.CatalogReady
import app.catalog.state.CatalogState
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Singleton
class CoreCatalogRepository @Inject constructor(
    private val coreDataPort: CoreDataPort,
    @param:ApplicationScope private val appScope: CoroutineScope
) {
    private val _state: MutableStateFlow<CatalogState> =
        MutableStateFlow(CatalogIdle)

    val state: StateFlow<CatalogState> =
        _state.asStateFlow()

    /**
     * Emits null for every state except Ready, even while Loading or Error carry a previous
     * catalog.
     */
    val catalogFlow: Flow<CoreCatalog?> =
        state.map { loadState ->
            (loadState as? CatalogReady)?.data
        }

    private val refreshMutex = Mutex()

    fun ensureLoaded(ttlMs: Long = DEFAULT_TTL_MS) {
        // This is fire-and-forget on the application scope, so the load outlives the caller's
        // scope and its result shows up only through state.
        appScope.launch { refreshIfStale(ttlMs) }
    }

    /**
     * Returns at once when Ready, even if stale. Otherwise it waits for the first Ready or Error;
     * on Error it returns the previous catalog, or throws when there is none. It does not start a
     * load itself.
     */
    suspend fun get(): CoreCatalog =
        when (val current = _state.value) {
            is CatalogReady -> current.data
            else -> state
                .filter { it is CatalogReady || it is CatalogError }
                .first()
                .let { loadState ->
                    when (loadState) {
                        is CatalogReady -> loadState.data
                        is CatalogError -> loadState.previous ?: throw loadState.error
                        else -> error("Unreachable")
                    }
                }
        }

    fun invalidate() {
        // catalogFlow then emits null, and get waits until some later refresh ends.
        _state.value = CatalogIdle
    }

    fun markStale() {
        // This is a no-op unless Ready. The stale flag makes the next refreshIfStale reload
        // regardless of age.
        val current = _state.value as? CatalogReady ?: return
        _state.value = CatalogReady(current.data, stale = true)
    }

    suspend fun refresh() {
        refreshMutex.withLock {
            // Only a Ready state supplies a previous catalog, so after an Error or invalidate this
            // is null.
            val previous = (_state.value as? CatalogReady)?.data
            _state.value = CatalogLoading(previous)

            try {
                val catalog = withContext(Dispatchers.IO) {
                    CoreCatalog(
                        coreDataPort.getActionsTypes(),
                        coreDataPort.getChannelTypes(),
                        coreDataPort.getRecipientGroups(),
                        loadedAtElapsed = SystemClock.elapsedRealtime()
                    )
                }

                _state.value = CatalogReady(
                    data = catalog,
                    stale = false
                )
            } catch (error: CancellationException) {
                // Keep the previous catalog available, marked stale, when the load is cancelled.
                previous?.let {
                    _state.value = CatalogReady(it, stale = true)
                }
                throw error
            } catch (error: Throwable) {
                // Other failures are swallowed here and reach callers only through get.
                _state.value = CatalogError(error, previous)
            }
        }
    }

    suspend fun refreshIfStale(ttlMs: Long = DEFAULT_TTL_MS) {
        val current = _state.value as? CatalogReady
        // Example: loaded at elapsed 1,000 ms with the default TTL, the catalog stays fresh
        // through elapsed 21,601,000 ms, since an age equal to ttlMs still counts.
        val fresh =
            current != null &&
            (SystemClock.elapsedRealtime() - current.data.loadedAtElapsed) <= ttlMs

        // A refresh runs when the state is not Ready, when the catalog is older than ttlMs, or
        // when it is marked stale.
        if (fresh && current?.stale != true) return
        refresh()
    }

    companion object {
        /**
         * 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours.
         */
        const val DEFAULT_TTL_MS = 6 * 60 * 60 * 1000L
    }
}
