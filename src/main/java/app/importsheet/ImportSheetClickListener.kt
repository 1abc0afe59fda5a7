/*
 * Dispatches clicks from the recipient import sheet to actions on its RecipientSelectionSheet,
 * choosing the action by the integer code given at construction. Some codes switch pages or
 * dismiss the sheet, one launches a spreadsheet file picker, one fills the preview page from the
 * import result, and others open feature-gated pickers or a preview gate. The save path (code 8)
 * reads the name and value inputs, validates each field, optionally checks phone numbers against
 * the selected country, and turns the entries that pass into Recipient objects for the sheet's
 * callback. All state lives on the fragment, so its binding must be non-null whenever a handler
 * that touches it runs.
 */
package app.importsheet

import ai.taldatec.core.model.recipient.Recipient
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.country.Country
import app.delegate.JobFormatter
import app.dialog.DialogHelper
import app.form.InputType
import app.form.ItemState
import app.form.ViewTransition
import app.automation.showFeatureRecipientLists
import app.style.ActionStyle
import app.ui.hideKeyboard
import app.validation.splitEntries
import app.validation.validateField
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.launch

/**
 * One instance is attached per button, and action stays fixed for the listener's lifetime, so the
 * same view always triggers the same branch.
 */
class ImportSheetClickListener(
    val fragment: RecipientSelectionSheet,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Returns to the first page without resetting the motion axis, unlike the preview
                // transition at code 3.
                fragment.showPage(0, resetMotionAxis = false)
            }

            1 -> fragment.dismissAllowingStateLoss()
            // The MIME list admits CSV and both Excel formats, and also generic binary because
            // some providers report spreadsheets that way.
            2 -> fragment.importFilePicker.launcher.launch(
                arrayOf(
                    "text/csv",
                    "application/csv",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-excel",
                    "application/octet-stream"
                )
            )

            3 -> {
                // With no import result yet there is nothing to preview, so the click is ignored.
                val result = fragment.importResult ?: return
                val spec = fragment.importSpec ?: fragment.buildImportSpec()
                // Preview rows are built only once and cached on the fragment, so returning to
                // this page reuses them instead of rebuilding them from the result.
                if (fragment.previewRows.isEmpty()) {
                    fragment.previewRows = fragment.buildPreviewRows(result, spec)
                }
                fragment.showPage(2, resetMotionAxis = true)
                // The binding is dereferenced with !!, so this branch must only run while the
                // sheet's view exists.
                fragment.binding!!.bucketItems.progressView.hide()
                fragment.binding!!.bucketItems.emptyView.setVisibility(
                    if (fragment.previewRows.isEmpty()) View.VISIBLE else View.GONE
                )
                // Replace the adapter contents with the preview rows.
                val rows = fragment.previewRows
                val adapter = fragment.rowAdapter
                // The whole list is swapped at once, which is why the adapter is told that all of
                // its data changed rather than given per-item updates.
                adapter.items.clear()
                adapter.items.addAll(rows)
                adapter.notifyDataSetChanged()
                // Button texts and the summary are refreshed after the adapter holds the new rows,
                // so they reflect the current preview.
                fragment.bindButtonTexts()
                fragment.updateSummaryLabel()
            }

            4 -> {
                fragment.showPage(0, resetMotionAxis = false)
                // Coming back to the first page recomputes the attention label, which may have
                // changed while the preview was shown.
                fragment.updateNeedAttentionLabel()
            }

            5 -> {
                // Device collection suspends, so it runs in the view lifecycle scope and is
                // cancelled if the sheet's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.collectRecipientsFromDevice()
                }
            }

            6 -> {
                fragment.featureGate.showFeatureRecipientLists(
                    fragment.requireContext(),
                    ActionStyle.ALERT,
                    PickerFragmentAction(fragment, 19)
                )
            }

            7 -> {
                fragment.featureGate.showFeatureRecipientLists(
                    fragment.requireContext(),
                    ActionStyle.ALERT,
                    PickerFragmentAction(fragment, 18)
                )
            }

            8 -> {
                // The keyboard is hidden before any validation so that error hints and dialogs are
                // not covered.
                fragment.binding!!.saveButton.hideKeyboard()
                // Saving needs a selected group for the recipients' group id; without one the
                // click does nothing.
                val group = fragment.selectedGroup ?: return
                val groupId = group.id
                val isAutoTag = fragment.binding!!.autoChip.isChecked
                val name = (fragment.binding!!.nameInput.text ?: "").toString()
                // The input type comes from the value field's tag and is null when the tag is not
                // an InputType, which skips phone validation below.
                val intent = fragment.binding!!.valueInput.tag as? InputType
                val value = fragment.binding!!.valueInput.text?.toString().orEmpty()
                val pendingItems = ArrayList<ViewTransition>()
                val channelInfo = fragment.rowFormatter.resolveFields(
                    fragment.requireContext(),
                    fragment.channel,
                    fragment.selectedGroup?.id
                )
                // When resolveFields returns at least one value field, recipients are built from
                // the validated value choices; otherwise they are built from the names alone.
                val needsCountryCode = !channelInfo.valueFields.isNullOrEmpty()

                // Each resolved field becomes a transition from the input to its target view: the
                // container in auto-tag mode and the text layout otherwise, with inlineError
                // following isAutoTag.
                for (field in channelInfo.nameFields.orEmpty()) {
                    val targetView: View = if (isAutoTag)
                        fragment.binding!!.nameContainer
                    else
                        fragment.binding!!.nameLayout
                    pendingItems.add(
                        ViewTransition(
                            from = fragment.binding!!.nameInput,
                            to = targetView,
                            data = field
                        ).also {
                            it.inlineError = isAutoTag
                        }
                    )
                }

                for (field in channelInfo.valueFields.orEmpty()) {
                    val targetView: View = if (isAutoTag)
                        fragment.binding!!.valueContainer
                    else
                        fragment.binding!!.valueLayout
                    pendingItems.add(
                        ViewTransition(
                            from = fragment.binding!!.valueInput,
                            to = targetView,
                            data = field
                        ).also {
                            it.inlineError = isAutoTag
                        }
                    )
                }

                val labels = splitEntries(name, isAutoTag)
                    .toMutableList()
                val phoneNumbers = splitEntries(value, isAutoTag)
                    .toMutableList()
                val choices = ArrayList<ItemState>()
                var enabled = true

                for (item in pendingItems) {
                    // The flag passed to validateField is the inverse of inlineError, so in
                    // auto-tag mode errors are reported through the inline target views handled
                    // below.
                    val result = validateField(item, !item.inlineError)
                    // Saving stays possible only if every field reports required, because any
                    // single false result clears enabled.
                    enabled = enabled and result.required
                    // Only value-field results supply choices, and each choice is tagged with its
                    // transition so the phone check can later find the view that shows its hint.
                    if (result.transition.from == fragment.binding!!.valueInput) {
                        result.choices.forEach { choice ->
                            choice.transition = result.transition
                        }
                        choices.addAll(result.choices)
                    }
                    // Without inline errors there is no separate hint view to update, so the loop
                    // moves on.
                    if (!item.inlineError) {
                        continue
                    }
                    // A passing field clears and hides its inline hint, while a failing one falls
                    // through and shows result.hint.
                    if (result.required) {
                        (item.to as? TextView)?.apply {
                            text = null
                            setVisibility(View.GONE)
                        }
                        continue
                    }
                    (item.to as? TextView)?.apply {
                        text = result.hint
                        setVisibility(View.VISIBLE)
                    }
                }

                // Phone validation runs only when every field passed and the value input is tagged
                // as a phone number.
                if (enabled && intent == InputType.PHONE_NUMBER) {
                    choices.forEachIndexed { _, choice ->
                        // Without auto-tag the number is prefixed with the selected country's dial code.
                        val phone = if (!isAutoTag) {
                            // A picker with null items is given an empty list first, and its first
                            // item, if any, is taken as the selected entry.
                            val picker = fragment.getDataPicker()
                            var pickerItems = picker.items
                            if (pickerItems == null) {
                                pickerItems = ArrayList()
                                picker.items = pickerItems
                            }
                            val selected = if (pickerItems.isEmpty()) {
                                null
                            } else {
                                var currentItems = picker.items
                                if (currentItems == null) {
                                    currentItems = ArrayList()
                                    picker.items = currentItems
                                }
                                currentItems[0]
                            }
                            // When the selected entry is not a Country, the label is used
                            // unchanged.
                            val country = selected as? Country
                            if (country == null) {
                                choice.label
                            } else {
                                com.google.android.gms.internal.ads.a_2.i(
                                    country.dialCode,
                                    choice.label
                                )
                            }
                        } else {
                            choice.label
                        }
                        // Only choices still marked required are parsed; the others count as
                        // invalid straight away.
                        val valid = if (choice.required) {
                            try {
                                // In auto-tag mode no default region is passed, so each entry is
                                // parsed without a country from the picker.
                                val defaultCountry = if (!isAutoTag) {
                                    val picker = fragment.getDataPicker()
                                    var pickerItems = picker.items
                                    if (pickerItems == null) {
                                        pickerItems = ArrayList()
                                        picker.items = pickerItems
                                    }
                                    val selected = if (pickerItems.isEmpty()) {
                                        null
                                    } else {
                                        var currentItems = picker.items
                                        if (currentItems == null) {
                                            currentItems = ArrayList()
                                            picker.items = currentItems
                                        }
                                        currentItems[0]
                                    }
                                    (selected as Country).iso2Code
                                } else {
                                    null
                                }
                                val parsed = fragment.getPrefsHolder().parse(phone, defaultCountry)
                                val isValid = fragment.getPrefsHolder().isValidNumber(parsed)
                                // A valid number replaces the choice label with its E.164 form,
                                // and this rewritten label is the value that goes into the
                                // Recipient below.
                                if (isValid) {
                                    choice.label = fragment.getPrefsHolder()
                                        .format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
                                }
                                isValid
                            } catch (ex: Exception) {
                                // Parse failures show the exception message in a dialog only in
                                // manual mode; in auto-tag mode the entry is silently marked
                                // invalid.
                                if (!isAutoTag) {
                                    val message = ex.message ?: ""
                                    DialogHelper.showMessage(
                                        fragment.requireContext(),
                                        message,
                                        0,
                                        fragment.binding!!.errorView
                                    )
                                }
                                false
                            }
                        } else {
                            false
                        }
                        // An invalid choice loses required, so it is left out of the results, and
                        // it gains enabled and a hint so it can be picked as the first enabled
                        // choice whose hint is shown inline.
                        if (!valid) {
                            choice.required = false
                            choice.enabled = true
                            choice.hint = fragment.requireContext()
                                .getString(2131952873)
                            if (!isAutoTag) {
                                fragment.binding!!.valueLayout.error =
                                    fragment.requireContext().getString(2131952873)
                            }
                        } else if (!isAutoTag) {
                            fragment.binding!!.valueLayout.error = null
                            fragment.binding!!.valueLayout.setErrorEnabled(false)
                        }
                    }

                    // After the check, saving goes ahead if at least one choice is still valid.
                    // For example, with three numbers of which one fails, two recipients are
                    // produced.
                    enabled = choices.any(ItemState::required)
                    val defaultChoice = choices.firstOrNull()
                    val transition = defaultChoice?.transition
                    val first = choices.find(ItemState::enabled)

                    // The inline hint is updated only for the first choice's transition, and only
                    // in auto-tag mode, where inlineError is set.
                    if (transition != null && transition.inlineError) {
                        if (enabled) {
                            (transition.to as? TextView)?.apply {
                                text = null
                                setVisibility(View.GONE)
                            }
                        } else {
                            (transition.to as? TextView)?.apply {
                                text = first?.hint
                                setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }

                // If validation left nothing to save, the sheet stays open with its errors shown
                // and no callback is made.
                if (!enabled) {
                    return
                }

                // Choices are paired with names by position, so the i-th surviving choice takes
                // the i-th entry from labels. When there are fewer names than numbers, the extra
                // recipients get a null name.
                val results: MutableList<Recipient> = if (needsCountryCode) {
                    choices.mapIndexed { index, choice ->
                        if (!choice.required) {
                            return@mapIndexed null
                        }
                        val label = labels.getOrNull(index)
                        Recipient(
                            null,
                            label,
                            label,
                            choice.label,
                            fragment.selectedGroup!!.id,
                            fragment.channel.id
                        )
                    }.filterNotNull().toMutableList()
                } else {
                    // Without value fields, each name becomes a recipient with an empty value
                    // string.
                    labels.mapIndexed { _, recipientValue ->
                        Recipient(
                            null,
                            recipientValue,
                            recipientValue,
                            "",
                            fragment.selectedGroup!!.id,
                            fragment.channel.id
                        )
                    }.toMutableList()
                }

                // The sheet closes only when a callback is set and it returns false.
                val delivered = fragment.recipientsCallback
                // When no callback is set, the sheet stays open after saving.
                if (delivered != null && !delivered.invoke(results)) {
                    fragment.dismissAllowingStateLoss()
                }
            }

            else -> {
                // Any other action code shows the bulk import preview gate, but only when the auto
                // chip is unchecked. The same proceed action is passed both as the primary action
                // and as the last argument.
                if (!fragment.binding!!.autoChip.isCheckedState()) {
                    val proceedAction = PickerFragmentAction(fragment, 15)
                    fragment.featureGate.showPreviewGate(
                        "feature_import_bulk",
                        fragment.requireContext(),
                        ActionStyle.DEFAULT,
                        proceedAction,
                        JobFormatter(
                            fragment.powerToolPreviewSessionId,
                            null,
                            null,
                            "feature_import_bulk",
                            60000L
                        ),
                        proceedAction
                    )
                }
            }
        }
    }
}
