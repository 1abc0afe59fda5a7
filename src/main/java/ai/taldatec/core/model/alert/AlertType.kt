/*
 * Defines integer alert-kind constants numbered 0 through 2.
 */
package ai.taldatec.core.model.alert

object AlertType {
    const val NO_ALERT = 0
    const val ON_SCREEN = 1
    const val NOTIFICATION = 2
}
