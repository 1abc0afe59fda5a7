package ai.taldatec.app.ui.home

import android.view.View
import androidx.lifecycle.viewModelScope
import app.tasks.DialogHandle
import kotlinx.coroutines.launch

/**
 * Click handler for the Home screen; [kind] selects the coroutine launched on the view model.
 */
class HomeClickHandler(private val kind: Int, private val activity: HomeActivity) :
    Function2<View, DialogHandle, Any> {
    /**
     * Any kind other than 0 runs the secondary coroutine. The work is launched, not awaited, so
     * invoke returns false before it finishes.
     */
    override fun invoke(view: View, handle: DialogHandle): Any {
        return when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { CollectFlowCoroutine(viewModel)() }
                false
            }
            else -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { SecondaryActionCoroutine(viewModel)() }
                false
            }
        }
    }
}
