/*
 * Describes a job as a data class of nullable lists and settings, and derives its earliest
 * schedule time. The generated equals, hashCode and copy use the constructor properties only, so
 * the computed nextScheduleTimeInMillis takes no part in them.
 */
package ai.taldatec.core.model.job

import ai.taldatec.core.model.channel.ChannelConf
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.schedule.Schedule
import ai.taldatec.core.model.task.Task
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

data class Job (
        var id: Long? = null,
        var title: String? = null,
        var recipients: List<Recipient>? = null,
        var tasks: List<Task>? = null,
        var channelConfigs: List<ChannelConf>? = null,
        var schedules: List<Schedule>? = null,
        var labels: List<Label>? = null,
        var config: JobConf? = null,
        @Status var status:Int? = null,
        var archived: Boolean? = null) {

    /**
     * Returns the smallest non-null currentTimeInMillis among the schedules. It returns null when
     * schedules is null or empty, or when no schedule has a time set; for example, times 500, null
     * and 200 give 200.
     */
    val nextScheduleTimeInMillis: Long?
        get() {
            var nextScheduleTimeInMillis: Long? = null
            if (schedules != null) {
                val scheduleTimeInMillisList = ArrayList<Long>()
                // The !! is needed because schedules is a var property, which Kotlin cannot
                // smart-cast after the null check.
                for (schedule in schedules!!) {
                    if (schedule.currentTimeInMillis != null)
                        scheduleTimeInMillisList.add(schedule.currentTimeInMillis!!)
                }
                for (scheduleTimeInMillis in scheduleTimeInMillisList) {
                    if (nextScheduleTimeInMillis == null
                            || nextScheduleTimeInMillis > scheduleTimeInMillis)
                        nextScheduleTimeInMillis = scheduleTimeInMillis
                }
            }
            return nextScheduleTimeInMillis
        }

    /** Values are the constants in [JobStatus]. */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Status
}
