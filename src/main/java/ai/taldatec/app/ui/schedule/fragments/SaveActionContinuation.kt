/*
 * Suspend function object that adds the single ActionDataHolder it was built with to the catalog
 * view model's items and ignores the passed scope.
 */
package ai.taldatec.app.ui.schedule.fragments

import app.data.picker.ActionDataHolder
import kotlinx.coroutines.CoroutineScope

class SaveActionContinuation(private val viewModel: CatalogViewModel, private val action: ActionDataHolder) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.addActionItem(action)
    }
}
