/*
 * Declares a source-retained Type annotation that is discarded after compilation.
 */
package ai.taldatec.core.model.alert

object Alert {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
