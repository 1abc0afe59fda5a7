/*
 * Dispatches every click it is attached to through one View.OnClickListener, where the integer
 * kind chosen at construction picks a branch and first and second are cast to whatever that branch
 * expects. A kind paired with the wrong argument types therefore fails with a ClassCastException
 * only when the view is clicked, not when the listener is built. The branches fall into a few
 * groups: some start an activity with id extras, some build a popup menu anchored to a floating
 * action button, some validate text typed into a dialog before closing it through a fragment
 * transaction, and one builds a read-only schedules dialog from an inflated layout. Nothing is
 * stored between clicks beyond the three constructor values, so one instance can be reused for
 * repeated taps.
 */
package app.contacts.picker

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionTickView
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.settings.SettingsActivity
import ai.taldatec.app.ui.utility.dummy.DummyActivity
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.label.LabelCategory
import ai.taldatec.core.model.recipient.Recipient
import alerts.AlertDialogs
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import androidx.work.impl.q_2
import androidx.work.impl.t_2
import banner.BackupBanner
import bindings.NameInputBinding
import bindings.SeparatorInputBinding
import bucketdialogs.BucketEditDialog
import bucketdialogs.SeparatorDialog
import bucketfeature.BucketsFeatureFragment
import app.data.picker.BucketViewHolder
import callbacks.ContextCallback
import colors.ColorLookup
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import common.CallbackAction
import common.ClickAction
import confirm.ConfirmAction
import confirm.ConfirmDialogs
import dialogbuilder.DialogParams
import app.dispatch.DismissAction
import editor.ActionEditorFragment
import editor.ScheduleEditorFragment
import editor.ScheduleMenuListener
import editor.StepListFragment
import features.FeatureChecks
import flows.FlowClickHandler
import gated.GatedFragment
import grid.GridFragment
import app.ui.jobs.JobViewHolder
import kotlin.random.Random
import labeledit.LabelEditDialog
import menus.MenuModel
import menus.PopupHelper
import popups.MenuAction
import recipients.RecipientViewHolder
import schedules.ScheduleItemView
import schedules.ScheduleRow
import schedules.SchedulesDialog
import schedules.SchedulesDialogLazy
import styles.PromptStyle
import variables.VariableCategoryFragment
import views.ChildViewFinder
import widgets.SlotHolder

