/*
 * Holds a flow definition for Gson: the @Expose fields carry the ids, flags and settings. The
 * launcher, operator, finisher, sender and switcher Block objects and jobTasks carry no @Expose,
 * so a Gson instance built to serialize only @Expose fields leaves them out.
 */
package ai.taldatec.core.model.flow

import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.job.JobTask
import com.google.gson.annotations.Expose
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class Flow {
    @Expose var id: Long? = null

    @Expose
    var title: String? = null

    @Expose
    var description: String? = null

    @Expose
    var group: Int? = null

    /**
     * Type has only source retention, so it marks this Int as a FlowType value for readers and
     * tools but checks nothing at runtime; the default 0 equals FlowType.SENDER.
     */
    @Type @Expose
    var type:Int = 0
    @Expose var channel: Int? = null

    @Expose var launcherBlockId: Long? = null
    @Expose var operatorBlockId: Long? = null
    @Expose var finisherBlockId: Long? = null
    @Expose var senderBlockId: Long? = null
    @Expose var switcherBlockId: Long? = null

    @Expose var supportsAttachment: Boolean? = null

    @Expose var supportsPollMultipleOptions: Boolean? = null

    @Expose var supportsMultiSelection: Boolean? = null

    @Expose var supportsMultipleIterations: Boolean? = null

    @Expose var supportsAccountSwitching: Boolean? = null

    var launcher: Block? = null
    var operator: Block? = null
    var finisher: Block? = null
    var sender: Block? = null
    var switcher: Block? = null

    @Expose var action: Int? = null
    @Expose var batchSize: Int? = null
    var jobTasks: MutableList<JobTask>? = null

    /** Values are the constants in [FlowType]. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
