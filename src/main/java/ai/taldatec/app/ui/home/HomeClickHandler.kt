/*
 * Turns a dialog button click into a coroutine on the view model's scope, so the work is cancelled
 * with the view model; kind 0 runs CollectFlowCoroutine, and every other kind runs
 * CollectLogoutStatus.
 */
package ai.taldatec.app.ui.home

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AppCompatDialog
import kotlinx.coroutines.launch

/**
 * Click handler for the Home screen; [kind] selects the coroutine launched on the view model.
 */
class HomeClickHandler(private val kind: Int, private val activity: HomeActivity) :
    Function2<View, AppCompatDialog, Any> {
    override fun invoke(view: View, handle: AppCompatDialog): Any {
        return when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { CollectFlowCoroutine(viewModel).run() }
                // launch returns at once, so false comes back before the coroutine's work
                // finishes.
                false
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { CollectLogoutStatus(viewModel)() }
                false
            }
        }
    }
}
