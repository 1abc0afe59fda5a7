package app.variables

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import ai.taldatec.core.model.recipient.Recipient
import android.app.Activity
import app.profile.variables.ProfileVariables
import app.profile.variables.RecipientVariables
import app.profile.variables.SystemVariables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VariableRulesTest {

    private val app = RuntimeEnvironment.getApplication()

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
    fun theListShowsAStoredValueAndTheSampleRecipientsNameOnly() {
        val recipient = Recipient(name = "Ada Lovelace")
        assertEquals("Ada", variableValue(RecipientVariables.firstName, app, "", recipient)!!.value)
        assertEquals("Lovelace", variableValue(RecipientVariables.lastName, app, "", recipient)!!.value)
        assertEquals("", variableValue(RecipientVariables.lastName, app, "", Recipient(name = "Ada"))!!.value)
        // a user-defined variable with no value saved yet, and one whose value comes at sending
        assertNull(variableValue(ProfileVariables.myFirstName, app, "", recipient))
        assertNull(variableValue(SystemVariables.supportLink, app, "", recipient))
    }
}
