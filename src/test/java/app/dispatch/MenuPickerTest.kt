package app.dispatch

import ai.taldatec.app.R
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.picker.MenuPickerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuPickerTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_TaldaTec)
    private val picked = ArrayList<MenuItem>()
    private val listener = object : MenuPickerListener {
        override fun onShowRequested(menuPicker: MenuPicker) = false
        override fun onItemSelected(menuPicker: MenuPicker, anchor: View, item: MenuItem) {
            picked += item
        }
    }

    @Test
    fun aTapOnTheAnchorListsTheMenuAndATapOnARowPicksIt() {
        val anchor = Button(context)
        val picker = MenuPicker(context, 1, anchor, listener)
        picker.inflateMenu(R.menu.menu_account)

        anchor.performClick()
        ShadowLooper.idleMainLooper()

        val list = picker.bottomDialog.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(picker.items.size, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(listOf((picker.items[1] as MenuItem).itemId), picked.map { it.itemId })
        assertFalse(picker.isAnyShowing())
    }

    @Test
    fun theMenuEntriesAreListedAndAnIdPicksItsEntry() {
        val picker = MenuPicker(context, 4, Button(context), listener)
        picker.inflateMenu(R.menu.menu_account_guest)

        assertEquals(listOf(R.id.upgrade_account, R.id.logout), picker.items.map { (it as MenuItem).itemId })
        assertTrue(picker.findItemById(R.id.logout) != null)
        assertEquals(R.id.logout, picked.single().itemId)
    }
}
