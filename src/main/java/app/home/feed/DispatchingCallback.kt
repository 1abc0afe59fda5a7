// SafeCollector.collectContext, ScopeCoroutine and JobSupport.parentHandle are internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home.feed

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.app.ui.account.ResetPasswordActivity
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import ai.taldatec.app.ui.premium.PremiumActivity
import ai.taldatec.app.ui.recipientlists.RecipientDualVersionUpdater
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.recipientlists.RecipientListsActivity
import ai.taldatec.app.ui.recipientlists.RecipientSaveAction
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.recipient.Recipient
import analytics.trackEvent
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.billing.ui.IapOptionDialog
import app.callbacks.ActionCardHolder
import app.ui.ComponentCache
import app.ui.selection.BucketChip
import di.LabelChipView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import labels.ui.LabelViewHolder

/** Two-argument callback that picks its behaviour by [kind] and acts on [target]. */
class DispatchingCallback(
    val target: Any?,
    val kind: Int
) : Function2<Any?, Any?, Any?> {
    /**
     * Chooses a branch by kind and casts target and both arguments to the types that branch
     * expects, so a mismatched call throws ClassCastException. The branches return different
     * things: Unit, a Boolean, a Pair, null or an Int.
     */
    override operator fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
        // Only sets the flag on the ConfirmCallback target; both arguments are ignored.
        0 -> {
                (target as ConfirmCallback).confirmed = true
                Unit
        }
        1 -> {
                val activity = target as KontactPickerActivity
            // A result of 0 is PackageManager.PERMISSION_GRANTED, so contacts load at once.
            // Otherwise READ_CONTACTS is requested, and the answer arrives asynchronously, so
            // nothing is loaded during this call.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0) {
                activity.loadContacts()
            } else {
                activity.requestPermissions(arrayOf("android.permission.READ_CONTACTS"), 3000)
            }
                false
        }
        2 -> {
                // The ActionType is forwarded only when onActionSelected is set; otherwise nothing
                // happens.
                val type = second as ActionType
            (target as ActionCardHolder).onActionSelected?.invoke(type)
                Unit
        }
        3 -> {
                val chip = target as LabelChipView
                // A safe call evaluates its arguments only when addChip is non-null, so the !!
                // checks on labelItem and category can throw only when a listener is set.
                chip.addChip?.invoke(
                    chip,
                    chip.labelItem!!.category!!
                )
                false
        }
        4 -> {
            (target as ResetPasswordActivity).finish()
                false
        }
        5 -> {
                // A false flag skips the automatic choice entirely.
                val show = second as Boolean
            if (show) {
                val activity = target as PremiumActivity
                // A null options value means the list has not loaded yet, and nothing is applied.
                val options = activity.viewModel.options.value
                if (options != null) {
                    // First selectable option whose check box is not checked yet
                    val option = options.firstOrNull { item ->
                        val holder = ComponentCache.getOrCreateBinding(item, null, 3) as IapOptionDialog?
                        if (holder == null || !holder.isSelectable) {
                            false
                        } else {
                            val cached = ComponentCache.getOrCreateBinding(item, null, 3) as IapOptionDialog?
                            cached != null && !(cached.binding.optionCheck as AppCompatCheckedTextView).isChecked
                        }
                    }
                    // With options A (not selectable), B (checked) and C (unchecked), C is
                    // applied. If every option is checked or unselectable, option is null and
                    // applySelectedOption is skipped.
                    if (option != null) {
                        activity.applySelectedOption(option)
                    }
                }
            }
                Unit
        }
        6 -> {
                val position = second as Int
            val viewModel = (target as RecipientListActivity).viewModel
            // The updater runs in viewModelScope, so it is cancelled when the view model is
            // cleared. This branch returns true immediately, without waiting for the update.
            viewModel.viewModelScope.launch(block = RecipientDualVersionUpdater(viewModel, position, null))
                true
        }
        7 -> {
                val recipient = second as Recipient
            val activity = target as RecipientListsActivity
            val title = activity.getString(2131952109)
            val name = recipient.name
            val actionText = activity.getString(2131951877)
            // This is the channel type whose id equals recipient.channel. It is null when channels
            // have not loaded or when nothing matches.
            val channelType = activity.viewModel.channels.value
                ?.firstOrNull { it.channelType?.id == recipient.channel }
                ?.channelType
            // Only non-null channel types are kept, so the !! in the map cannot fail. The list
            // itself is null when channels have not loaded.
            val channelTypes = activity.viewModel.channels.value
                ?.filter { it.channelType != null }
                ?.map { it.channelType!! }
                ?.toMutableList()
            androidx.work.impl.t_2.L(
                activity,
                title,
                name,
                actionText,
                channelType,
                channelTypes,
                RecipientSaveAction(recipient, activity, 0)
            )
                Unit
        }
        8 -> {
                val labeled = target as BucketChip
                // As in the chip branch above, bucket and category are dereferenced only when
                // closeListener is set.
                labeled.closeListener?.invoke(
                    labeled,
                    labeled.bucket!!.category!!
                )
                false
        }
        9 -> {
                val id = first as String
                val windowFlags = second as String
            val holder = target as LabelViewHolder
                // bind takes the flags first and the id second, which is the reverse of the order
                // they arrive in. performClick then runs the action button's click listener, as if
                // the user had tapped it.
                holder.bind(windowFlags, id)
            (holder.binding.actionButton as AppCompatImageButton).performClick()
                Unit
        }
        10 -> {
                val shared = first as CharSequence
                val startIndex = second as Int
            // Finds the earliest character from the target array at or after startIndex,
            // case-sensitively. The length is always 1. For example, "a,b;c" with [',', ';']
            // starting at 2 gives (3, 1).
            val index = shared.indexOfAny(target as CharArray, startIndex, false)
            if (index >= 0) Pair(index, 1) else null
        }
        11 -> {
                val request = first as CharSequence
                val startIndex = second as Int
            @Suppress("UNCHECKED_CAST")
            val strings = target as List<String>
            // Finds the first of the strings that occurs at or after startIndex
            val match: Pair<Int, String>? = if (strings.size == 1) {
                // With a single string, a plain indexOf is enough.
                val string = strings.single()
                val index = request.indexOf(string, startIndex, false)
                if (index >= 0) Pair(index, string) else null
            } else {
                // A negative startIndex is clamped to 0. The range includes request.length so an
                // empty string can still match at the end. regionMatches returns false past the
                // end rather than throwing.
                val indices = startIndex.coerceAtLeast(0)..request.length
                var found: Pair<Int, String>? = null
                if (request is String) {
                    for (index in indices) {
                        // At each index the strings are tried in list order, so the earlier entry
                        // wins even if it is shorter. For "abcd" from 0, ["b", "bc"] gives (1,
                        // "b") and ["bc", "b"] gives (1, "bc").
                        val string = strings.firstOrNull { it.regionMatches(0, request, index, it.length, false) }
                        if (string != null) {
                            found = Pair(index, string)
                            break
                        }
                    }
                } else {
                    for (index in indices) {
                        val string = strings.firstOrNull { it.regionMatches(0, request, index, it.length, false) }
                        if (string != null) {
                            found = Pair(index, string)
                            break
                        }
                    }
                }
                found
            }
            // The matched string is reduced to its length, giving (index, length) or null.
            if (match != null) Pair(match.first, match.second.length) else null
        }
        12 -> {
                // This works as a fold step. first is the running count, and second is one element
                // of the emitting coroutine's context, compared against the SafeCollector's
                // collectContext.
                var count = first as Int
                val element = second as CoroutineContext.Element
            val key = element.key
            val collectElement = (target as SafeCollector<*>).collectContext[key]
            if (key === Job.Key) {
                val collectJob = collectElement as Job?
                var parent: Job? = element as Job
                var emissionParentJob: Job? = null
                // Skips scope coroutines to reach the job that really emits
                while (parent != null) {
                    // Walks up through parentHandle, passing over ScopeCoroutine layers. It stops
                    // at the collector's own job or at the first job that is not a ScopeCoroutine.
                    if (parent === collectJob || parent !is ScopeCoroutine<*>) {
                        emissionParentJob = parent
                        break
                    }
                    parent = parent.parentHandle?.parent
                }
                // Any stopping point other than the collector's job means the emission came from a
                // different coroutine.
                if (emissionParentJob !== collectJob) {
                    throw IllegalStateException(
                        ("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of "
                                + emissionParentJob + ", expected child of " + collectJob
                                + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                            .toString()
                    )
                }
                // When collectContext has no Job, the emitting Job passes the check but is not
                // counted.
                if (collectJob != null) {
                    count++
                }
            } else if (element !== collectElement) {
                // Int.MIN_VALUE marks an element that differs from the collector's, and later
                // increments leave the total far below any real count.
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }
        else -> {
                val url = first as String
                val offset = second as Int
            val activity = target as SelectFromAppHelpActivity
            // add returns false for a URL that is already in openedIssues, so each issue is logged
            // at most once while that set keeps it.
            if (activity.openedIssues.add(url)) {
                val tracker = activity.analyticsTracker()
                val builder = AppEventParams.Builder()
                builder.put("channel_type_id", activity.channelTypeId)
                builder.put("issue_key", url)
                // The position comes from the second argument, the offset.
                builder.put("position", offset)
                tracker.trackEvent(AppEvent.SelectHelpIssueOpened, builder.build())
            }
            Unit
        }
    }
    }
}
