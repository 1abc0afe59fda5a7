package app.variables

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.app.TaldaTecApp
import android.app.Activity
import android.os.Looper
import app.language.LanguageCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VariableRulesTest {

    @Test
    fun aMentionRunsFromItsAtSignToTheCursorAndEndsAtASpace() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = MessageInputEditText(activity, Robolectric.buildAttributeSet().build())
        input.setText("hi @ab")
        input.setSelection(6)
        assertEquals(3..6, input.findMentionRange(input.text))
        input.setText("hi @a b")
        input.setSelection(7)
        assertNull(input.findMentionRange(input.text))
        input.setText("hi ab")
        input.setSelection(5)
        assertNull(input.findMentionRange(input.text))
    }

    @Test
    fun theSuggestionsAreTheKeysOfTheAppsLanguageNarrowedAsTyped() {
        val app = RuntimeEnvironment.getApplication() as TaldaTecApp
        app.settings().language = LanguageCatalog.getLanguages().first { it.androidCode == "fr" }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = MessageInputEditText(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(input)
        shadowOf(Looper.getMainLooper()).idle()
        input.showMentionSuggestions("@mon_pr")
        val list = input.mentionPopup!!.listView!!.adapter
        assertEquals(listOf("@mon_prénom"), (0 until list.count).map { list.getItem(it) })
        // nothing matching closes the list
        input.showMentionSuggestions("@my_")
        assertEquals(false, input.mentionPopup!!.isShowing)
    }

    @Test
    fun theTimeAndDateTimeVariablesAreOfferedToo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = MessageInputEditText(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(input)
        shadowOf(Looper.getMainLooper()).idle()
        input.showMentionSuggestions("@date_t")
        val list = input.mentionPopup!!.listView!!.adapter
        assertEquals(listOf("@date_time", "@date_time_12h", "@date_time_24h"), (0 until list.count).map { list.getItem(it) })
    }
}
