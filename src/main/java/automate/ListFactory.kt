package automate

import ai.taldatec.core.data.CoreDataPort

/**
 * What the app hands the accessibility service at its bootstrap (AutomateBootstrapReceiver fills
 * it before ACTION_BOOTSTRAP_READY): the core data port and the class named in the bridge
 * preferences (null when never written).
 */
object ListFactory {
    @Volatile
    var coreDataPort: CoreDataPort? = null

    @Volatile
    var receiverClassName: String? = null
}
