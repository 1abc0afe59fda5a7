package ai.taldatec.app.ui.components.recipientpicker.help

import ai.taldatec.app.R
import ai.taldatec.core.model.channel.ChannelType
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectFromAppHelpActivityTest {

    @Test
    fun aChannelsHelpListsItsStepsAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SelectFromAppHelpActivity::class.java)
            .putExtra("EXTRA_CHANNEL_TYPE", ChannelType(id = 1, name = "WhatsApp"))
        val help = Robolectric.buildActivity(SelectFromAppHelpActivity::class.java, intent).setup().get()

        // the channel's row, then each section's header and screenshots (direct message, broadcast
        // list), then the tips' header
        assertEquals(6, help.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
        assertEquals("Select from WhatsApp", help.findViewById<MaterialButton>(R.id.button_open_app)!!.text)
        help.findViewById<MaterialButton>(R.id.button_close)!!.performClick()
        assertTrue(help.isFinishing)
    }
}
