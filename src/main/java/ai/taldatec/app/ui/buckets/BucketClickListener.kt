/*
 * Handles clicks on the bucket screen, with the behaviour fixed by the action code given at
 * construction: 0 leaves selection mode, 1 focuses the message input, and any other value sends
 * the typed text as bucket messages. When sending, the input is trimmed and ignored if empty. With
 * no separator setting, the whole text becomes one message; with a separator, each part becomes
 * its own message. The insert and the clearing of the input happen inside the block passed to
 * activity.loadBucket, and the insert runs on the view model's scope.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.BucketMessage
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BucketClickListener(private val activity: BucketActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.exitSelectionMode()
            }
            1 -> {
                activity.binding.messageInput.requestFocus()
            }
            else -> {
                val text = activity.binding.messageInput.text?.trim()?.toString()
                // A null text (no input) and text that is only whitespace are both ignored.
                if (!text.isNullOrEmpty()) {
                    if (activity.settingStore.messageSeparator.isEmpty()) {
                        activity.loadBucket {
                            val viewModel = activity.viewModel
                            val message = BucketMessage(null, viewModel.selectedBucketView.value?.id, text.trim())
                            viewModel.viewModelScope.launch { InsertBucketMessageJob(viewModel, message).run() }
                            // The input is cleared right away, without waiting for the insert.
                            activity.binding.messageInput.setText("")
                        }
                    } else {
                        val separator = activity.settingStore.messageSeparator
                        // Parts are trimmed but never dropped, so "a,,b" with separator "," gives
                        // three messages, the middle one empty.
                        val list = text.split(separator).map {
                            BucketMessage(
                                null,
                                activity.viewModel.selectedBucket.value?.id,
                                it.trim()
                            )
                        }
                        activity.loadBucket {
                            val viewModel = activity.viewModel
                            viewModel.viewModelScope.launch { InsertBucketMessagesAction(viewModel, ArrayList(list))() }
                            activity.binding.messageInput.setText("")
                        }
                    }
                }
            }
        }
    }
}
