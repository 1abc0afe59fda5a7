package ai.taldatec.app.ui.buckets

import ai.taldatec.app.module.appevent.data.AppEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import kotlinx.coroutines.launch

/**
 * Runs one activity step chosen by caseIndex. Only case 0 returns a real result; the others return
 * Unit.
 */
class BucketsActivityAction(
    private val activity: BucketsActivity,
    private val caseIndex: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val count = activity.viewModel.selectedCount.value
                // True only when at least one item is selected. A null count counts as none.
                return count != null && count > 0
            }
            1 -> {
                activity.binding.adContainer.visibility = View.VISIBLE
                activity.applyWindowInsetsBottomMargins(activity.binding.adContainer)
                activity.applyFabMarginsWithAdView(activity.binding.addBucketButton)
            }
            2 -> {
                activity.addBucketRequested = true
                activity.showBucketEditor(null)
            }
            3 -> {
                activity.showBucketEditor(null)
            }
            4 -> {
                val viewModel = activity.viewModel
                val buckets = activity.viewModel.messageListView.value ?: arrayListOf()
                viewModel.viewModelScope.launch {
                    // Deletion runs asynchronously. The event is logged and selection mode closed
                    // without waiting for it.
                    viewModel.deleteBuckets(buckets)
                }
                activity.appEventLogger.log(AppEvent.BucketDeleted)
                activity.hideSelectionMode()
            }
            5 -> {
                activity.binding.adContainer.visibility = View.GONE
                activity.removeWindowInsetsBottomMargins(activity.binding.adContainer)
                BaseActivity.applyMargins(activity, activity.binding.addBucketButton, 0, 3)
            }
            else -> {
                // Any other index only leaves selection mode, and only if it is active.
                if (activity.isSelectionMode) activity.hideSelectionMode()
            }
        }
        return Unit
    }
}
