/*
 * Integer codes for automatic and manual triggers, listed in Trigger.Type.
 */
package ai.taldatec.core.model.trigger

object TriggerType {
    const val AUTOMATIC: Int = 0
    const val MANUAL: Int = 1
}
