/*
 * No-argument callbacks for the bucket screen, chosen by caseId. They delete the current
 * selection, edit a single selected message in a text dialog, or toggle the input placeholder.
 * Deleting every message first asks for confirmation in a bottom sheet. Its yes action is
 * BucketConfirmAction with case 1, which runs the same delete sequence. Edits are saved by
 * UpdateBucketMessageAction in viewModelScope once the dialog's OK button is pressed.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.app.databinding.DialogBucketMessageBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.showBottomSheetDialogDefaults
import kotlinx.coroutines.launch

/**
 * No-argument callbacks of [BucketActivity], selected by [caseId]:
 *  - 0: deletes the selected messages, showing a bottom sheet first when every message is selected
 *  - 1: opens the text input dialog for the single selected message
 *  - otherwise: shows the input placeholder while the message input is empty
 */
class BucketDialogHandler(
    private val activity: BucketActivity,
    private val caseId: Int,
) : () -> Unit {

    override fun invoke() {
        when (caseId) {
            0 -> {
                val amountMessages = activity.bucketAdapter?.getDataSize()
                val selectedList = activity.viewModel.selectedMessagesView.value
                // Compares the adapter's data size with the selection size. For example, 5
                // messages with 5 selected shows the bottom sheet, while 5 messages with 3
                // selected deletes at once. If both values are null, they also count as equal.
                if (amountMessages == selectedList?.size) {
                    // Confirmation only; the deletion itself happens in BucketConfirmAction case 1
                    // when the primary button is chosen.
                    showBottomSheetDialogDefaults(
                        activity,
                        title = activity.getString(R.string.bucket_delete_all_messages_title),
                        message = activity.getString(R.string.bucket_delete_all_messages_message),
                        btnPrimaryLabel = activity.getString(R.string.dialog_yes),
                        btnSecondaryLabel = activity.getString(R.string.dialog_no),
                        actionA = BucketConfirmAction(activity, 1),
                    )
                } else {
                    val vm = activity.viewModel
                    val selectedMessages = activity.viewModel.selectedMessagesView.value ?: ArrayList()

                    // Deletes, reloads the selected bucket's messages, then publishes the deleted
                    // messages through bucketsMutable, in that order within one coroutine.
                    vm.viewModelScope.launch {
                        vm.repository.deleteBucketMessages(selectedMessages)
                        vm.bucketMessages.value = vm.repository.getBucketMessages(vm.selectedBucket.value?.id)
                        vm.bucketsMutable.value = selectedMessages.filterNotNull()
                    }

                    activity.exitSelectionMode()
                }
            }

            1 -> {
                val list = activity.viewModel.selectedMessagesView.value
                // The edit dialog opens only with exactly one selected message. A size of 1 means
                // the list is non-null, so the !! below holds.
                if (list?.size == 1) {
                    val selectedMessages = activity.viewModel.selectedMessagesView.value!!
                    val selectedMessage = selectedMessages[0]

                    val title = activity.getString(R.string.bucket_message_edit_title)
                    val prompt = selectedMessage.message
                    val inputHint = activity.getString(R.string.bucket_message_hint)
                    // The dialog layout is inflated fresh each time, so nothing from an earlier
                    // edit carries over.
                    val binding = DialogBucketMessageBinding.inflate(LayoutInflater.from(activity))
                    binding.inputLayout.hint = inputHint
                    // Prefills the current text and places the cursor at its end. A null message
                    // leaves the field empty.
                    prompt?.let {
                        binding.editText.setText(it)
                        binding.editText.setSelection(it.length)
                    }
                    // OK saves the edited text into the message, and the list shows it.
                    MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setView(binding.root)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            val text = binding.editText.text?.toString()
                            // Blank or empty input closes the dialog without saving. Otherwise a
                            // copy of the message carrying the new text is saved.
                            if (!text.isNullOrBlank()) {
                                val vm = activity.viewModel
                                vm.viewModelScope.launch { UpdateBucketMessageAction(vm, selectedMessage.copy(message = text))() }
                            }
                        }
                        .show()
                }
            }

            else -> {
                // The placeholder shows only while the message input is empty or null.
                activity.binding.messageInputPlaceholderView.visibility =
                    if (activity.binding.messageInput.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
