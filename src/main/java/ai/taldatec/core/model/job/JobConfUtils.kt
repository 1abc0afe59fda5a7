/*
 * A JobConf counts as empty when it is null or when speedMultiplier, triggerType and alertType are
 * all null; id and alertBeforeInMillis are not checked.
 */
package ai.taldatec.core.model.job

object JobConfUtils {

    fun JobConf?.isNullOrEmpty(): Boolean {
        return if (this == null) true else
            speedMultiplier == null
                    && triggerType == null
                    && alertType == null
    }

}
