/*
 * Decides what a tap on a contact row does, based on the selection mode read from
 * KontactPickerConfig.item. Single mode returns the tapped contact to the caller at once and
 * closes the picker, Multiple mode toggles the row, and Custom mode toggles it only while the
 * limit allows. Every path except a refused Custom tap ends by refreshing the activity title.
 */
package app.contacts.picker

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionMode
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import kontactpicker.KontactPickerConfig

/**
 * Click handler for a picker row. The selection mode is read from
 * KontactPickerConfig.item on every click, so the current setting always applies.
 */
class ContactSelectionHandler(
    val contactListActivity: KontactPickerActivity
) : Function3<MyContacts, Int, View, Unit> {
    override fun invoke(contact: MyContacts, position: Int, view: View) {
        val activity = contactListActivity

        val pickerItem = KontactPickerConfig.item

        when (val mode = pickerItem.selectionMode) {

            // =========================
            // SINGLE CLICK MODE
            // =========================
            is SelectionMode.Single -> {

                // Flips the contact's flag and adds it to the activity's selected list before the
                // result extra is built from selectedContactsResult().
                contact.isSelected = !contact.isSelected

                activity.selectedContacts.add(contact)

                val intent = Intent().apply {
                    putExtra(
                        "extra_selected_contacts",
                        activity.selectedContactsResult()
                    )
                }
                // The result goes back as RESULT_OK with the extra above; updateTitle below still
                // runs after finish is requested.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

            // =========================
            // MULTIPLE MODE (NO LIMIT)
            // =========================
            is SelectionMode.Multiple -> {

                activity.toggleSelection(contact, view)
            }

            // =========================
            // CUSTOM LIMIT MODE
            // =========================
            is SelectionMode.Custom -> {

                val pickerItem = KontactPickerConfig.item
                // This branch only runs when the mode is Custom, so the cast matches the mode
                // matched above.
                val customSelectionMode = pickerItem.selectionMode as SelectionMode.Custom

                // check limit
                if (
                    activity.selectedContacts.size >= customSelectionMode.limit &&
                    !contact.isSelected
                ) {
                    // A new contact is refused once the selection already holds limit entries, but
                    // an already selected one can still be tapped to deselect it. With limit 3 and
                    // 3 selected, tapping an unselected contact shows limitMsg formatted with 3
                    // and stops.
                    Toast.makeText(
                        activity,
                        String.format(
                            pickerItem.limitMsg,
                            customSelectionMode.limit
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                    // Returning here skips updateTitle, since the selection did not change.
                    return
                }

                activity.toggleSelection(contact, view)
            }
        }

        activity.updateTitle()
    }
}
