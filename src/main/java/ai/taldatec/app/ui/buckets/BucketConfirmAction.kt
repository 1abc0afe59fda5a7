/*
 * Dialog callback that, depending on caseId, either moves focus to the message input or deletes
 * the messages currently selected in the view model. The delete path takes the selection from the
 * view model. It deletes and reloads in viewModelScope, then takes the activity out of selection
 * mode.
 */
package ai.taldatec.app.ui.buckets

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Two-argument dialog callbacks of [BucketActivity], selected by [caseId]:
 *  - 0: moves the focus to the message input
 *  - otherwise: deletes the selected messages
 */
class BucketConfirmAction(
    private val activity: BucketActivity,
    private val caseId: Int,
) : (View, androidx.appcompat.app.AppCompatDialog) -> Any? {
    override fun invoke(v: View, d: androidx.appcompat.app.AppCompatDialog): Boolean {
        return when (caseId) {
            0 -> {
                activity.binding.messageInput.requestFocus()
                false
            }
            else -> {
                val list = activity.viewModel.selectedMessagesView.value
                // A null selection does not equal 0, so it goes to the delete branch and deletes
                // the empty list built below.
                if (list?.size == 0) {
                    activity.exitSelectionMode()
                } else {
                    val vm = activity.viewModel
                    val selectedMessages = activity.viewModel.selectedMessagesView.value ?: ArrayList()

                    // Deletes the selected messages, reloads the selected bucket's messages into
                    // bucketMessages, then publishes the deleted ones through bucketsMutable.
                    vm.viewModelScope.launch {
                        vm.repository.deleteBucketMessages(selectedMessages)
                        vm.bucketMessages.value = vm.repository.getBucketMessages(vm.selectedBucket.value?.id)
                        // Only the non-null entries of the deleted selection are published.
                        vm.bucketsMutable.value = selectedMessages.filterNotNull()
                    }

                    activity.exitSelectionMode()
                }
                false
            }
        }
    }
}
