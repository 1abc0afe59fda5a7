/*
 * Lets the search action expand and, on collapse, points the adapter back at the full contactList
 * and redraws it, undoing any filtered view.
 */
package app.contacts.picker

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import android.view.MenuItem

class SearchCollapseListener(val activity: KontactPickerActivity) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        // Returning true allows the expansion to proceed.
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        activity.adapter?.apply {
            items = activity.contactList
            notifyDataSetChanged() // Refresh the list
        }
        return true
    }
}
