/*
 * Bundles a job row with the rows loaded alongside it so that the whole group can pass through an
 * Android Parcel and be turned into a core Job. The Parcel constructor and writeToParcel handle
 * the same eight fields in the same order. CREATOR is how Android rebuilds an instance from a
 * parcel. getAsCoreModel converts the job entity first, then sets each child collection on that
 * Job from the converted child models or rows.
 */
package ai.taldatec.app.data.local.models

import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.mutators.LocalObjectMutator
import ai.taldatec.core.model.job.Job
import android.os.Parcel
import android.os.Parcelable

class JobModel() : LocalObjectMutator<Job>, Parcelable {
    var entity: JobEntity? = null
    var tasks: List<TaskModel>? = null
    var jobRecipients: List<JobRecipientEntity>? = null
    var recipients: List<RecipientModel>? = null
    var schedules: List<ScheduleModel>? = null
    var channelConfigs: List<ChannelConfigEntity>? = null
    var config: JobConfigEntity? = null
    var labels: List<LabelEntity>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read. A list written as null comes back as null, not as an empty list.
     */
    constructor(parcel: Parcel) : this() {
        entity = parcel.readParcelable(JobEntity::class.java.classLoader)
        tasks = parcel.createTypedArrayList(TaskModel.CREATOR)
        jobRecipients = parcel.createTypedArrayList(JobRecipientEntity.CREATOR)
        recipients = parcel.createTypedArrayList(RecipientModel.CREATOR)
        schedules = parcel.createTypedArrayList(ScheduleModel.CREATOR)
        channelConfigs = parcel.createTypedArrayList(ChannelConfigEntity.CREATOR)
        config = parcel.readParcelable(JobConfigEntity::class.java.classLoader)
        labels = parcel.createTypedArrayList(LabelEntity.CREATOR)
    }

    override fun getAsCoreModel(): Job {
        // entity must be set beforehand, or the !! throws NullPointerException. Each null child
        // list becomes an empty mutable list, so a model with null tasks and two labels yields a
        // Job with zero tasks and two labels. config stays null when absent.
        return entity!!.getAsCoreModel().also { job: Job ->
            job.tasks = tasks?.map { it.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
            job.recipients = recipients?.map { it.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
            job.channelConfigs = channelConfigs?.map { it.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
            job.labels = labels?.map { it.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
            job.schedules = schedules?.map { it.getAsCoreModel() }?.toMutableList() ?: mutableListOf()
            job.config = config?.getAsCoreModel()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(entity, flags)
        parcel.writeTypedList(tasks)
        parcel.writeTypedList(jobRecipients)
        parcel.writeTypedList(recipients)
        parcel.writeTypedList(schedules)
        parcel.writeTypedList(channelConfigs)
        parcel.writeParcelable(config, flags)
        parcel.writeTypedList(labels)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR lets Android's Parcelable machinery find it as a static field
     * on JobModel.
     */
    companion object CREATOR : Parcelable.Creator<JobModel> {
        override fun createFromParcel(parcel: Parcel): JobModel {
            return JobModel(parcel)
        }

        override fun newArray(size: Int): Array<JobModel?> {
            return arrayOfNulls(size)
        }
    }


}
