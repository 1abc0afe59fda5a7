/*
 * Runs one of nineteen deferred actions selected by an integer case index, using a receiver and an
 * argument that are untyped and cast inside each branch. Each instance holds the index and both
 * values, and does its work only when invoked. The branches cover several kinds of work: building
 * a name-to-index map, opening delete-confirmation dialogs, creating menu pickers, saving or
 * deleting data through view-model coroutines, and logging analytics events. A receiver or
 * argument of the wrong type for the chosen index throws a ClassCastException at the cast.
 */
package app.ui.dispatch

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.home.HomeLazyAction
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.recipientlists.RecipientSyncHandler
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.fragments.ScheduleActionsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.app.ui.schedule.fragments.ScheduleSchedulesFragment
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.bucket.BucketMessage
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import android.content.pm.PackageManager
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import app.ads.placement.BannerAdPlacer
import app.importsheet.RecipientSelectionSheet
import app.premium.RewardUnlockAction
import app.ui.selection.BucketChip
import app.ui.clicks.LambdaDispatcher
import dialogs.DialogAction
import dialogs.DialogBuilder
import app.data.picker.ActionEditorView
import app.data.picker.ChannelViewHolder
import app.data.picker.RecipientInfoDataHolder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import di.LabelChipView
import app.dispatch.MenuPicker
import app.ui.recipientchannels.ChannelRecipientsView

/**
 * Runs one of several deferred actions, chosen by [caseIndex], on [receiver] and [argument].
 */
