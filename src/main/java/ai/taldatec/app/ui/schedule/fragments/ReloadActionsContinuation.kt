/*
 * Suspend function object that only calls loadCatalog on the catalog view model and ignores the
 * scope it is given.
 */
package ai.taldatec.app.ui.schedule.fragments

import kotlinx.coroutines.CoroutineScope

class ReloadActionsContinuation(private val viewModel: CatalogViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCatalog()
    }
}
