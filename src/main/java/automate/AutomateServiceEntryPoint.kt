package automate

/** The singleton component's members injection of AutomateServiceReceiver (named in its implements list). */
interface AutomateServiceEntryPoint {
    fun injectAutomateServiceReceiver(receiver: AutomateServiceReceiver)
}
