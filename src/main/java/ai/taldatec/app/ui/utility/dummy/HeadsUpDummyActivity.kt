package ai.taldatec.app.ui.utility.dummy

import android.os.Bundle
import androidx.activity.ComponentActivity

/**
 * The full-screen intent of the run notifications, which makes them show as heads-up: opened, it
 * closes at once.
 */
class HeadsUpDummyActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
