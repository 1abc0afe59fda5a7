/*
 * Integer values for Flow.type; 0, SENDER, is that field's default.
 */
package ai.taldatec.core.model.flow

object FlowType {
    const val SENDER = 0
    const val SELECTOR = 1
}