/** Shared click listener; [kind] selects which screen action runs with [first] and [second]. */
class ClickHandler(val kind: Int, val first: Any?, val second: Any?) : View.OnClickListener {
    /**
     * Kinds 0 to 15 each have their own branch; any other kind value falls through to the final
     * branch, which treats first as a FlowClickHandler and opens second as a Flow.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The holder's position is read again at each use rather than cached, so a
                // recycled holder reports the row it is bound to at the moment of the click.
                val adapter = first as ContactListAdapter
                val items = adapter.items
                val holder = second as ContactViewHolder
                val item = items?.get(holder.position())
                if (item != null) {
                    if (adapter.selectionTickView == SelectionTickView.SmallView) {
                        // The small tick style hands the listener actionView, while every other
                        // style hands it tickView, so the listener always receives the image it
                        // should update for the current style.
                        adapter.listener.invoke(item, holder.position(), holder.actionView)
                    } else {
                        adapter.listener.invoke(item, holder.position(), holder.tickView)
                    }
                }
            }
            // The settings screen is started before the banner is marked dismissed and hidden, so
            // the banner disappears even though the user has already left for the backup settings.
            1 -> {
                val context = first as Context
                val intent = Intent(context, SettingsActivity::class.java)
                intent.action = "ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS"
                context.startActivity(intent)
                val item2 = second as BackupBanner
                // Storing the dismissed flag is what keeps the banner from coming back later;
                // hideCard on its own only affects the card currently on screen.
                item2.settingsLazy.value.setBackupBannerDismissed(true)
                item2.hideCard()
            }
            2 -> {
                // A holder without a bound model still gets a dialog: job stays null and the
                // schedule loop below is skipped, leaving an empty list.
                val model = (second as JobViewHolder).item as JobModel?
                val job = if (model != null) model.asCoreModel else null
                val context = first as Context
                // The dialog is created before its content is inflated, so that the binding and
                // the close button can be attached to it once every required view has been found.
                val dialog = SchedulesDialog(context)
                t_2.F(SchedulesDialogLazy(dialog, 0))
                t_2.F(SchedulesDialogLazy(dialog, 1))
                // Inflates the schedules layout, failing on the first missing required view
                val root = LayoutInflater.from(context).inflate(2131558640, null, false)
                // missingId always holds the ID of the lookup about to run, so when a lookup fails
                // the exception below names that exact view; for example, if the close button is
                // found but the next container is not, it reports 2131362176.
                var missingId = 2131362133
                val closeButton = ChildViewFinder.find(root, 2131362133) as MaterialButton?
                if (closeButton != null) {
                    missingId = 2131362176
                    if (ChildViewFinder.find(root, 2131362176) as LinearLayout? != null) {
                        missingId = 2131362183
                        if (ChildViewFinder.find(root, 2131362183) as LinearLayout? != null) {
                            missingId = 2131362830
                            val schedulesLayout = ChildViewFinder.find(root, 2131362830) as LinearLayout?
                            if (schedulesLayout != null) {
                                // The root is cast to NestedScrollView before the last text view
                                // check, because setContentView below needs the scroll view itself
                                // as the dialog content.
                                val scrollView = root as NestedScrollView
                                if (ChildViewFinder.find(root, 2131363049) as MaterialTextView? != null) {
                                    val binding = q_2()
                                    binding.b = schedulesLayout
                                    dialog.binding = binding
                                    dialog.setContentView(scrollView)
                                    // The close button is only wired after the content is set, so
                                    // its action runs against a dialog whose content is already in
                                    // place.
                                    closeButton.setOnClickListener(ClickAction(dialog, 2))
                                    if (job != null) {
                                        val schedules = job.schedules
                                        if (schedules != null) {
                                            // index counts only rows that produced a view, so
                                            // position and colorIndex stay contiguous even when
                                            // createView returns nothing for some schedule.
                                            var index = 0
                                            for (schedule in schedules) {
                                                val row = ScheduleRow()
                                                row.schedule = schedule
                                                val rowContext = dialog.context
                                                val container = dialog.binding!!.b as LinearLayout
                                                if (rowContext != null) {
                                                    row.item = row.createView(rowContext, container)
                                                }
                                                val scheduleView = row.item as ScheduleItemView?
                                                if (scheduleView != null) {
                                                    // Every row is made read-only; the repeat and third
                                                    // slots copy isEditable instead of taking a literal,
                                                    // so they follow this flag.
                                                    scheduleView.isEditable = false
                                                    val slots = scheduleView.slots
                                                    (slots.first as MaterialTextView).isClickable = false
                                                    val repeatView = slots.second as MaterialTextView
                                                    repeatView.isClickable = scheduleView.isEditable
                                                    (slots.third as MaterialTextView).isClickable = scheduleView.isEditable
                                                    // Only rows after the first show the divider icon
                                                    (slots.fourth as AppCompatImageView).visibility =
                                                        if (index > 0) View.VISIBLE else View.GONE
                                                    scheduleView.position = index
                                                    scheduleView.colorIndex = index
                                                    // The colour is picked with colorIndex modulo the
                                                    // palette size, so colours repeat in a cycle; with
                                                    // four colours, the row at index 5 uses colors[1].
                                                    val colors = scheduleView.colors
                                                    repeatView.setTextColor(
                                                        ColorLookup.getColor(
                                                            scheduleView.context(),
                                                            colors[scheduleView.colorIndex % colors.size]
                                                        )
                                                    )
                                                    repeatView.setCompoundDrawableTintList(
                                                        ColorStateList.valueOf(
                                                            ColorLookup.getColor(
                                                                scheduleView.context(),
                                                                colors[scheduleView.colorIndex % colors.size]
                                                            )
                                                        )
                                                    )
                                                    index++
                                                    container.addView(scheduleView.root)
                                                }
                                            }
                                        }
                                    }
                                    // The dismiss listener is set just before show, and return
                                    // skips the throw below, which is reached only when some
                                    // required view was missing.
                                    dialog.setOnDismissListener(DismissAction(1))
                                    dialog.show()
                                    return
                                }
                                missingId = 2131363049
                            }
                        }
                    }
                }
                // getResourceName turns the failing ID into its resource name, so the message
                // identifies the layout child that could not be found.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
            3 -> {
                val dialog = first as LabelEditDialog
                val key = (second as NameInputBinding).nameInput.text
                // Validation checks the typed name. With a null or empty name,
                // an alert is shown, the dialog stays open, and neither callback runs.
                if (key != null && key.length != 0) {
                    // onDone gets the typed text, the category stored in the category view's tag
                    // (null if the tag is not a LabelCategory) and the dialog's key.
                    val onDone = dialog.onDone
                    if (onDone != null) {
                        val binding = second as NameInputBinding
                        val text = binding.nameInput.text
                        val tag = binding.categoryView.tag
                        onDone.invoke(text?.toString(), tag as? LabelCategory, dialog.key)
                    }
                    // The dialog removes itself through its parent manager; when parentManager is
                    // null the dialog stays attached, but onDismiss below still runs.
                    val fragmentManager = dialog.parentManager
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .remove(dialog)
                            .commit()
                        // executePendingTransactions applies the removal at once, so by the time
                        // onDismiss runs the dialog is already gone from the manager.
                        fragmentManager.executePendingTransactions()
                    }
                    val onDismiss = dialog.onDismiss
                    if (onDismiss != null) {
                        onDismiss.invoke()
                    }
                } else {
                    // The alert is shown through the dialog's own context and strings, so this
                    // branch needs the dialog to still be attached; requireContext throws
                    // otherwise.
                    val context = dialog.requireContext()
                    AlertDialogs.show(
                        context, dialog.getString(2131952845), null, dialog.getString(2131951680),
                        dialog.getString(2131951972), null, null, null, null, null, 2020
                    )
                }
            }
            4 -> {
                val fragment = first as GatedFragment
                val featureGate = fragment.featureGate.value
                val context = second as Context
                // The ContextCallback carries both the context and the fragment, so whatever runs
                // after the feature check can act on this fragment.
                FeatureChecks.check(featureGate, context, null, ContextCallback(1, context, fragment), 6)
            }
            // Kinds 5 to 8 share one pattern: build a popup on the fragment's button, set its menu
            // listener before inflating, adjust item visibility from fragment state, then show the
            // popup only if it is not already showing.
            5 -> {
                val fragment = second as GridFragment
                val fab = fragment.binding.moreButton as FloatingActionButton
                val context = first as Context
                val popup = SlotHolder(context, fab)
                popup.fifth = MenuAction(fragment, 8)
                popup.inflateMenu(2131689489)
                val menu = popup.first as MenuModel
                // One item of this menu is always hidden in this screen, and the show-hidden
                // item's check mark mirrors the fragment's showHidden flag.
                menu.findItem(2131361888).isVisible = false
                menu.findItem(2131361951).isChecked = fragment.showHidden
                val clearItem = menu.findItem(2131361874)
                val gridState = fragment.gridState
                // The clear item shows only when grid state exists and has items; a null state and
                // an empty item list both hide it.
                clearItem.isVisible = !(gridState == null || gridState.items.isEmpty())
                val popupHelper = popup.third as PopupHelper
                // The isShowing check stops a second tap from opening the popup again, and showing
                // requires an anchor, so a null anchorView ends in the exception below.
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }
            6 -> {
                val fragment = second as ActionEditorFragment
                val fab = fragment.binding.menuButton as FloatingActionButton
                val context = first as Context
                val popup = SlotHolder(context, fab)
                popup.fifth = MenuAction(fragment, 9)
                popup.inflateMenu(2131689486)
                val menu = popup.first as MenuModel
                val clearItem = menu.findItem(2131361873)
                // The list is typed List<Int?> so that contains can take the nullable actionId
                // directly; a null id is never in the list, so the clear item stays hidden.
                val actionIds: List<Int?> = listOf(0, 6)
                val actionId = fragment.actionState?.actionType?.id
                // For example, an action type with id 6 and two items shows the clear item, id 6
                // with no items hides it, and id 3 hides it whatever the items.
                clearItem.isVisible =
                    actionIds.contains(actionId) && fragment.actionState?.items?.isEmpty() == false
                val showHiddenItem = menu.findItem(2131361952)
                // The show-hidden item is visible only for action type 0, but its check state is
                // set either way from showHidden.
                showHiddenItem.isVisible = fragment.actionState?.actionType?.id == 0
                showHiddenItem.isChecked = fragment.showHidden
                val popupHelper = popup.third as PopupHelper
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }
            7 -> {
                val fragment = second as StepListFragment
                val fab = fragment.binding.overflowButton as FloatingActionButton
                val context = first as Context
                val popup = SlotHolder(context, fab)
                popup.fifth = MenuAction(fragment, 10)
                // This branch inflates the same menu resource as kind 5 and reuses its show-hidden
                // and clear item IDs; here the clear item follows the step list instead of grid
                // state.
                popup.inflateMenu(2131689489)
                val menu = popup.first as MenuModel
                menu.findItem(2131361951).isChecked = fragment.showHidden
                val clearItem = menu.findItem(2131361874)
                val steps = fragment.stepState?.items
                clearItem.isVisible = steps != null && !steps.isEmpty()
                val popupHelper = popup.third as PopupHelper
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }
            8 -> {
                val fragment = second as ScheduleEditorFragment
                val fab = fragment.binding.optionsButton as FloatingActionButton
                val context = first as Context
                val popup = SlotHolder(context, fab)
                popup.fifth = ScheduleMenuListener(fragment)
                popup.inflateMenu(2131689496)
                val repeatItem = (popup.first as MenuModel).findItem(2131361875)
                // The repeat item is shown only when the current schedule already has a
                // scheduleRepeat; a missing state, schedule or repeat hides it.
                repeatItem.isVisible = fragment.scheduleState?.schedule?.scheduleRepeat != null
                val popupHelper = popup.third as PopupHelper
                if (!popupHelper.isShowing()) {
                    if (popupHelper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    popupHelper.showPopup(0, 0, false, false)
                }
            }
            9 -> {
                val binding = first as SeparatorInputBinding
                val text = (binding.input as IconifiedEditText).text
                val dialog = second as SeparatorDialog
                // A null or empty separator is rejected, and the store is not written in that
                // case.
                if (text != null && text.length != 0) {
                    val separator = text.toString()
                    // The separator is saved before the dialog is removed, so the stored value is
                    // already in place when the dialog closes.
                    dialog.settingStore.setMessageSeparator(separator)
                    val fragmentManager = dialog.parentManager
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .remove(dialog)
                            .commit()
                        fragmentManager.executePendingTransactions()
                    }
                } else {
                    // On empty input the error goes on the TextInputLayout and error display is
                    // turned on; the dialog stays open so the user can correct the value.
                    val error = dialog.requireContext().getString(2131951786)
                    val layout = binding.inputLayout as TextInputLayout
                    layout.error = error
                    layout.isErrorEnabled = true
                }
            }
            10 -> {
                val binding = first as NameInputBinding
                val nameInput = binding.nameInput
                val text = nameInput.text
                val name = if (text != null) text.toString() else null
                val dialog = second as BucketEditDialog
                // Like kind 3, this branch validates the typed name. An empty name shows an
                // alert and keeps the dialog open.
                if (name != null && name.length != 0) {
                    val onDone = dialog.onDone
                    if (onDone != null) {
                        val text1 = nameInput.text
                        val tag = binding.categoryView.tag
                        // The category tag is read with a safe cast to BucketCategory, so an
                        // untagged or differently tagged view passes null to onDone.
                        onDone.invoke(text1?.toString(), tag as? BucketCategory, dialog.key)
                    }
                    val fragmentManager = dialog.parentManager
                    if (fragmentManager != null) {
                        fragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                            .remove(dialog)
                            .commit()
                        fragmentManager.executePendingTransactions()
                    }
                    val onDismiss = dialog.onDismiss
                    if (onDismiss != null) {
                        onDismiss.invoke()
                    }
                } else {
                    val context = dialog.requireContext()
                    AlertDialogs.show(
                        context, dialog.getString(2131952839), null, dialog.getString(2131951674),
                        dialog.getString(2131951972), null, null, null, null, null, 2020
                    )
                }
            }
            11 -> {
                val fragment = first as BucketsFeatureFragment
                val featureGate = fragment.featureGate.value
                val context = second as Context
                val callback = ContextCallback(17, context, fragment)
                // Unlike kind 4, this branch asks the gate for the named feature with the default
                // prompt style, and the ContextCallback runs with this context and fragment.
                featureGate.requireFeature("feature_buckets", context, PromptStyle.DEFAULT, null, callback)
            }
            12 -> {
                val receiver = first as ResultReceiver?
                if (receiver != null) {
                    val bundle = Bundle()
                    // Random.nextInt(99) returns 0 to 98, so adding 1 gives names from bucket-1 to
                    // bucket-99; for example, a draw of 41 yields bucket-42.
                    bundle.putString("EXTRA_BUCKET_NAME", "bucket-" + (Random.nextInt(99) + 1))
                    // The result code -1 matches Activity.RESULT_OK; with no receiver, nothing is
                    // sent, but the activity below still finishes.
                    receiver.send(-1, bundle)
                }
                (second as DummyActivity).finish()
            }
            13 -> {
                val context = first as Context
                val intent = Intent(context, BucketActivity::class.java)
                val holder = second as BucketViewHolder
                val bucket = holder.item as Bucket?
                intent.putExtra("EXTRA_BUCKET_ID", bucket?.id ?: 0L)
                // The preview session ID is added only when it is non-null and not blank, so an
                // empty or whitespace-only ID leaves the extra out altogether.
                val sessionId = holder.previewSessionId
                if (sessionId != null && !sessionId.isBlank()) {
                    intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", sessionId)
                }
                // A holder with no bound bucket still opens the bucket screen, with
                // EXTRA_BUCKET_ID set to 0.
                context.startActivity(intent)
            }
            14 -> {
                val context = first as Context
                val title = context.getString(2131952107)
                val fragment = second as VariableCategoryFragment
                // A missing selection, missing category or a resource ID of 0 gives an empty
                // message instead of a call to getString with 0.
                val nameResId = fragment.selection?.category?.nameResId ?: 0
                val builder = ConfirmDialogs.create(
                    context, title, if (nameResId != 0) context.getString(nameResId) else "", context.getString(2131951871),
                    CallbackAction(fragment, 28), null
                )
                // The negative button is set on the builder's params after create and before show,
                // so it appears in the dialog next to the confirm button that runs the fragment
                // callback.
                val cancelText = context.getString(2131952103)
                val cancelAction = ConfirmAction(3)
                val params = builder.params as DialogParams
                params.negativeText = cancelText
                params.negativeListener = cancelAction
                builder.show()
            }
            15 -> {
                val context = first as Context
                val intent = Intent(context, RecipientListActivity::class.java)
                // A holder with no bound recipient still opens the list screen, with
                // EXTRA_RECIPIENT_LIST_ID set to 0.
                val recipient = (second as RecipientViewHolder).item as Recipient?
                intent.putExtra("EXTRA_RECIPIENT_LIST_ID", recipient?.id ?: 0L)
                context.startActivity(intent)
            }
            else -> {
                (first as FlowClickHandler).openFlow(second as Flow)
            }
        }
    }
}
