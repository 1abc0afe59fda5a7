package ai.taldatec.app.ui.buckets

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import callbacks.MessageEditCallback
import com.google.android.material.textfield.TextInputLayout
import app.dialog.DialogHelper
import kotlinx.coroutines.launch
import listeners.DialogKeyListener
import listeners.InputConfirmListener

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
                val placeholderVisibility = activity
                val amountMessages = placeholderVisibility.bucketAdapter?.getDataSize()
                val selectedList = placeholderVisibility.viewModel.selectedMessagesView.d()
                // For example, 5 messages with 5 selected show the bottom sheet, while 3 selected
                // are deleted directly. A null size on both sides also counts as equal.
                if (amountMessages == selectedList?.size) {
                    DialogHelper.showBottomSheetDialogDefaults(
                        placeholderVisibility,
                        title = placeholderVisibility.getString(2131952840),
                        message = placeholderVisibility.getString(2131951676),
                        titleTextView = placeholderVisibility.getString(2131952353),
                        confirmTextView = placeholderVisibility.getString(2131952145),
                        actionText = BucketConfirmAction(placeholderVisibility, 1),
                        neutralTextView = O7.c(3),
                    )
                } else {
                    val vm = placeholderVisibility.viewModel
                    // exitSelectionMode is called without waiting for the coroutine that uses this
                    // list.
                    val selectedMessages = placeholderVisibility.viewModel.selectedMessagesView.d() ?: ArrayList()

                    // The reload follows the delete, so the new list no longer holds the deleted
                    // messages.
                    vm.viewModelScope.launch {
                        vm.repository.deleteBucketMessages(selectedMessages)
                        vm.bucketMessages.i(vm.repository.getBucketMessages(vm.selectedBucket.d()?.id))
                        vm.bucketsMutable.i(selectedMessages.toList())
                    }

                    placeholderVisibility.exitSelectionMode()
                }
            }

            1 -> {
                val list = activity.viewModel.selectedMessagesView.d()
                // The dialog opens only when exactly one message is selected; otherwise nothing
                // happens.
                if (list?.size == 1) {
                    // The !! holds here because a size of 1 implies the list is non-null.
                    val selectedMessages = activity.viewModel.selectedMessagesView.d()!!
                    val selectedMessage = selectedMessages[0]

                    val title = activity.getString(2131952106)
                    val prompt = selectedMessage.message
                    val inputHint = activity.getString(2131951863)
                    val saveCallback = MessageEditCallback(2, selectedMessage, activity)

                    val appBaseView = LayoutInflater.from(activity)
                        .inflate(2131558633, null, false)

                    // id reported when a required view is missing from the inflated layout
                    var missingId = 2131362516
                    val editText = app.support.G_2.s(appBaseView, 2131362516) as MessageInputEditText?
                    if (editText != null) {
                        // missingId is updated before each lookup, so the exception names the view
                        // that was not found.
                        missingId = 2131362517
                        val inputLayout = app.support.G_2.s(appBaseView, 2131362517) as TextInputLayout?
                        if (inputLayout != null) {
                            val mutable = appBaseView as LinearLayout
                            val inputHolder = androidx.work.impl.q_2()
                            inputHolder.b = editText
                            val alertDialogBuilder = g6.b_2(activity)
                            (alertDialogBuilder.H as E2.d).apply {
                                d = title
                                r = mutable
                            }
                            // The confirm listener gets saveCallback and the holder that carries
                            // the edit text.
                            alertDialogBuilder.o(InputConfirmListener(5, saveCallback, inputHolder))
                            alertDialogBuilder.n(DialogKeyListener(5))

                            inputLayout.hint = inputHint
                            // A null message leaves the field empty. Otherwise the cursor goes to
                            // the end, so text of length 12 gives selection 12.
                            prompt?.let {
                                editText.setText(it)
                                editText.scheduleMentionSearch(editText.text)
                                editText.setSelection(it.length)
                            }
                            alertDialogBuilder.l()
                            // Returning here skips the exception, which is reached only when a
                            // view is missing.
                            return
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ${appBaseView.resources.getResourceName(missingId)}"
                    )
                }
            }

            else -> {
                // Both null and empty text show the placeholder.
                activity.binding.messageInputPlaceholderView.visibility =
                    if (activity.binding.messageInputEditText.text.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
