/*
 * Provides one single-argument function object per actionId, handling events on the recipient
 * sheet. Id 0 starts the file import for a picked Uri, and id 1 validates contacts from the
 * phonebook picker and delivers them as recipients. Ids 2 and 6 add or remove a row's recipient in
 * the sheet's items when its box changes, matching by equality and by id respectively. Id 3 and
 * any unlisted id answer whether a row's recipient is selected, also by equality and by id. Id 4
 * refreshes the dialog state, and id 5 gates the recipient-lists feature.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import ai.taldatec.core.model.recipient.Recipient
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.automation.showFeatureRecipientLists
import app.dialog.DialogContextAction
import app.dialog.DialogHelper
import cards.setCardEnabled
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import app.country.CountryDetector
import dialogactions.DefaultDialogAction
import kotlinx.coroutines.launch
import app.recipients.row.RecipientRowView
import styles.AppBootstrap
import java.lang.ref.WeakReference
import java.util.ArrayList

class RecipientSelectionAction(
    private val fragment: RecipientSelectionSheet,
    private val actionId: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        val q = fragment
        when (actionId) {
            0 -> {
               val uri = input as Uri
                // The import page replaces the card. The card is disabled, page 2 is shown with
                // its action button and progress hidden, and ImportFileContinuation runs in the
                // view lifecycle scope.
                q.binding.submitButton.setViewsEnabledAndVisibleVarargs(true)
                setCardEnabled(q.binding.cardView, false)
                q.showPage(2, true)
                q.binding.action.actionButton.visibility = View.GONE
                ProgressView.reset(q.binding.action.title)
                q.binding.action.progressView.visibility = View.GONE
                q.viewLifecycleOwner.lifecycleScope
                    .launch(block = ImportFileContinuation(q, uri))
            }
            1 -> {
                val selectedPhones = input as ArrayList<MyContacts>?

                val weakActivity = WeakReference(q.requireActivity())
                val invalidContacts = arrayListOf<MyContacts>()
                val allSelectedRecipients = ArrayList<Recipient>()

                selectedPhones?.forEach { myContact ->
                    val recipientName = myContact.contactName.orEmpty()
                    val recipientAddress = myContact.contactNumber.orEmpty()
                    var parsedNumber: PhoneNumber? = null
                    // Any exception from country detection, parsing or validation marks the
                    // contact invalid instead of stopping the loop.
                    val phoneNumberIsValid =
                        try {
                            val countryInfo =
                                CountryDetector.detectCountry(
                                    q.requireContext(),
                                    q.settingStore,
                                )
                            parsedNumber = q.prefsHolder.parse(
                                recipientAddress,
                                countryInfo?.isoCode,
                            )
                            q.prefsHolder.isValidNumber(parsedNumber)
                        } catch (_: Exception) {
                            false
                        }

                    if (!phoneNumberIsValid) invalidContacts.add(myContact)
                    else {
                        // Only valid numbers reach this point, so parsedNumber is set. The raw
                        // address is kept alongside its E164 form.
                        val formattedNumber = q.prefsHolder.format(parsedNumber, PhoneNumberFormat.E164)

                        val selectedRecipient = Recipient(
                            null,
                            recipientName,
                            recipientAddress,
                            formattedNumber,
                            q.groups
                                .find { group -> group.id == 2 }
                                ?.id,
                            q.channel.id
                        )

                        allSelectedRecipients.add(
                            selectedRecipient,
                        )
                    }
                }

                if (allSelectedRecipients.isNotEmpty()) {
                    // A missing callback counts as consumed, so only an explicit false result
                    // dismisses the sheet here.
                    val consumed = q.recipientsCallback?.invoke(allSelectedRecipients) ?: true
                    if (!consumed) {
                        q.dismissAllowingStateLoss()
                    }
                } else {
                    // No valid recipients, just dismiss
                    q.dismissAllowingStateLoss()
                }

                if (invalidContacts.isNotEmpty()) {
                    // Each invalid contact's name goes on its own line of the warning message.
                    val invalidReceiversName =
                        invalidContacts.joinToString("\n") { it.contactName.orEmpty() }

                    weakActivity.get()?.let {
                        DialogHelper.showConfirmBottomSheet(
                            context = it,
                            title = q.getString(R.string.invalid_numbers_warning_title),
                            message = q.getString(
                                R.string.invalid_numbers_warning_message,
                                invalidReceiversName,
                            ),
                            positiveText = q.getString(R.string.generic_understand_button_label),
                            negativeText = q.getString(R.string.help_menu_title),
                            positiveClickListener = DialogContextAction(it, 2),
                            negativeClickListener = DefaultDialogAction(8),
                        )
                    }
                }
            }
            2 -> {
                val view = input as RecipientRowView
                val recipient = (view.payload as Recipient?)

                if (recipient != null) {
                    val isChecked = view.isBoxChecked
                    if (isChecked) {
                        // Membership is decided by equality, so a recipient already in items is
                        // not added twice.
                        if (!q.items.contains(recipient)) {
                            q.items.add(recipient)
                        }
                    } else {
                        q.items.remove(recipient)
                    }
                }

                // The count label is refreshed even when the row carries no recipient.
                q.updateCountLabel()
            }
            3 -> {
                val view = input as RecipientRowView
                val recipient = (view.payload as Recipient?)

                // Tells the list whether the row shows as selected, using equality with items.
                return recipient != null && q.items.contains(recipient)
            }
            4 -> {
               // The boolean is only cast and its value is not used. The dialog state is
               // recomputed from the sheet.
               input as Boolean
                q.updateDialogState()
            }
            5 -> {
                input as ProgressView

                // PickerFragmentAction 22 is unlisted in that class, so the action given to the
                // gate opens the channel picker.
                showFeatureRecipientLists(
                    q.premiumGate,
                    q.requireContext(),
                    AppBootstrap.ALERT,
                    PickerFragmentAction(q, 22),
                )
            }
            6 -> {
                val view = input as RecipientRowView
                val recipient = (view.payload as Recipient?)

                recipient?.let {
                    val isChecked = view.isBoxChecked

                    if (!isChecked) {
                        // Matching here is by id, unlike id 2. Items without an id are left out of
                        // the comparison by mapNotNull.
                        val toRemove = q.items.find { it.id == recipient.id }
                        toRemove?.let {
                            q.items.remove(toRemove)
                        }
                    } else {
                        if(!q.items.mapNotNull { it.id }.contains(recipient.id)) {
                            q.items.add(recipient)
                        }
                    }
                }

                q.updateCountLabel()
            }
            else -> {
                val v = input as RecipientRowView

                val recipient = (v.payload as Recipient?)
                return recipient?.let {
                    // This is the id-based counterpart of id 3, and a row without a recipient
                    // reports false.
                    q.items.mapNotNull { model -> model.id }
                        .contains(recipient.id)
                } ?: false
            }
        }

        return Unit
    }
}
