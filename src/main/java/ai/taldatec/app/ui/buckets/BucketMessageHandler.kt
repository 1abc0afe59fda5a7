/*
 * Single-argument callbacks for the bucket screen, chosen by caseId. Some cases receive data lists
 * or messages and update the BucketMessageAdapter, then broadcast the change. Others act as the
 * adapter's own item callbacks, which this class installs as cases 4, 5 and 6. Those callbacks
 * keep the view model's selectedMessages in step with each row's checkbox and refresh the
 * selection toolbar. The list placeholder, the scroll position and selection mode all live on the
 * shared activity. Every case here reads or changes that state.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import app.adapter.bucket.BucketMessageAdapter
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketMessage
import android.view.View
import androidx.lifecycle.viewModelScope
import app.dialog.showConfirmBottomSheet
import kotlinx.coroutines.launch
import app.ui.selection.SelectableRow

/**
 * Single-argument callbacks of [BucketActivity], selected by [caseId]:
 *  - 0: shows the loaded messages in a new [BucketMessageAdapter]
 *  - 1: appends a new message and scrolls to it
 *  - 2: appends a batch of messages and scrolls to the end
 *  - 3: replaces a message in place by its id
 *  - 4, 7: item click; updates the selection and the toolbar
 *  - 5, 9: item long click; enters selection mode
 *  - 6, 10: whether an item is selected
 *  - 8: removes deleted messages from the adapter
 *  - 11: shows a bottom sheet dialog
 *  - otherwise: shows the selected bucket and reloads its messages
 */
