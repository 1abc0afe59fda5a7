package app.selection

import android.view.View
import app.dispatch.SearchableDropdown
import app.items.ContactItem

/** What a SearchableDropdown tells its owner: an item chosen, a search submitted. */
interface SelectionListener {
    fun onSelection(picker: SearchableDropdown, anchor: View, item: ContactItem)

    fun onQuery(picker: SearchableDropdown?, query: String?)
}
