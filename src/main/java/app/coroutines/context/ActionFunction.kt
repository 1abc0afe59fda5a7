/*
 * Dispatches one of several two-argument callbacks, chosen by the constructor's kind, and casts
 * target, extra, p1 and p2 to the types that case needs. Kind 0 stores context elements into an
 * array through a shared counter. Kinds 1 and 6 apply edited text, kind 2 forwards a recipient
 * click, and kinds 3 and 5 trigger paging loads while list items are bound. Kind 4 opens the
 * monitor screen, kind 7 saves a new bucket, and any other kind removes a recipient from a channel
 * picker. A target or argument that does not match the kind fails with ClassCastException at the
 * first cast.
 */
package app.coroutines.context

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedules.ScheduleListFragment
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import app.adapter.schedule.DailyScheduleAdapter
import app.bucket.dialogs.BucketCategoryDialog
import app.data.picker.RecipientGroupView
import app.data.picker.RecipientInfoDataHolder
import app.data.picker.RecipientInfoViewHolder
import androidx.appcompat.app.AppCompatDialog
import app.ui.binding.CategoryDialogBinding
import app.ui.channel.ChannelPickerDialog
import app.ui.channel.ChipViewUpdater
import app.ui.dispatch.TaskDispatcher
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import priribex.BucketSelectionSheet
import com.google.android.material.chip.ChipGroup
import editors.NameEditor
import app.ui.jobs2.JobsAdapter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * kind, target and extra are fixed at construction, so one instance always runs the same branch
 * against the same captured objects.
 */
class ActionFunction(val kind: Int, val target: Any?, val extra: Any?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val result = Unit
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val unitValue = p1 as Unit
                val element = p2 as ContextElement
                val memberIntRef = extra as Ref.IntRef
                val kmWildcard = target as Array<ContextNode?>
                // Post-increment writes to the counter's old value, so a counter starting at 0
                // fills slots 0, 1 and 2 in call order. A call after the last slot throws
                // ArrayIndexOutOfBoundsException.
                val index = memberIntRef.element++
                kmWildcard[index] = element
                return result
            }
            1 -> {
                // The first argument is cast only to check that it is a String. Only the new value
                // is used, first on the editor and then on the binding.
                val unitValue = p1 as String
                val value = p2 as String
                val nameEditor = target as NameEditor
                nameEditor.text = value
                NameEditor.applyText(extra as CategoryDialogBinding, value)
                return result
            }
            2 -> {
                val viewHolder = p1 as RecipientInfoViewHolder
                val view = p2 as View
                val groupView = target as RecipientGroupView
                // Without a listener the click is ignored. The item comes from the holder captured
                // in extra, not from p1.
                val onClick = groupView.onItemClick
                if (onClick != null) {
                    val holder = extra as RecipientInfoViewHolder
                    val info = holder.item
                    onClick.invoke(groupView, info)
                }
                return result
            }
            3 -> {
                val holder = p1 as EventViewHolder
                val position = p2 as Int

                val adapter = target as JobsAdapter
                // The flag is set and the progress view is shown on every bind, before the
                // position check, not only when a page is requested.
                adapter.isLoadingMore = true

                val baseViewHolder = holder as ProgressViewHolder
                baseViewHolder.show()

                // Load the next page once the last item is bound
                if (position == adapter.lastPosition) {
                    val jobListFragment = extra as JobListFragment
                    val statusList = jobListFragment.argumentsStatusList
                    // No page is requested without a status-list argument. A missing archived
                    // argument counts as not archived.
                    if (statusList != null) {
                        val viewModel = jobListFragment.viewModel
                        val isArchived = jobListFragment.archivedArgument ?: false
                        // viewModelScope is cancelled when the ViewModel is cleared, so a pending
                        // page load stops with it.
                        viewModel.viewModelScope.launch {
                            viewModel.loadNextJobsPage(statusList, isArchived)
                        }
                    }
                }
                return result
            }
            4 -> {
                val view = p1 as View
                val dialog = p2 as AppCompatDialog
                val context = target as ScheduleActivity
                val intent = Intent(context, SysMonitorActivity::class.java)
                context.startActivity(intent)

                val runnable = extra as TaskDispatcher
                runnable.invoke()
                // This is the only kind that returns false instead of Unit. The dispatcher runs
                // after the activity start has been requested.
                return false
            }
            5 -> {
                val holder = p1 as EventViewHolder
                val position = p2 as Int
                val baseViewHolder = holder as ProgressViewHolder
                baseViewHolder.isLoading = true
                baseViewHolder.show()

                val adapter = target as DailyScheduleAdapter
                val fragment = extra as ScheduleListFragment

                // The first item refreshes the current page, the last one loads the next page
                if (position == 0) {
                    val viewModel = fragment.viewModel
                    val jobId = fragment.jobId
                    viewModel.viewModelScope.launch {
                        viewModel.refreshCurrentPage(jobId)
                    }
                } else if (position == adapter.lastPosition) {
                    val viewModel = fragment.viewModel
                    val jobId = fragment.jobId
                    viewModel.viewModelScope.launch {
                        viewModel.loadNextPage(jobId)
                    }
                }
                return result
            }
            6 -> {
                val unitValue = p1 as String
                val value = p2 as String
                val categoryDialog = target as BucketCategoryDialog
                categoryDialog.text = value
                BucketCategoryDialog.applyText(extra as CategoryDialogBinding, value)
                return result
            }
            7 -> {
                val name = p1 as String?
                val category = p2 as BucketCategory?

                if (!name.isNullOrEmpty()) {
                    // Runs only for a non-empty name. The name fills both name fields, and a null
                    // category gives a null category id.
                    val bucket = Bucket(null, category?.id, name, name, null, null)
                    val bucketSheet = target as BucketSelectionSheet
                    // isSaving is set before the launch, so it is already true while the insert
                    // coroutine runs.
                    bucketSheet.isSaving = true
                    val categoryRef = extra as Ref.ObjectRef<*>
                    val bucketScope = bucketSheet.scope
                    bucketScope.launch {
                        bucketSheet.insertBucket(bucket, categoryRef)
                    }
                }
                return result
            }
            else -> {
                // Every kind other than 0 to 7 ends up here.
                val holder = p1 as RecipientInfoViewHolder
                val view = p2 as View

                val channelDialog = target as ChannelPickerDialog
                val info = extra as RecipientInfoDataHolder
                // If selectedItems is null the removal is skipped, but the rest of the steps still
                // run.
                channelDialog.selectedItems?.remove(info)
                // !! throws NullPointerException when the dialog has no binding.
                val binding = channelDialog.binding!!
                // The chip update is posted to the chip group, so it runs later from the view's
                // message queue, after refresh below has already been called.
                val chipViewUpdater = ChipViewUpdater(channelDialog, info)
                (binding.chipGroup as ChipGroup).post(chipViewUpdater)
                val channelId = info.recipient
                // A recipient without an id is dropped from the selection but not recorded as
                // deselected.
                if (channelId != null) {
                    val addedChannels = channelDialog.deselectedRecipients
                    addedChannels.add(channelId)
                }
                channelDialog.refresh()
                return result
            }
        }
    }


}
