/*
 * Performs one BucketsActivity step chosen by caseIndex. Index 0 returns a Boolean saying whether
 * any bucket exists, and every other index acts and returns Unit, hence the Any return type.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.module.appevent.data.AppEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import kotlinx.coroutines.launch

class BucketsActivityAction(
    private val activity: BucketsActivity,
    private val caseIndex: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                val count = activity.viewModel.bucketCount.value
                return count != null && count > 0
            }
            1 -> {
                activity.binding.container.visibility = View.VISIBLE
                with(activity) {
                    binding.container.applyWindowInsetsBottomMargins()
                    binding.fab.applyFabMarginsWithAdView()
                }
            }
            // Sets pendingUpdate before opening an empty editor. Index 3 opens the same editor
            // without setting it.
            2 -> {
                activity.pendingUpdate = true
                activity.showBucketEditor(null)
            }
            3 -> {
                activity.showBucketEditor(null)
            }
            4 -> {
                val viewModel = activity.viewModel
                // The list is read before clearSelection below. Deletion runs in viewModelScope,
                // so the event is logged and the selection cleared without waiting for the
                // deletion to finish.
                val buckets = activity.viewModel.messageListView.value ?: arrayListOf()
                viewModel.viewModelScope.launch {
                    viewModel.deleteBucketsCoroutine(buckets)
                }
                activity.appEventLogger.logEvent(AppEvent.BucketDeleted)
                activity.clearSelection()
            }
            5 -> {
                // Undoes index 1: hides the container, drops its inset margin and reapplies the
                // FAB margins.
                activity.binding.container.visibility = View.GONE
                with(activity) { binding.container.removeWindowInsetsBottomMargins() }
                BaseActivity.applyMargins(activity, activity.binding.fab)
            }
            else -> {
                if (activity.isSelectionMode) activity.clearSelection()
            }
        }
        return Unit
    }
}