class BucketMessageHandler(
    private val activity: BucketActivity,
    private val caseId: Int,
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (caseId) {
            0 -> {
                val messages = it as List<BucketMessage>
                // The adapter starts in the activity's current selection mode and routes clicks,
                // long clicks and checked-state queries back into this class.
                val adapter = BucketMessageAdapter(activity, messages).apply {
                    selectable = activity.selectionMode
                    hasFooter = true
                    onItemClick = BucketMessageHandler(activity, 4)
                    onItemLongClick = BucketMessageHandler(activity, 5)
                    isItemChecked = BucketMessageHandler(activity, 6)
                }
                activity.binding.progressView.hide()
                activity.binding.recyclerView.adapter = adapter
                activity.binding.contentPlaceholderProgressView.visibility =
                    if (messages.isEmpty()) View.VISIBLE else View.GONE

                // Removes this activity's observers from bucketMessagesView after the first list
                // arrives. Later emissions therefore no longer rebuild the adapter.
                activity.viewModel.bucketMessagesView.removeObservers(activity)
                Unit
            }

            1 -> {
                val msg = it as BucketMessage
                activity.bucketAdapter?.add(msg)
                activity.bucketAdapter?.run {
                    // Scrolls to the last data row, the message just added.
                    val pos = getLastDataPosition()
                    activity.binding.recyclerView.scrollToPosition(pos)
                }
                activity.broadcastMessagesUpdated()
                activity.binding.contentPlaceholderProgressView.visibility = View.GONE
                Unit
            }

            2 -> {
                val messages = it as List<BucketMessage>
                activity.bucketAdapter?.addAll(messages)
                activity.broadcastMessagesUpdated()
                activity.binding.contentPlaceholderProgressView.visibility = View.GONE
                // Falls back to position 0 when no adapter is set.
                val position = activity.bucketAdapter?.getLastDataPosition() ?: 0
                activity.binding.recyclerView.scrollToPosition(position)
                Unit
            }

            3 -> {
                val msg = it as BucketMessage
                activity.bucketAdapter?.run {
                    // Removing and inserting at the same index keeps the message's place in the
                    // list. A null id is looked up as 0.
                    val index = indexOfId(msg.id ?: 0L)
                    removeAt(index)
                    insert(index, msg)
                }
                activity.broadcastMessagesUpdated()
                Unit
            }

            4 -> {
                val row = it as SelectableRow
                // The checkbox already shows the state after the click, so checked adds the
                // message and unchecked removes it.
                val msg = row.payload as BucketMessage?
                msg?.let { m ->
                    if (row.binding.box.isChecked) {
                        activity.viewModel.addSelectedMessage(m)
                    } else {
                        val list = activity.viewModel.selectedMessages
                        val selectedMessages = list.value ?: ArrayList()
                        selectedMessages.remove(m)
                        // Assigning the list back makes selectedMessages emit again, so observers
                        // see the removal.
                        list.value = selectedMessages
                    }
                }
                // For example, unchecking one of 2 selected rows gives 1: the title shows 1 and
                // edit becomes visible. Unchecking the last row gives 0 and leaves selection mode.
                val count = activity.viewModel.selectedMessagesView.value?.size ?: 0
                if (activity.selectionMode) {
                    val title = activity.getString(R.string.selection_count, count)
                    activity.binding.selectionToolbar.title = title
                    activity.binding.selectionToolbar.menu.findItem(R.id.action_delete).isVisible = true
                    activity.binding.selectionToolbar.menu.findItem(R.id.action_edit).isVisible = (count == 1)
                }
                if (count == 0) activity.exitSelectionMode()
                Unit
            }

            5 -> {
                activity.enterSelectionMode()
                Unit
            }

            6 -> {
                val holder = it as SelectableRow
                val msg = holder.payload as BucketMessage?
                msg?.let {
                    val sel = activity.viewModel.selectedMessagesView.value?.contains(it) ?: false
                    // This return exits invoke itself, not just the let block, with whether the
                    // row's message is in the selection.
                    return sel
                }
                false
            }

            // Same selection handling as case 4.
            7 -> {
                val row = it as SelectableRow
                val msg = row.payload as BucketMessage?
                msg?.let { m ->
                    if (row.binding.box.isChecked) {
                        activity.viewModel.addSelectedMessage(m)
                    } else {
                        val list = activity.viewModel.selectedMessages
                        val selectedMessages = list.value ?: ArrayList()
                        selectedMessages.remove(m)
                        list.value = selectedMessages
                    }
                }
                val count = activity.viewModel.selectedMessagesView.value?.size ?: 0
                if (activity.selectionMode) {
                    val title = activity.getString(R.string.selection_count, count)
                    activity.binding.selectionToolbar.title = title
                    activity.binding.selectionToolbar.menu.findItem(R.id.action_delete).isVisible = true
                    activity.binding.selectionToolbar.menu.findItem(R.id.action_edit).isVisible = (count == 1)
                }
                if (count == 0) activity.exitSelectionMode()
                Unit
            }

            8 -> {
                val messages = it as List<BucketMessage>
                messages.forEach { msg ->
                    activity.bucketAdapter?.let { adapter ->
                        synchronized(adapter.lock) {
                            val items = adapter.items
                            if (items != null) {
                                val index = items.indexOf(msg)
                                adapter.items!!.remove(msg)
                                if (adapter.notifyChanges) {
                                    // Data indexes exclude headers. For example, with headerCount
                                    // 1, the message at index 2 is adapter position 3.
                                    adapter.notifyItemRangeRemoved(index + adapter.headerCount, 1)
                                }
                            }
                        }
                    }
                }
                activity.broadcastMessagesUpdated()
                Unit
            }

            9 -> {
                activity.enterSelectionMode()
                Unit
            }

            10 -> {
                val holder = it as SelectableRow
                val msg = holder.payload as BucketMessage?
                msg?.let {
                    // Returns from invoke with the selection check, as in case 6.
                    val sel = activity.viewModel.selectedMessagesView.value?.contains(it) ?: false
                    return sel
                }
                false
            }

            11 -> {
                // Its primary action is BucketConfirmAction with case 0, which moves focus to the
                // message input.
                showConfirmBottomSheet(
                    activity,
                    activity.getString(R.string.bucket_add_message_title),
                    activity.getString(R.string.bucket_add_message_message),
                    activity.getString(R.string.bucket_add_message_button),
                    activity.getString(R.string.dialog_close_button),
                    BucketConfirmAction(activity, 0),
                )
                Unit
            }

            else -> {
                // The title comes from the passed bucket, but the messages are loaded for the view
                // model's selectedBucket value.
                val bucket = it as Bucket?
                ProgressView.reset(activity.binding.progressView)
                val actionBar = activity.supportActionBar
                actionBar?.title = bucket?.name

                val viewModel = activity.viewModel
                val selectedBucket = viewModel.selectedBucket.value
                viewModel.viewModelScope.launch {
                    LoadBucketMessagesAction(viewModel, selectedBucket)()
                }
                Unit
            }
        }
    }
}
