/*
 * Dispatches a single `(Any?) -> Any?` function to one of many unrelated handlers, chosen by
 * `caseId`. Each case casts its argument `p1`, the stored `receiver` and the stored `payload` to
 * the types it expects, so a caller must pair the case number with matching values or the cast
 * throws `ClassCastException`. Cases 0 to 8 react to UI events (opening screens, updating
 * selection lists, toolbars and chip rows). Cases 9 to 23 run database work against a
 * `SupportDatabase` or `SupportProgram` passed in as `p1`. The last cases cancel a posted
 * runnable, list a content URI's stream types, or complete a deferred value.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.data.local.dao.ActionTypeDao_Impl
import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl
import ai.taldatec.app.data.local.dao.AppConfigDao_Impl
import ai.taldatec.app.data.local.dao.BlockTypeDao_Impl
import ai.taldatec.app.data.local.dao.ChannelTypeDao_Impl
import ai.taldatec.app.data.local.dao.FlowDao_Impl
import ai.taldatec.app.data.local.dao.JobPassTokenDao_Impl
import ai.taldatec.app.data.local.dao.LocalizeDao_Impl
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl
import ai.taldatec.app.data.local.dao.RecipientGroupDao_Impl
import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl
import ai.taldatec.app.data.local.dao.VariableDao_Impl
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.job.JobPassTokenEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity
import ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.features.billing.model.IAPOptionExt
import ai.taldatec.app.libs.design.FlowLayout
import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.jobs.JobsActivity
import ai.taldatec.app.ui.jobs.fragments.JobListFragment
import ai.taldatec.app.ui.labels.AllLabelsActivity
import ai.taldatec.app.ui.premium.PremiumActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleMoreFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketMessage
import ai.taldatec.core.model.recipient.Recipient
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.lifecycle.viewModelScope
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import app.tasks.SessionParams
import app.logging.di.AppEventLoggerEntryPoint
import app.dialog.DialogHelper
import app.data.picker.ChannelItem
import app.data.picker.ChipAddRemoveTask
import app.data.picker.BucketItem
import app.data.picker.RecipientInfoDataHolder
import app.data.picker.ChannelViewHolder
import app.data.picker.LabelChip
import app.data.picker.ActionEditorView
import app.databinding.ToolbarFormBinding
import app.schedule.RecipientSnapshot
import app.async.HandlerHolder
import app.ui.jobs.JobViewHolder
import app.ui.jobs2.JobsAdapter
import app.navigation.ActivityTarget
import app.importsheet.RecipientSelectionSheet
import app.db.sqlite.SupportDatabase
import app.db.sqlite.SupportProgram
import app.ui.selection.CancelableJob
import app.ui.selection.DeferredCompletion
import app.ui.selection.DeferredRunnable
import priribex.BucketSelectionSheet
import app.ui.ComponentCache
import app.billing.ui.PlanItem
import app.text.PlanViewHolder
import labels.ui.LabelViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One callback whose behaviour is chosen by [caseId]; [receiver] and [payload]
 * are the values that the chosen case works on.
 */
