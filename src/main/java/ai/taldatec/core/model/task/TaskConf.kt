/*
 * Optional per-task settings, where each null field means the setting is unset.
 */
package ai.taldatec.core.model.task

data class TaskConf(
    var id: Long? = null,
    var iterations: Int? = null,
    var switchAccount: Boolean? = null,
    var multipleOptions: Boolean?  = null,
    var randomMessage: Boolean?  = null
)
