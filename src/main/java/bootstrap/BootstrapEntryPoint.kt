package bootstrap

import ai.taldatec.app.module.common.AutomateBootstrapReceiver

/** The singleton component's members injection of AutomateBootstrapReceiver. */
interface BootstrapEntryPoint {
    fun injectAutomateBootstrapReceiver(receiver: AutomateBootstrapReceiver)
}
