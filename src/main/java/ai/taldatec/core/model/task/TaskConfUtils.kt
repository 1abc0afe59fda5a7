/*
 * Treats a TaskConf as empty when it is null or when every field except id is null.
 */
package ai.taldatec.core.model.task

object TaskConfUtils {
    fun TaskConf?.isNullOrEmpty(): Boolean = if (this == null) {
        true
    } else {
        iterations == null && switchAccount == null && multipleOptions == null && this.randomMessage == null
    }
}
