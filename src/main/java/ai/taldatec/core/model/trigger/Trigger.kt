/*
 * Lets lint restrict annotated Int values to the TriggerType constants.
 */
package ai.taldatec.core.model.trigger

import androidx.annotation.IntDef

object Trigger {
    @IntDef(
        TriggerType.AUTOMATIC,
        TriggerType.MANUAL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
