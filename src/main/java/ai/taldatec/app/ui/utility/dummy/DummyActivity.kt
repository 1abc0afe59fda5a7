package ai.taldatec.app.ui.utility.dummy

import android.app.Activity
import android.os.Bundle

/**
 * The accessibility service's way back into the app (its bootstrapClass): started into the app's
 * task after a selection in a channel app, it closes at once, so the app's screen that started the
 * selection (the recipient picker) is in front again.
 */
class DummyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
