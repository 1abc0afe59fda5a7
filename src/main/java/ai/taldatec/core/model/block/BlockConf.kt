/*
 * Holds Gson-exposed delay and retry settings for one block.
 */
package ai.taldatec.core.model.block

import com.google.gson.annotations.Expose

data class BlockConf(
    @Expose var delayBeforeStart: Long = 0,
    @Expose var delayAfterFinish: Long = 0,
    @Expose var delayBeforeRetry: Long = 0,
    @Expose var totalRetryCount: Long = 0,
    @Expose var ignoreRunningSpeed: Boolean = false
) {
    /**
     * Declared outside the constructor, so data-class equals and copy ignore it.
     */
    @Expose
    var blockId: Long? = null
}
