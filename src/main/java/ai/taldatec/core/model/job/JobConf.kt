/*
 * Optional job settings; every field defaults to null, so JobConf() builds an empty one.
 */
package ai.taldatec.core.model.job

data class JobConf(var id: Long? = null,
                   var speedMultiplier: Float? = null,
                   var triggerType: Int? = null,
                   var alertType: Int? = null,
                   var alertBeforeInMillis: Long? = null)
