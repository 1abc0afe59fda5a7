/*
 * Runs the labels screen's parameterless actions, with the action chosen by an id fixed at
 * construction: deleting or editing the selected labels, opening the editor or the add-category
 * dialog, leaving selection mode, checking the label count and showing or hiding the ad container.
 * Most actions read activity.viewModel or activity.binding.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.DialogBuilder
import app.ui.BaseActivity
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Actions for the labels screen, selected by [id].
 */
class LabelsUiAction(
    private val activity: LabelsActivity,
    private val id: Int
) : () -> Any? {
    /**
     * Returns a Boolean for id 5 and Unit for every other id.
     */
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val viewModel = activity.viewModel
                val selectedItems = activity.viewModel.selectedLabels.value ?: ArrayList()

                // The delete is launched but not awaited, so selection mode is exited at once.
                viewModel.viewModelScope.launch {
                    DeleteLabelsAndReload(viewModel, selectedItems)
                }
                activity.exitSelectionMode()
            }
            1 -> {
                // Edits the first selected label, and does nothing when the selection is null or
                // empty.
                activity.viewModel.selectedLabels.value?.firstOrNull()?.let { label ->
                    activity.showLabelEditor(label)
                }
            }
            2 -> {
                activity.showLabelEditor(null)
            }
            3 -> {
                // The dialog's text goes to LabelsActionHandler id 5, which creates a category
                // only for a non-blank name.
                DialogBuilder.inputDialog(
                    activity,
                    activity.getString(R.string.add_category),
                    null,
                    activity.getString(R.string.label_name_hint),
                    LabelsActionHandler(activity, id = 5),
                    null
                ).show()
            }
            4 -> {
                if (activity.selectionMode) {
                    activity.exitSelectionMode()
                }
            }
            5 -> {
                // Whether the count is positive.
                val count = activity.viewModel.labelCount.value
                // A count of 0 or a count not yet loaded gives false.
                return count != null && count > 0
            }
            6 -> {
                // Shows the ad container and adjusts margins.
                activity.binding.container.visibility = View.VISIBLE
                with(activity) {
                    binding.container.applyWindowInsetsBottomMargins()
                    // The FAB's margins are adjusted together with the ad view being shown.
                    binding.fab.applyFabMarginsWithAdView()
                }
            }
            else -> {
                // Hides the ad container and resets margins.
                activity.binding.container.visibility = View.GONE
                with(activity) { binding.container.removeWindowInsetsBottomMargins() }
                // The FAB's margins are applied again once the ad container is gone.
                BaseActivity.applyMargins(activity, activity.binding.fab)
            }
        }
        return Unit
    }
}