class TaskDispatcher(
    val caseIndex: Int,
    val receiver: Any?,
    val argument: Any?,
) : () -> Any? {

    /**
     * The result depends on the branch: case 0 returns a map, cases 2–4 return the configured
     * MenuPicker, and case 18 returns a match result or null. Case 16 returns Unit once its nested
     * dispatcher has run, and every other case returns Unit.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> run {
                // Maps every alternative element name to its index, rejecting duplicates.
                val result = LinkedHashMap<String, Int>()
                // Both casts happen before any work is done, so a mismatched receiver or argument
                // fails here.
                val format = argument as G9.b_2
                val descriptor = receiver as D9.d
                H9.i.f(descriptor, format)
                val generatedSerializer = descriptor.h()
                // Runs over element indices from 0 up to, but not including, the value returned by
                // h().
                for (elementIndex in 0 until generatedSerializer) {
                    // An element contributes aliases only when exactly one G9.d entry is present.
                    // If there is none, or more than one, singleOrNull yields null and the element
                    // adds nothing.
                    val aliases = descriptor.j(elementIndex)
                        .filterIsInstance<G9.d>()
                        .singleOrNull()?.names() ?: emptyArray()
                    for (alias in aliases) {
                        // The wording of the error message depends on this comparison: "enum
                        // value" when d() equals D9.e.c, and "property" otherwise.
                        val type = if (descriptor.d() == D9.e.c) {
                            "enum value"
                        } else {
                            "property"
                        }
                        // The first element to claim an alias keeps it. A second claim, whether
                        // from another element or the same one, throws B9.d naming both elements.
                        if (result.containsKey(alias)) {
                            throw B9.d(
                                "The suggested name '$alias' for $type ${descriptor.i(
                                    elementIndex
                                )} is already one of the names for $type " +
                                    "${descriptor.i(
                                        result.getValue(alias)
                                    )} in $descriptor"
                            )
                        }
                        // LinkedHashMap keeps aliases in the order they were found: element by
                        // element, then in the order of each element's names.
                        result[alias] = elementIndex
                    }
                }
                // When no element has aliases, a shared empty map is returned instead of the empty
                // LinkedHashMap.
                if (result.isEmpty()) emptyMap() else result
            }
            1 -> run {
                val context = receiver as Context
                val title = context.getString(R.string.text_delete)
                val chip = argument as LabelChipView
                // The message argument is null when the chip has no labelItem or that item has no
                // category.
                val builder = DialogBuilder.create(
                    context,
                    title,
                    chip.labelItem?.category?.name,
                    context.getString(R.string.notice_sure_to_remove),
                    LambdaDispatcher(chip, 7),
                    null,
                )
                // Positive button text and click listener.
                val positiveText = context.getString(R.string.text_ok)
                // The positive-button text and the DialogAction must be written into the builder
                // before l() is called on it.
                val params = builder.H as E2.d
                params.j = positiveText
                // The DialogAction is created with code 1 for label chips, while case 17 uses code
                // 4 for bucket chips.
                params.k = DialogAction(1, context, chip)
                builder.l()
                Unit
            }
            // Cases 2 to 4 each anchor a MenuPicker to a different view inside the given holder's
            // binding, passing the holder itself as the last argument.
            2 -> (argument as ChannelRecipientsView).let { view ->
                MenuPicker(receiver as Context, 4, view.binding.channelIcon, view)
                    .also { it.inflateMenu(R.menu.menu_channels) }
            }
            // Unlike cases 2 and 4, this branch inflates no menu, so the caller receives an empty
            // picker.
            3 -> (argument as ActionEditorView).let { view ->
                MenuPicker(receiver as Context, 4, view.binding.spnTaskActionReceiver, view)
            }
            4 -> (argument as ChannelViewHolder).let { view ->
                MenuPicker(receiver as Context, 4, view.binding.channel, view)
                    .also {
                        // forceShowIcons is set before the menu is inflated.
                        it.forceShowIcons = true
                        it.inflateMenu(R.menu.menu_channels)
                    }
            }
            5 -> run {
                val view = receiver as BucketActivity
                val viewModel = view.getViewModel()
                // The id is null when no bucket is selected, and the message is still created with
                // that null id.
                val id = viewModel.selectedBucketView.value?.id
                // Leading and trailing whitespace is trimmed, so "  hi " is stored as "hi".
                val message = BucketMessage(null, id, (argument as String).trim())
                // The insert runs asynchronously in the view model's scope. The text field below
                // is cleared right away, without waiting for the insert to finish.
                viewModel.viewModelScope.launch {
                    viewModel.insertBucketMessage(message)
                }
                view.binding.editMessage.setText("")
                Unit
            }
            6 -> run {
                val value = receiver as BucketActivity
                val bucketViewModel = value.getViewModel()
                // This is an unchecked cast. A list of other element types passes here and fails
                // only when its elements are used.
                val items = argument as ArrayList<BucketMessage>
                bucketViewModel.viewModelScope.launch {
                    bucketViewModel.insertBucketMessages(items)
                }
                value.binding.editMessage.setText("")
                Unit
            }
            7 -> run {
                val value = receiver as HomeActivity
                // The "multi_actions" marker is added before the lazy action runs, so the action
                // already sees it.
                value.pendingActions.add("multi_actions")
                (argument as HomeLazyAction).invoke()
                Unit
            }
            8 -> run {
                val value = receiver as HomeActivity
                value.actionMenuPicker.value.apply {
                    // The menu is inflated each time before it is shown.
                    inflateMenu(R.menu.menu_actions_list)
                    show()
                }
                val viewModel = value.getHomeViewModel()
                val actionType = argument as ActionType
                viewModel.viewModelScope.launch {
                    viewModel.filterByActionType(actionType)
                }

                // The event records both the id and the name of the chosen action type.
                value.getAppEventLogger().logEvent(
                    eventName = AppEvent.ActionUsed,
                    Pair(first = "action_type", second = actionType.id),
                    Pair(first = "action_name", second = actionType.name),
                )
                Unit
            }
            9 -> run {
                val value = receiver as RecipientListActivity
                val pickerPreset = value.sheet
                // The labels are the names of recipients already in the sheet, and may include
                // nulls. When there is no sheet, the list is empty.
                val itemOrNull = pickerPreset?.recipients?.map { it.recipient?.name }?.toMutableList()
                    ?: ArrayList()
                val listContact = argument as ChannelRecipientsView
                val recipient = listContact.dataHolder
                // The !! throws when the holder, its recipient or the channel type is null.
                val channel = recipient?.recipient?.channelType!!
                val requestCodes = value.getViewModel().dualVersionRequest.value ?: ArrayList()
                val pickerLabels = value.packageManager
                // The channel counts as installed only when it has a package name and
                // getPackageInfo finds that package. A missing package is caught and treated as
                // not installed.
                val isInstalled = channel.packageName?.let { packageName ->
                    try {
                        pickerLabels.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                        return@let true
                    } catch (e: PackageManager.NameNotFoundException) {
                        return@let false
                    }
                } ?: false
                // The holder's own dualVersion takes precedence, and the recipient's value is used
                // only when the holder's is null.
                val recipientVersionCode = recipient?.dualVersion ?: recipient?.recipient?.dualVersion
                RecipientSelectionSheet(
                    defaultSelectedChannelType = channel,
                    requestCodes = requestCodes,
                    isInstalled = isInstalled,
                    dualVersionPackage = recipientVersionCode,
                    appManagerClass = RecipientListActivity::class.java,
                    showRecipientCount = true,
                    recipients = ArrayList(),
                    labels = itemOrNull,
                ).also { sheet ->
                    sheet.recipientsCallback = RecipientSyncHandler(listContact, value)
                }.show(value.supportFragmentManager, "RecipientPicker")
                Unit
            }
            10 -> run {
                val recipients = ArrayList<Recipient>()
                // Holders without a recipient are skipped, so two holders with one null recipient
                // delete only one entry.
                for (holder in (receiver as List<RecipientInfoDataHolder>)) {
                    holder.recipient?.let { recipients.add(it) }
                }
                val viewModel = (argument as RecipientListActivity).getViewModel()
                viewModel.viewModelScope.launch {
                    viewModel.deleteRecipients(recipients)
                }
                Unit
            }
            11 -> run {
                // When the holder or its recipient is null, nothing is deleted.
                val holder = receiver as RecipientInfoDataHolder?
                holder?.recipient?.let { recipient ->
                    val viewModel = (argument as RecipientListActivity).getViewModel()
                    val list = arrayListOf(recipient)
                    viewModel.viewModelScope.launch {
                        viewModel.deleteRecipients(list)
                    }
                }
                Unit
            }
            12 -> run {
                val state = receiver as Ref.BooleanRef
                // The shared flag ensures the interstitial and finish() run at most once per
                // BooleanRef. The first call sets it to true, and any later call with the same ref
                // does nothing.
                if (!state.element) {
                    state.element = true
                    val activity = argument as ScheduleActivity
                    activity.getAdManager().showInterstitial(activity, AdPlacement.INTER_TASK_CREATED)
                    activity.finish()
                }
                Unit
            }
            13 -> run {
                val value = (argument as MenuItem).itemId
                val fragment = receiver as ScheduleActionsFragment
                // The menu item's id is used as the key, and an event is logged only when a
                // non-null result comes back.
                val selected = fragment.highlightActionType(value)
                selected?.apply {
                    fragment.appEventLogger.logEvent(
                        eventName = AppEvent.ActionUsed,
                        Pair(first = "action_type", second = id),
                        Pair(first = "action_name", second = name),
                    )
                }
                Unit
            }
            14 -> run {
                val value = (argument as MenuItem).itemId
                val fragment = receiver as ScheduleRecipientsFragment
                // The second argument is passed as true, and the event includes the channel's
                // package name.
                val selected = fragment.selectChannel(value, true)
                selected?.apply {
                    fragment.appEventLogger.logEvent(
                        eventName = AppEvent.ChannelUsed,
                        Pair(first = "channel_type", second = id),
                        Pair(first = "channel_name", second = name),
                        Pair(first = "channel_pkg_name", second = packageName),
                    )
                }
                Unit
            }
            15 -> run {
                val value = (argument as MenuItem).itemId
                (receiver as ScheduleSchedulesFragment).quickAddSchedule(value)
                Unit
            }
            16 -> run {
                val viewModel = (receiver as ScheduleSchedulesFragment).getScheduleViewModel()
                // When the view model is null, no search term is added, but the nested dispatcher
                // below still runs.
                viewModel?.addSearchTerm("multi_schedules")
                (argument as TaskDispatcher).invoke()
                Unit
            }
            17 -> run {
                val chip = receiver as Context
                val title = chip.getString(R.string.text_delete)
                val view = argument as BucketChip
                // This mirrors case 1 for bucket chips, using LambdaDispatcher code 25 and
                // DialogAction code 4.
                val builder = DialogBuilder.create(
                    chip,
                    title,
                    view.bucket?.category?.name,
                    chip.getString(R.string.notice_sure_to_remove),
                    LambdaDispatcher(view, 25),
                    null,
                )
                // Positive button text and click listener.
                val positiveText = chip.getString(R.string.text_ok)
                val params = builder.H as E2.d
                params.j = positiveText
                params.k = DialogAction(4, chip, view)
                builder.l()
                Unit
            }
            18 -> run {
                // First match of the pattern in the input, or null.
                val parser = receiver as o9.k_2
                val input = argument as CharSequence
                // find(0) starts scanning at index 0 of the input. When there is no match, the
                // branch returns null.
                val matcher = parser.b.matcher(input)
                if (matcher.find(0)) o9.h(matcher, input) else null
            }
            else -> run {
                // Any index not listed above, including negative ones, reaches this branch.
                val tracker = receiver as BannerAdPlacer
                tracker.rewardTracker.incrementRewardedUsageToday()
                // Usage is counted and the shown time is recorded before the unlock action runs.
                tracker.rewardTracker.markRewardedShownNow()
                (argument as RewardUnlockAction).invoke()
                Unit
            }
        }
    }
}
