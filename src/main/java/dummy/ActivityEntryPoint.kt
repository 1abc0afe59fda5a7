package dummy

import ai.taldatec.app.ui.utility.dummy.DummyActivity

/** The activity component's members injection of DummyActivity. */
interface ActivityEntryPoint {
    fun injectDummyActivity(activity: DummyActivity)
}
