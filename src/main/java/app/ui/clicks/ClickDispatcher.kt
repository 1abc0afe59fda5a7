/*
 * Routes one View.OnClickListener to many screen-specific click behaviours, chosen by the integer
 * kind fixed at construction and applied to the target object given with it. Each click casts
 * target to the type that kind expects. It then toggles views, forwards to a callback held by that
 * target, validates a form and starts a view-model action, or shows a dialog. The pairing of kind
 * and target is the one contract the code relies on: a mismatched pair compiles but throws
 * ClassCastException on the first click. No state is kept between clicks beyond what each target
 * holds itself.
 */
package app.ui.clicks

import alerts.AlertDialogs
import app.bucket.dialogs.BucketCategoryDialog
import app.bucket.dialogs.BucketSettingsDialog
import app.data.picker.RecipientListCallback
import colors.ChipColors
import coroutines.Builders
import app.callbacks.ChipView
import app.callbacks.ExpandableActionCardViewHolder
import app.schedule.dialog.ScheduleTimeDialog
import dialogs.ScheduleTimeDialogBase
import app.dispatch.SearchableDropdown
import app.filters.ui.FilterLabelChipView
import forms.validateField
import holders.ActionCallbackStub
import app.data.picker.AttachmentViewHolder
import app.data.picker.BucketViewHolder
import app.data.picker.RecipientInfoViewHolder
import app.data.picker.RecipientInputHolder
import app.data.picker.RecipientMoreViewHolder
import app.data.picker.ScheduleInfoViewHolder
import holders.ScheduleMoreViewModel
import app.billing.ui.IapOptionDialog
import app.ui.jobs.JobViewHolder
import labelsheet.LabelsSheet
import app.premium.PremiumGate
import rules.InputTypeRule
import app.form.IndexedPropertyDelegate
import app.form.InputField
import app.form.InputType
import app.form.ViewTransition
import validators.FieldValidator
import views.ViewLookup
import ai.taldatec.app.R
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.ui.account.ChangePasswordActivity
import ai.taldatec.app.ui.account.ChangePasswordTask
import ai.taldatec.app.ui.account.ForgotPasswordActivity
import ai.taldatec.app.ui.account.ForgotPasswordTask
import ai.taldatec.app.ui.account.RegisterActivity
import ai.taldatec.app.ui.account.ResetPasswordActivity
import ai.taldatec.app.ui.account.UpdateInfoActivity
import ai.taldatec.app.ui.account.UpdateInfoTask
import ai.taldatec.app.ui.home.components.InfoChipView
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.ScheduleStatusCallback
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.a_2
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Shared click listener for several screens; [kind] selects which handler runs for [target].
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * v is the clicked view. The branches for kinds 10, 13, 16 and 17 dereference it with !!, so
     * they throw NullPointerException if it arrives null; every other branch ignores it.
     */
    override fun onClick(v: View?) {
        // Kinds 0 to 28 have their own branches. Any other value, including negatives, falls to
        // the else branch and is treated as a BucketCategoryDialog.
        when (kind) {
            0 -> {
                val holder = target as SettingsMoreViewModel
                // The old value is captured before flipping it, so the panel visibility is taken
                // from the new state. Example: domain false becomes true, the panel turns VISIBLE
                // and the arrow turns to 180 degrees over 150 ms; the next click restores GONE and
                // 0 degrees.
                val expanded = holder.domain
                holder.domain = !expanded
                holder.storeOnClickJobConfig.visibility = if (!expanded) View.VISIBLE else View.GONE
                // Reads domain after the write, so the arrow always matches the state just set.
                // The animation starts from the current rotation, so a quick second click reverses
                // it midway.
                holder.arrowView.animate().rotation(if (holder.domain) 180f else 0f).setDuration(150L).start()
            }
            // No action beyond the cast.
            1 -> target as ScheduleTimeDialog
            // Closes the time dialog with no other effect.
            2 -> (target as ScheduleTimeDialogBase).dismiss()
            3 -> {
                val progressView = target as ProgressView
                // Invokes the nullable callback with the view itself; when none is set the click
                // does nothing.
                progressView.k2?.invoke(progressView)
            }
            4 -> (target as SearchableDropdown).handleClick()
            5 -> {
                val chip = target as FilterLabelChipView
                // Same forwarding pattern: the chip passes itself, and a null callback makes the
                // click a no-op.
                chip.clickCallback?.invoke(chip)
            }
            // Triggers the chip's own click handling rather than handling the click here.
            6 -> (target as InfoChipView).performClick()
            7 -> {
                val picker = target as KontactPickerActivity
                val intent = Intent()
                // The selection is returned under the "extra_selected_contacts" key, which the
                // launching screen must read under the same name.
                intent.putExtra("extra_selected_contacts", picker.n())
                // -1 is Activity.RESULT_OK. setResult has to run before finish for the result to
                // reach the caller.
                picker.setResult(-1, intent)
                picker.finish()
            }
            8 -> {
                val holder = target as ExpandableActionCardViewHolder
                // The dismissal is persisted before the card is hidden, so the card stays
                // dismissed and does not reappear later.
                holder.settingsLazy.value.setBackupBannerDismissed(true)
                holder.hideCard()
            }
            9 -> {
                val chip = target as ChipView
                // Passes the chip and its item's action type; the action type is null when the
                // chip has no item.
                chip.onChipClick?.invoke(chip, chip.item?.actionType)
            }
            10 -> {
                // The clicked view anchors the popup, so this branch throws if v is null.
                val anchor = v!!
                val inflater = LayoutInflater.from((target as JobViewHolder).hostContext())
                // Inflated with a null parent, so the popup supplies its own size instead of using
                // parent layout params.
                val view = inflater.inflate(R.layout.filter_chip_label, null, false)
                // A missing child view throws at once and names the resource, so a layout mismatch
                // fails here instead of at the first use of label.
                val label = ViewLookup.findChild(view, R.id.filter_chip_text) as AppCompatTextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.filter_chip_text)
                    )
                val layout = view as LinearLayout
                // -2 is WRAP_CONTENT for both width and height, so the popup sizes to the chip.
                val popup = PopupWindow(layout, -2, -2)
                val tag = anchor.tag
                // Safe cast: if the anchor's tag is not a LabelEntity, text stays null and no tint
                // is applied. The popup then shows an empty label in the layout's default colours.
                val entity = tag as? LabelEntity
                val text: String? = entity?.name
                if (entity != null) {
                    val colorCode = entity.colorCode
                    if (colorCode != null) {
                        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. It throws
                        // IllegalArgumentException on anything else, and that exception escapes
                        // onClick.
                        val color = Color.parseColor(colorCode)
                        layout.backgroundTintList = ColorStateList.valueOf(color)
                        // One derived colour list tints both the text and its compound drawable,
                        // so they stay matched against the label's background.
                        val colors = ChipColors.tintFor(color)
                        label.setTextColor(colors)
                        label.setCompoundDrawableTintList(colors)
                    }
                }
                label.text = text
                // Focusable is set before the popup is shown so it takes effect for this showing
                // and the popup receives input focus.
                popup.isFocusable = true
                popup.showAsDropDown(anchor)
            }
            11 -> {
                val sheet = target as LabelsSheet
                val manager = sheet.hostFragmentManager
                // Without a host manager the sheet is not removed, but onDismiss still runs below.
                if (manager != null) {
                    // Remove this fragment from its manager with the close transition (8194).
                    val transaction = a_2(manager)
                    transaction.f = 8194
                    transaction.i(sheet)
                    transaction.f(false)
                    manager.N()
                }
                // Runs whether or not the removal above happened.
                sheet.onDismiss?.invoke()
            }
            12 -> {
                val dialog = target as IapOptionDialog
                // The option is marked selected before the listener runs, so the callback sees the
                // selected state.
                dialog.select(true)
                dialog.onSelected?.invoke(dialog)
            }
            13 -> {
                val holder = target as AttachmentViewHolder
                // Kinds 13, 16 and 17 pass both the holder and the clicked view. Kinds 14, 15, 18
                // and 19 pass only the holder. In every case a null callback leaves the click
                // unhandled.
                holder.clickCallback?.invoke(holder, v!!)
            }
            14 -> {
                val holder = target as BucketViewHolder
                holder.clickCallback?.invoke(holder)
            }
            15 -> {
                val holder = target as ScheduleMoreViewModel
                holder.clickCallback?.invoke(holder)
            }
            16 -> {
                val holder = target as RecipientInputHolder
                holder.clickCallback?.invoke(holder, v!!)
            }
            17 -> {
                val holder = target as RecipientInfoViewHolder
                holder.clickCallback?.invoke(holder, v!!)
            }
            18 -> {
                val holder = target as RecipientMoreViewHolder
                holder.clickCallback?.invoke(holder)
            }
            19 -> {
                val holder = target as ScheduleInfoViewHolder
                holder.clickCallback?.invoke(holder)
            }
            20 -> {
                val activity = target as ChangePasswordActivity
                // The confirm field receives the new-password input as an extra argument. It also
                // uses its own validator and a false flag, unlike the two fields above it.
                val fields = listOf(
                    ViewTransition(activity.binding.currentPasswordInput, activity.binding.currentPasswordLayout, InputField(FieldValidator(9))),
                    ViewTransition(activity.binding.newPasswordInput, activity.binding.newPasswordLayout as TextInputLayout, InputField(
                        InputTypeRule(InputType.PASSWORD), FieldValidator(9), IndexedPropertyDelegate(0, 1), IndexedPropertyDelegate(0, 0))),
                    ViewTransition(activity.binding.confirmPasswordInput, activity.binding.confirmPasswordLayout, activity.binding.newPasswordInput, InputField(FieldValidator(8), false)),
                )
                // Validate every field so each one shows its error.
                var valid = true
                for (field in fields) {
                    // `and` is an infix function, not the short-circuit &&, so validateField runs
                    // for each field even after one fails. Example: an empty current password and
                    // a mismatched confirmation are both flagged, valid ends false and nothing
                    // launches.
                    valid = valid and !validateField(field, true).hasError
                }
                if (valid) {
                    val viewModel = activity.viewModel
                    // Null text becomes an empty string, so the task always receives non-null
                    // values.
                    val currentPassword = activity.binding.currentPasswordInput.text?.toString() ?: ""
                    val newPassword = activity.binding.newPasswordInput.text?.toString() ?: ""
                    // The task runs in the view model's scope, so its lifetime is tied to the view
                    // model rather than to the activity or this listener.
                    Builders.launch(viewModel.viewModelScope, null, null, ChangePasswordTask(viewModel, currentPassword, newPassword, null), 3)
                }
            }
            21 -> {
                val activity = target as ForgotPasswordActivity
                val fields = listOf(
                    ViewTransition(activity.binding.emailInput as TextInputEditText, activity.binding.emailLayout as TextInputLayout, InputField(
                        InputTypeRule(InputType.EMAIL), FieldValidator(9))),
                )
                var valid = true
                // One email field, checked with the same non-short-circuit loop as the other
                // forms.
                for (field in fields) {
                    valid = valid and !validateField(field, true).hasError
                }
                if (valid) {
                    val viewModel = activity.viewModel
                    val email = (activity.binding.emailInput as TextInputEditText).text?.toString() ?: ""
                    // Starts the request only after the email passed validation, with null text
                    // turned into an empty string.
                    Builders.launch(viewModel.viewModelScope, null, null, ForgotPasswordTask(viewModel, email, null), 3)
                }
            }
            22 -> {
                val activity = target as RegisterActivity
                val fields = listOf(
                    ViewTransition(activity.binding.firstNameInput as TextInputEditText, activity.binding.firstNameLayout as TextInputLayout, InputField(FieldValidator(9))),
                    ViewTransition(activity.binding.lastNameInput as TextInputEditText, activity.binding.lastNameLayout as TextInputLayout, InputField(FieldValidator(9))),
                    ViewTransition(activity.binding.emailInput as TextInputEditText, activity.binding.emailLayout as TextInputLayout, InputField(
                        InputTypeRule(InputType.EMAIL), FieldValidator(9))),
                    ViewTransition(activity.binding.passwordInput as TextInputEditText, activity.binding.passwordLayout as TextInputLayout, InputField(
                        InputTypeRule(InputType.PASSWORD), FieldValidator(9), IndexedPropertyDelegate(0, 1), IndexedPropertyDelegate(0, 0))),
                    ViewTransition(activity.binding.confirmPasswordInput as TextInputEditText, activity.binding.confirmPasswordLayout as TextInputLayout, activity.binding.passwordInput as TextInputEditText, InputField(FieldValidator(8), false)),
                )
                var valid = true
                for (field in fields) {
                    valid = valid and !validateField(field, true).hasError
                }
                if (valid) {
                    // The intent action picks the flow. The guest-upgrade action calls
                    // upgradeGuest; any other action, including none, calls register. Both receive
                    // email, password, first name and last name in that order.
                    if (activity.intent.action == "ACTION_SIGN_IN_GUEST_UPGRADE") {
                        activity.viewModel.upgradeGuest(
                            (activity.binding.emailInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.passwordInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.firstNameInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.lastNameInput as TextInputEditText).text?.toString() ?: "",
                        )
                    } else {
                        activity.viewModel.register(
                            (activity.binding.emailInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.passwordInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.firstNameInput as TextInputEditText).text?.toString() ?: "",
                            (activity.binding.lastNameInput as TextInputEditText).text?.toString() ?: "",
                        )
                    }
                }
            }
            23 -> {
                val activity = target as ResetPasswordActivity
                val fields = listOf(
                    ViewTransition(activity.binding.passwordInput as TextInputEditText, activity.binding.passwordLayout as TextInputLayout, InputField(
                        InputTypeRule(InputType.PASSWORD), FieldValidator(9), IndexedPropertyDelegate(0, 1), IndexedPropertyDelegate(0, 0))),
                    ViewTransition(activity.binding.confirmPasswordInput as TextInputEditText, activity.binding.confirmPasswordLayout as TextInputLayout, activity.binding.passwordInput as TextInputEditText, InputField(FieldValidator(8), false)),
                )
                var valid = true
                for (field in fields) {
                    valid = valid and !validateField(field, true).hasError
                }
                if (valid) {
                    // The call needs both the email and the reset token held by the activity. If
                    // either is null, nothing happens even though the fields passed, and no error
                    // is shown.
                    activity.email?.let { email ->
                        activity.resetToken?.let { token ->
                            val viewModel = activity.viewModel
                            // Arguments go in the order token, email, password, confirmation; the
                            // confirmation value is sent as typed, after validation.
                            viewModel.resetPassword(
                                token,
                                email,
                                (activity.binding.passwordInput as TextInputEditText).text?.toString() ?: "",
                                (activity.binding.confirmPasswordInput as TextInputEditText).text?.toString() ?: "",
                            )
                        }
                    }
                }
            }
            24 -> {
                val activity = target as UpdateInfoActivity
                val fields = listOf(
                    ViewTransition(activity.binding.firstNameInput as TextInputEditText, activity.binding.firstNameLayout as TextInputLayout, InputField(FieldValidator(9))),
                    ViewTransition(activity.binding.lastNameInput as TextInputEditText, activity.binding.lastNameLayout as TextInputLayout, InputField(FieldValidator(9))),
                )
                var valid = true
                for (field in fields) {
                    valid = valid and !validateField(field, true).hasError
                }
                if (valid) {
                    val viewModel = activity.viewModel
                    val first = (activity.binding.firstNameInput as TextInputEditText).text?.toString() ?: ""
                    val last = (activity.binding.lastNameInput as TextInputEditText).text?.toString() ?: ""
                    // Both names are validated before launching, and null text is sent as empty
                    // strings.
                    Builders.launch(viewModel.viewModelScope, null, null, UpdateInfoTask(viewModel, first, last, null), 3)
                }
            }
            25 -> {
                val activity = target as RecipientListActivity
                // The recipient-list action runs behind PremiumGate.requireAccess, with a
                // RecipientListCallback bound to this activity.
                PremiumGate.requireAccess(activity.accessManager(), activity, null, RecipientListCallback(activity, 16), 6)
            }
            26 -> {
                val activity = target as ScheduleActivity
                // The mode is read once here, but the later mode branches read mode.value again. A
                // change in between would be seen by those branches.
                val action = activity.viewModel.mode.value
                // Modes 0 and 2 take the save path and mode 1 goes to edit handling; any other
                // mode value makes the click do nothing.
                if (action == 0 || action == 2) {
                    val isNew = activity.isNewJob()
                    val job = activity.currentJob()
                    // Conditions are tested top-down, so the mode branches run only when the job
                    // status is not 0, 3 or 1. Example: mode 0, status 2 and an existing job show
                    // a confirmation dialog with callback kind 1; the same case for a new job sets
                    // status 1 and saves it directly.
                    when {
                        job.status == 0 -> {
                            if (isNew) {
                                // A new job with status 0 gets a dialog with two
                                // ScheduleStatusCallbacks (kinds 2 and 3); an existing one gets a
                                // dialog with a single callback (kind 4).
                                AlertDialogs.show(
                                    activity, activity.getString(2131952851), null, activity.getString(2131951687),
                                    activity.getString(2131952215), activity.getString(2131952126),
                                    ScheduleStatusCallback(job, activity, 2), ScheduleStatusCallback(job, activity, 3),
                                    null, null, 1796,
                                )
                            } else {
                                AlertDialogs.show(
                                    activity, activity.getString(2131952859), null, activity.getString(2131951694),
                                    activity.getString(2131952216), activity.getString(2131951933),
                                    ScheduleStatusCallback(job, activity, 4), null, null, null, 1924,
                                )
                            }
                        }
                        job.status == 3 -> {
                            if (isNew) {
                                // A new job with status 3 gets a two-callback dialog (kinds 5 and
                                // 0), mirroring the status 0 case.
                                AlertDialogs.show(
                                    activity, activity.getString(2131952852), null, activity.getString(2131951688),
                                    activity.getString(2131952215), activity.getString(2131952127),
                                    ScheduleStatusCallback(job, activity, 5), ScheduleStatusCallback(job, activity, 0),
                                    null, null, 1796,
                                )
                            } else {
                                // An existing job with status 3 gets a dialog without callbacks,
                                // so it only informs.
                                AlertDialogs.show(
                                    activity, activity.getString(2131952859), null, activity.getString(2131951694),
                                    activity.getString(2131951972), null, null, null, null, null, 2020,
                                )
                            }
                        }
                        job.status == 1 -> {
                            if (isNew) {
                                // A new job with status 1 is written back with status 1 and saved
                                // without any dialog.
                                job.status = 1
                                activity.updateJob(job)
                            } else {
                                AlertDialogs.show(
                                    activity, activity.getString(2131952859), null, activity.getString(2131951694),
                                    activity.getString(2131951972), null, null, null, null, null, 2020,
                                )
                            }
                        }
                        // In mode 2, a new job whose status is outside 0, 1 and 3 gets no dialog
                        // and no save.
                        activity.viewModel.mode.value == 2 -> {
                            if (!isNew) {
                                AlertDialogs.show(
                                    activity, activity.getString(2131952859), null, activity.getString(2131951694),
                                    activity.getString(2131951972), null, null, null, null, null, 2020,
                                )
                            }
                        }
                        activity.viewModel.mode.value == 0 -> {
                            if (!isNew) {
                                AlertDialogs.show(
                                    activity, activity.getString(2131952859), null, activity.getString(2131951694),
                                    activity.getString(2131952216), activity.getString(2131951933),
                                    ScheduleStatusCallback(job, activity, 1), null, null, null, 1924,
                                )
                            } else {
                                // A new job in mode 0 is set to status 1 and saved directly.
                                job.status = 1
                                activity.updateJob(job)
                            }
                        }
                    }
                } else {
                    // Only mode 1 reaches edit handling; mode values other than 0, 1 and 2 fall
                    // through silently.
                    if (action == 1) activity.handleEditMode()
                }
            }
            27 -> {
                val fragment = target as SettingsJobConfigFragment
                val access = fragment.premiumAccessManager
                val context = fragment.requireContext()
                // Checks premium access from the fragment's context, using a fixed
                // ActionCallbackStub as the follow-up.
                PremiumGate.checkAccess(access, context, ActionCallbackStub(11))
            }
            28 -> {
                val dialog = target as BucketSettingsDialog
                val manager = dialog.hostFragmentManager
                if (manager != null) {
                    // Remove this fragment from its manager with the close transition (8194).
                    val transaction = a_2(manager)
                    transaction.f = 8194
                    transaction.i(dialog)
                    transaction.f(false)
                    // Unlike the else branch, this dialog has no dismissal callback to run after
                    // removal.
                    manager.N()
                }
            }
            else -> {
                // Any unmatched kind arrives here. The cast throws ClassCastException if target is
                // not a BucketCategoryDialog.
                val dialog = target as BucketCategoryDialog
                val manager = dialog.hostFragmentManager
                if (manager != null) {
                    // Remove this fragment from its manager with the close transition (8194).
                    val transaction = a_2(manager)
                    transaction.f = 8194
                    transaction.i(dialog)
                    transaction.f(false)
                    manager.N()
                }
                // The dismissal callback runs even when no host manager was found to remove the
                // dialog.
                dialog.onDismiss?.invoke()
            }
        }
    }
}