class SwitchCallback(
    val caseId: Int,
    val receiver: Any?,
    val payload: Any?
) : (Any?) -> Any? {

    /**
     * Returns `false` for cases 0, 1, 7 and 8, `Unit` for the UI, cancel and completion cases, and
     * otherwise whatever the delegated DAO call, statement consumer or stream-type lookup yields.
     * Any `caseId` outside 0 to 25 runs the final `else` branch.
     */
    override fun invoke(p1: Any?): Any? {
        // Shared return value for the cases that report nothing back.
        val unit = Unit

        when (caseId) {
            0 -> {
                // Case 0: `p1` is the clicked feed event, `receiver` the row holder and `payload`
                // the navigation target.
                val event = p1 as ActivityEventModel
                val viewHolder = receiver as ActivityFeedViewHolder
                // An unread event with a positive id is marked read; an id of 0 or a missing
                // entity skips the update.
                if (event.entity?.readAt == null) {
                    val eventId = event.entity?.id ?: 0L
                    if (eventId > 0L) {
                        // The ad hoc IO scope is not tied to any lifecycle, so navigation below
                        // does not wait for the update to finish.
                        CoroutineScope(Dispatchers.IO).launch {
                            viewHolder.markAsRead(eventId)
                        }
                    }
                }
                val jobId = event.entity?.jobId
                val target = payload as ActivityTarget

                // A job id above zero opens that job's schedule screen, e.g. id 42 passes
                // `EXTRA_JOB_ID=42`; null, 0 or negative ids open the system monitor instead.
                if (jobId != null && jobId > 0L) {
                    val ctx = target.context
                    ctx.startActivity(Intent(target.context, ScheduleActivity::class.java).putExtra("EXTRA_JOB_ID", jobId))
                } else {
                    val ctx = target.context
                    ctx.startActivity(Intent(target.context, SysMonitorActivity::class.java))
                }
                return false
            }
            1 -> {
                // Case 1: applies the buckets picked in the selection sheet to the action editor,
                // replacing any attachments already held.
                val buckets = p1 as MutableList<Bucket>
                val dialog = receiver as BucketSelectionSheet
                val ctx = dialog.context
                val logEvent = EntryPointAccessors.fromApplication(ctx.getApplicationContext(), AppEventLoggerEntryPoint::class.java).appEventLogger()
                logEvent.logEvent(AppEvent.BucketUsed)

                val selector = payload as ActionEditorView
                // Clearing the holder list first means the loop below rebuilds it from the picked
                // buckets alone.
                selector.action?.attachmentDataHolders?.clear()

                val binding = selector.binding
                val flowLayout = binding.flowLayout as FlowLayout
                val childCount = flowLayout.childCount
                val limit = selector.itemLimit
                // Removes `childCount - itemLimit` views starting at index `defaultCount`; for
                // example, 5 children with a limit of 2 removes 3 views.
                flowLayout.removeViews(selector.defaultCount, childCount - limit)

                // Buckets without any message are dropped and reported to the user
                var invalid: MutableList<Bucket>? = mutableListOf()
                val iterator = buckets.iterator()
                while (iterator.hasNext()) {
                    val b = iterator.next()
                    if (b.getBucketMessageCount() == 0) {
                        invalid!!.add(b)
                    }
                }
                // An empty list is turned into null so the alert block below runs only when at
                // least one bucket had no messages.
                if (invalid.isNullOrEmpty()) {
                    invalid = null
                }

                if (invalid != null) {
                    buckets.removeAll(invalid)
                    // The invalid buckets are removed from the caller's list before the alert, so
                    // the chip loop never sees them.
                    DialogHelper.showAlertDialog(selector.context, ctx.getString(2131952853), null, ctx.getString(2131951689), ctx.getString(2131951944), null, null, null, null, null, 2020)
                }

                // Each remaining bucket is both stored on the action and posted to the layout as a
                // chip task; the posting delays the view change until the layout's next
                // message-loop turn.
                for (bucket in buckets) {
                    val item = BucketItem(bucket)
                    selector.action?.attachmentDataHolders?.add(item)
                    (binding.flowLayout as FlowLayout).post(ChipAddRemoveTask(selector, item, 0))
                }

                // When nothing was picked and the layout is back to `itemLimit` children, the
                // empty text is shown (0 is `View.VISIBLE`) and text input is re-enabled.
                if (buckets.size == 0 && (binding.flowLayout as FlowLayout).childCount == limit) {
                    (binding.emptyText as MaterialTextView).visibility = 0
                    (binding.input as MessageInputEditText).isEnabled = true
                }
                return false
            }
            2 -> {
                // Case 2: `p1` is the new message text; null or empty text leaves the message
                // unchanged and stays in selection mode.
                val newName = p1 as String?
                if (newName != null && !newName.isEmpty()) {
                    val message = receiver as BucketMessage
                    // Builds a new message with the same id and bucket but the new text, rather
                    // than changing the existing instance.
                    val updateItem = BucketMessage(message.id, message.bucket, newName)
                    val infoHolder = payload as BucketActivity
                    val vm = infoHolder.viewModel
                    // The update runs in the view model's scope, so selection mode is exited right
                    // away without waiting for it to complete.
                    vm.viewModelScope.launch {
                        vm.updateMessage(updateItem)
                    }
                    infoHolder.exitSelectionMode()
                }
                return unit
            }
            3 -> {
                // Case 3: syncs a job row's checkbox with the fragment's selected-jobs list, then
                // refreshes the toolbar.
                val holder = p1 as JobViewHolder
                val model = holder.item as JobModel?
                val fragment = receiver as JobListFragment
                if (model != null) {
                    if (holder.binding.checkbox.isChecked) {
                        val predicate = (payload as JobsAdapter).selectionPredicate
                        // A checked row is added only when there is no predicate or the predicate
                        // returns false, and only if the same model is not already listed.
                        if (predicate == null || !(predicate.invoke(holder) as Boolean)) {
                            val vm = fragment.viewModelOrNull()
                            if (vm != null) {
                                val live = vm.mutableJobs
                                // A missing or non-mutable list value is replaced with a new list,
                                // so the first selection starts from empty.
                                val existing = (live.value as? MutableList<JobModel>) ?: mutableListOf()
                                if (!existing.contains(model)) {
                                    existing.add(model)
                                    live.value = existing
                                }
                            }
                        }
                    } else {
                        val predicate = (payload as JobsAdapter).selectionPredicate
                        // An unchecked row is removed when there is no predicate or the predicate
                        // returns true.
                        if (predicate == null || (predicate.invoke(holder) as Boolean)) {
                            val vm = fragment.viewModelOrNull()
                            if (vm != null) {
                                val live = vm.mutableJobs
                                val existing = (live.value as? MutableList<JobModel>) ?: mutableListOf()
                                // Removal matches on entity id rather than object equality, and
                                // only the first match is removed; both entities must be non-null
                                // or `!!` throws.
                                var match: JobModel? = null
                                for (item in existing) {
                                    val itemId = item.entity!!.id
                                    val modelId = model.entity!!.id
                                    if (itemId == modelId) {
                                        match = item
                                        break
                                    }
                                }
                                if (match != null) {
                                    existing.remove(match)
                                }
                                // Reassigning the value, even when unchanged, makes LiveData
                                // notify its observers.
                                live.value = existing
                            }
                        }
                    }
                }

                val vm2 = fragment.viewModelOrNull()
                // The count comes from the view model's `jobs` value, not from `mutableJobs`
                // written above; a missing view model gives 0.
                val count = if (vm2 == null) 0 else (vm2.jobs.value as? List<*>)?.size ?: 0
                val vm3 = fragment.viewModelOrNull()
                // In selection mode, the toolbar title is formatted with the activity's own job
                // count and the delete action is made visible.
                if (vm3 != null && vm3.selectionMode) {
                    val act = fragment.activity?.let { it as? JobsActivity }
                    if (act != null) {
                        val selectedCount = (act.viewModel.jobs.value as? List<*>)?.size ?: 0
                        val b1 = act.binding
                        val title = act.getString(2131952352, selectedCount)
                        (b1.toolbar as MaterialToolbar).title = title
                        val b2 = act.binding
                        (b2.toolbar as MaterialToolbar).menu.findItem(R.id.action_delete).setVisible(true)
                    }
                }
                // A count of 0 ends selection mode on the hosting `JobsActivity`.
                if (count == 0) {
                    fragment.activity?.let {
                        if (it is JobsActivity) it.exitSelectionMode()
                    }
                }
                return unit
            }
            4 -> {
                // Case 4: the `receiver` holder's checked state decides whether the `p1` holder is
                // added to or removed from the activity's selected labels.
                val holder = p1 as LabelViewHolder
                // Adding does not check for duplicates, so the same holder can appear twice;
                // removing drops only one occurrence.
                val selected = (receiver as LabelViewHolder).isItemChecked()
                val act = payload as AllLabelsActivity
                if (selected) {
                    val live = act.viewModel.selectedLabels
                    val list = (live.value as? MutableList<LabelViewHolder>) ?: mutableListOf()
                    list.add(holder)
                    live.value = list
                } else {
                    val live = act.viewModel.selectedLabels
                    val list = (live.value as? MutableList<LabelViewHolder>) ?: mutableListOf()
                    list.remove(holder)
                    live.value = list
                }
                // The toolbar count is read from `selectedLabelsCount` as a list size; a non-list
                // or null value counts as 0.
                val count = (act.viewModel.selectedLabelsCount.value as? List<*>)?.size ?: 0
                if (act.isSelectionMode) {
                    val b1 = act.binding
                    val title = act.getString(2131952352, count)
                    (b1.toolbar as MaterialToolbar).title = title
                    val b2 = act.binding
                    (b2.toolbar as MaterialToolbar).menu.findItem(R.id.action_delete).setVisible(true)
                }
                // Having no selected labels left ends selection mode, even right after the toolbar
                // was updated.
                if (count == 0) {
                    act.exitSelectionMode()
                }
                return unit
            }
            5 -> {
                // Case 5: behaves like a single-choice list among plan rows.
                val holder = p1 as PlanViewHolder
                val source = receiver as PremiumActivity
                val plans = source.viewModel.plans.value
                if (plans != null) {
                    // Every other plan's cached holder is unchecked; plans without a cached holder
                    // are skipped by the safe call.
                    for (other in plans as List<PlanItem>) {
                        if (other != holder.item) {
                            val otherHolder = ComponentCache.createOrGet(other, null, 3) as PlanViewHolder?
                            otherHolder?.setSelected(false)
                        }
                    }
                }
                // The button and benefits are updated only when the tapped row is now checked and
                // its plan has an option.
                if ((holder.binding.checkbox as AppCompatCheckedTextView).isChecked) {
                    val opt = (payload as PlanItem).option
                    if (opt != null) {
                        source.updateButton(opt)
                        val benefits = IAPOptionExt.benefits(opt)
                        source.showBenefits(benefits)
                    }
                }
                return unit
            }
            6 -> {
                // Case 6: fills the schedule "more" form from a loaded job.
                val job = p1 as JobModel
                val source = receiver as ScheduleMoreFragment
                val viewModel = source.viewModel
                // Resetting the selection first prevents labels from an earlier fill from
                // remaining alongside the new ones.
                viewModel.mutableSelectedItems.value = mutableListOf()

                val binding = payload as ToolbarFormBinding
                val chipGroup = binding.chipGroup as ChipGroup
                // Removes every chip except the last child; with 4 children, indices 0 to 2 go and
                // the last one stays.
                chipGroup.removeViews(0, chipGroup.childCount - 1)

                val labels = job.labels
                if (labels != null) {
                    // Each label is added both to the view model's selection and as a visible
                    // chip, keeping the two in step.
                    for (entity in labels as Iterable<LabelEntity>) {
                        val chip = LabelChip(entity.asCoreModel)
                        val vm1 = source.viewModel
                        vm1.addSelectedItem(chip)
                        source.addChip(chip)
                    }
                }

                (binding.titleInput as TextInputEditText).setText(job.entity?.title)
                source.applyJobConf(job.config?.asCoreModel)
                val vm2 = source.viewModel
                // Removing observers of `extras` for this view's lifecycle stops later emissions
                // from reaching them.
                vm2.extras.removeObservers(source.viewLifecycleOwner)
                return unit
            }
            7 -> {
                // Case 7: adds to a channel only the recipients it does not already hold.
                val list = p1 as List<Recipient>
                val filtered: MutableList<Recipient> = mutableListOf()
                for (item in list) {
                    val recipient = item
                    val sections = (receiver as ChannelItem).sections
                    val options = mutableListOf<RecipientSnapshot>()
                    for (section in sections) {
                        // Sections without a recipient are skipped; the rest are copied into
                        // snapshots of name, legacy value, value, group and channel.
                        val cur = if (section.recipient != null) {
                            RecipientSnapshot().apply {
                                name = section.recipient!!.name
                                legacyValue = section.recipient!!.legacyValue
                                value = section.recipient!!.value
                                group = section.recipient!!.group
                                channel = section.recipient!!.channel
                            }
                        } else null
                        if (cur != null) {
                            options.add(cur)
                        }
                    }
                    // The candidate is snapshotted the same way, so `contains` compares snapshots
                    // rather than `Recipient` instances.
                    val check = RecipientSnapshot().apply {
                        name = recipient.name
                        legacyValue = recipient.legacyValue
                        value = recipient.value
                        group = recipient.group
                        channel = recipient.channel
                    }
                    // For example, a recipient whose five fields all equal a section's snapshot is
                    // dropped as already present.
                    if (!options.contains(check)) {
                        filtered.add(item)
                    }
                }

                val source = receiver as ChannelItem

                for (toAdd in filtered) {
                    // The cached channel holder is looked up once per recipient using the sheet's
                    // context; if none exists, nothing is added.
                    val existing = ComponentCache.createOrGet(source, (payload as RecipientSelectionSheet).requireContext(), 2) as ChannelViewHolder?
                    existing?.addRecipient(toAdd)
                }
                return false
            }
            8 -> {
                // Case 8: makes the channel's type 1 recipients match the picked list, adding new
                // ones and removing unpicked ones, and logs the list use.
                val list = p1 as List<Recipient>
                val source = receiver as ScheduleRecipientsFragment
                val logger = source.appEventLogger
                logger.logEvent(AppEvent.RecipientListUsed)

                val dest = payload as ChannelItem
                // Presence is checked with `Recipient` equality against the channel's current
                // section recipients.
                for (recipient in list) {
                    val sections = dest.sections
                    val recipients = mutableListOf<Recipient?>()
                    for (section in sections) {
                        recipients.add(section.recipient)
                    }
                    // Each recipient not already present is added through the cached holder; a
                    // missing holder skips the add.
                    if (!recipients.contains(recipient)) {
                        val holder = ComponentCache.createOrGet(dest, null, 3) as ChannelViewHolder?
                        holder?.addRecipient(recipient)
                    }
                }

                val existingRecipients = mutableListOf<Recipient>()
                for (s in dest.sections) {
                    if (s.recipient != null) {
                        existingRecipients.add(s.recipient!!)
                    }
                }

                // Only recipients with `type == 1` can be removed, so other types stay even if
                // absent from the picked list.
                val eligible = mutableListOf<Recipient>()
                for (r in existingRecipients) {
                    if (r.type == 1) {
                        eligible.add(r)
                    }
                }

                // Type 1 recipients that are no longer in the picked list get removed
                val toRemove = mutableListOf<Recipient>()
                for (r in eligible) {
                    if (!list.contains(r)) {
                        toRemove.add(r)
                    }
                }

                // Removal works on the holder's model sections, which are collected and passed in
                // one call; a missing holder or model removes nothing.
                val holder = ComponentCache.createOrGet(dest, null, 3) as ChannelViewHolder?
                val model = holder?.model
                val sections = model?.sections
                if (sections != null) {
                    val holdersToRemove = mutableListOf<RecipientInfoDataHolder>()
                    for (info in sections) {
                        if (toRemove.contains(info.recipient)) {
                            holdersToRemove.add(info)
                        }
                    }
                    holder?.removeRecipients(holdersToRemove)
                }
                return false
            }
            9 -> {
                val db = p1 as SupportDatabase
                // Cases 9 to 22 each forward to a DAO helper, passing the DAO from `receiver`, the
                // rows or entity from `payload` and the database from `p1`, and return the
                // helper's result unchanged.
                return ActionTypeDao_Impl.insertAll(receiver as ActionTypeDao_Impl, payload as List<*>, db)
            }
            10 -> {
                val db = p1 as SupportDatabase
                return ActivityEventDao_Impl.insert(receiver as ActivityEventDao_Impl, payload as ActivityEventEntity, db)
            }
            11 -> {
                val db = p1 as SupportDatabase
                return ActivityEventDao_Impl.insertAll(receiver as ActivityEventDao_Impl, payload as List<*>, db)
            }
            12 -> {
                val listParam = payload as List<*>
                val query = receiver as String
                val db = p1 as SupportDatabase
                // Here `receiver` holds the SQL text and `payload` the id list, with no DAO
                // instance involved.
                return ActivityEventDao_Impl.executeForIds(query, listParam, db)
            }
            13 -> {
                val db = p1 as SupportDatabase
                return AppConfigDao_Impl.insertAll(receiver as AppConfigDao_Impl, payload as List<*>, db)
            }
            14 -> {
                val db = p1 as SupportDatabase
                return BlockTypeDao_Impl.insertAll(receiver as BlockTypeDao_Impl, payload as List<*>, db)
            }
            15 -> {
                val db = p1 as SupportDatabase
                return ChannelTypeDao_Impl.insertAll(receiver as ChannelTypeDao_Impl, payload as List<*>, db)
            }
            16 -> {
                val db = p1 as SupportDatabase
                return FlowDao_Impl.insertAll(receiver as FlowDao_Impl, payload as List<*>, db)
            }
            17 -> {
                val db = p1 as SupportDatabase
                return JobPassTokenDao_Impl.insert(receiver as JobPassTokenDao_Impl, payload as JobPassTokenEntity, db)
            }
            18 -> {
                val dao = payload as LocalizeDao_Impl
                val db = p1 as SupportDatabase
                // The argument order differs from the insert cases: key string first, then DAO,
                // then database.
                return LocalizeDao_Impl.queryByKey(receiver as String, dao, db)
            }
            19 -> {
                val db = p1 as SupportDatabase
                return PowerToolSessionTokenDao_Impl.insert(receiver as PowerToolSessionTokenDao_Impl, payload as PowerToolSessionTokenEntity, db)
            }
            20 -> {
                val db = p1 as SupportDatabase
                return RecipientGroupDao_Impl.insertAll(receiver as RecipientGroupDao_Impl, payload as List<*>, db)
            }
            21 -> {
                val db = p1 as SupportDatabase
                return SchedulerBuildDao_Impl.insert(receiver as SchedulerBuildDao_Impl, payload as SchedulerBuildEntity, db)
            }
            22 -> {
                val db = p1 as SupportDatabase
                return VariableDao_Impl.insertAll(receiver as VariableDao_Impl, payload as List<*>, db)
            }
            23 -> {
                // Case 23: compiles `params.sql` and binds arguments by kind before handing the
                // statement to the consumer in `payload`.
                val db = p1 as SupportProgram
                val params = receiver as SessionParams
                val stmt = db.compileStatement(params.sql)
                val size = params.kinds.size
                // Binding starts at index 1 and runs up to `kinds.size - 1`, and each array is
                // read at the same index; slot 0 of each array is not read.
                var idx = 1
                // Type codes: 1 long, 2 double, 3 string, 4 blob, 5 null
                while (idx < size) {
                    // A kind outside 1 to 5 leaves that position unbound; string and blob kinds
                    // require a non-null entry or `!!` throws.
                    val kind = params.kinds[idx]
                    if (kind != 1) {
                        if (kind != 2) {
                            if (kind != 3) {
                                if (kind != 4) {
                                    if (kind == 5) {
                                        stmt.bindNull(idx)
                                    }
                                } else {
                                    val blob = params.blobs[idx]!!
                                    stmt.bindBlob(idx, blob)
                                }
                            } else {
                                val str = params.strings[idx]!!
                                stmt.bindString(idx, str)
                            }
                        } else {
                            stmt.bindDouble(idx, params.doubles[idx])
                        }
                    } else {
                        stmt.bindLong(idx, params.longs[idx])
                    }
                    idx++
                }
                // The consumer's result becomes this call's result.
                return (payload as (Any?) -> Any?).invoke(stmt)
            }
            24 -> {
                // Case 24: on failure, cancels the posted runnable; the throwable itself is not
                // inspected.
                val error = p1 as Throwable
                val handlerHolder = receiver as HandlerHolder
                val runnable = payload as DeferredRunnable
                handlerHolder.handler.removeCallbacks(runnable)
                return unit
            }
            25 -> {
                val uri = payload as Uri
                val resolver = receiver as ContentResolver
                val mime = p1 as String
                // `getStreamTypes` filters by the MIME pattern in `p1` and returns null when
                // nothing matches.
                val list = resolver.getStreamTypes(uri, mime)
                // Null becomes an empty list, so callers always receive a list.
                return (list ?: arrayOf<String>()).toList()
            }
            else -> {
                // Any other case completes the deferred value with null; the throwable and the job
                // are cast but not otherwise used.
                val error = p1 as Throwable
                val job = payload as CancelableJob
                val completion = receiver as DeferredCompletion
                completion.complete(null)
                return unit
            }
        }
    }
}
