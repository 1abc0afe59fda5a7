package app.picker

import android.view.MenuItem
import android.view.View
import app.dispatch.MenuPicker

/** Told by a [MenuPicker] before it opens and when an item is picked. */
interface MenuPickerListener {
    /** Returning true takes the opening over: the picker then opens nothing itself. */
    fun onShowRequested(menuPicker: MenuPicker): Boolean

    fun onItemSelected(menuPicker: MenuPicker, anchor: View, item: MenuItem)
}
