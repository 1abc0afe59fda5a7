/*
 * Declares three marker annotations, all with source retention, so none survives into compiled
 * classes.
 */
package ai.taldatec.core.model.repeat

object Repeat {
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
    annotation class Day

    @Retention(AnnotationRetention.SOURCE)
    annotation class End

    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
