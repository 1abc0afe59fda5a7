/*
 * Receives the fetched contacts, appends them to the activity's contactList, then hides the
 * progress bar, refreshes the title and redraws the adapter. startTime must be a millisecond clock
 * reading taken when fetching began.
 */
package app.contacts.picker

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.MyContacts
import android.view.View
import android.widget.Toast
import app.contacts.util.logMessage

class ContactsFetchHandler(val activity: KontactPickerActivity, val startTime: Long) : Function1<List<MyContacts>, Unit> {
    override fun invoke(result: List<MyContacts>) {
        // Appends rather than replaces, so any contacts already in the list stay.
        activity.contactList.addAll(result)

        val end = System.currentTimeMillis()
        // For example, a start of 1000 and an end of 1450 give 450 ms.
        val fetchTime = end - startTime

        if (activity.debugMode) {
            Toast.makeText(
                activity,
                "Fetching Completed in $fetchTime ms",
                Toast.LENGTH_LONG
            ).show()
            logMessage("Fetching Completed in $fetchTime ms")
        }

        activity.binding.progressBar.visibility = View.GONE
        activity.updateTitle()
        activity.adapter?.notifyDataSetChanged()
    }
}
