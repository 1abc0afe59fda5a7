/*
 * Declares the data-access contract for jobs and their daily schedules, alarms, labels,
 * recipients, flows, buckets, variables and activity events, as method signatures only. Every
 * member except getJobModelsLive and getDailySchedulesLive is a suspend function, so it must be
 * called from a coroutine or another suspend function; those two return LiveData that callers
 * observe instead. Default argument values declared here apply to every implementing class,
 * because Kotlin does not let an overriding function redeclare defaults.
 */
package ai.taldatec.app.data.repository

import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.local.entities.variable.VariableEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.BlockModel
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import ai.taldatec.core.model.bucket.BucketMessage
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.flow.Flow
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import ai.taldatec.core.model.localize.Localize
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup

import androidx.lifecycle.LiveData

interface DataRepository {

    suspend fun insertJobData(job: Job, metadata: JobMetadata): Long

    suspend fun insertJob(job: Job, metadata: JobMetadata): Long

    /**
     * Unlike insertJob and insertJobData, which return a Long, updateJob returns a JobUpdatePlan,
     * so the caller gets a structured result back rather than a number.
     */
    suspend fun updateJob(job: Job, metadata: JobMetadata): JobUpdatePlan

    suspend fun deleteJob(job: Job)

    suspend fun deleteJobs(jobs: List<Job>)

    suspend fun updateJobStatus(job: Job, status: Int, metadata: JobMetadata)

    /**
     * Takes only an id and a status, with no Job or JobMetadata as updateJobStatus needs, and
     * returns an Int, so it can be called where no Job object is loaded.
     */
    suspend fun sysUpdateJobStatus(id: Long, status: Int): Int

    suspend fun clearPendingJobAlarms(job: Job)

    suspend fun clearPendingJobDailySchedules(job: Job)

    suspend fun getPendingJobAlarmsCount(jobId: Long): Int

    suspend fun getPendingJobSchedulesCount(jobId: Long): Int

    /**
     * The chunk methods share the version, chunkCount and chunkIndex parameters;
     * insertMainJobDailySchedulesChunk takes a List<DailyScheduleEntity> of the same type this
     * returns, so a chunk read here can be passed on with the same three values.
     */
    suspend fun getMainJobDailySchedulesChunk(
        job: Job, version: Int, chunkCount: Int, chunkIndex: Int
    ): List<DailyScheduleEntity>

    suspend fun getNewJobDailySchedules(
        job: Job, version: Int
    ): List<DailyScheduleEntity>

    suspend fun insertMainJobDailySchedules(job: Job)

    suspend fun insertMainJobDailySchedulesChunk(
        job: Job,
        version: Int, chunkCount: Int, chunkIndex: Int,
        mainDailySchedulesChunk: List<DailyScheduleEntity>
    ): List<DailyScheduleEntity>

    suspend fun insertNewJobDailySchedules(
        job: Job, version: Int,
        newDailySchedules: List<DailyScheduleEntity>
    ): List<DailyScheduleEntity>

    /**
     * Takes chunkCount and chunkIndex but no version, unlike the get and insert chunk methods.
     */
    suspend fun updateMainJobSchedulesDates(
        job: Job, chunkCount: Int, chunkIndex: Int,
    )

    suspend fun updateNewJobSchedulesDates(job: Job)

    suspend fun updateJobArchive(
        job: Job, archived: Boolean, metadata: JobMetadata
    )

    /**
     * Like sysUpdateJobStatus, this works from a bare id and returns an Int instead of taking a
     * Job and JobMetadata.
     */
    suspend fun sysUpdateJobArchive(id: Long, archived: Boolean): Int

    suspend fun getJobById(id: Long): Job?

    suspend fun getJobModelById(id: Long): JobModel?

    suspend fun getJobModels(
        statuses: ArrayList<Int>, archived: Boolean,
        orderByLatest: Boolean = true, pageSize: Int = 25, pageIndex: Int = 0
    ): List<JobModel>

    /**
     * The status parameter is spelled statues here and in getJobModelCount but statuses in
     * getJobModels, so callers using named arguments must match each method's spelling. A call
     * that omits the last three arguments gets orderByLatest true, pageSize 25 and pageIndex 0.
     */
    fun getJobModelsLive(
        statues: ArrayList<Int>, archived: Boolean,
        orderByLatest: Boolean = true, pageSize: Int = 25, pageIndex: Int = 0
    ): LiveData<List<JobModel>>

    /**
     * Returns a list of StatusCount rather than a single number, and takes no paging arguments.
     */
    suspend fun getJobModelCount(
        statues: ArrayList<Int>,
        archived: Boolean,
    ): List<StatusCount>

    suspend fun getDailyScheduleModelByTimeInMillis(
        jobId: Long, timeInMillis: Long, pending: Boolean
    ): DailyScheduleModel?

    suspend fun getDailyScheduleModelByDayInYear(
        jobId: Long, dayOfYear: Int, year: Int, pending: Boolean
    ): DailyScheduleModel?

    suspend fun insertDailySchedule(dailySchedule: DailyScheduleEntity): Long

    suspend fun getJobDailyScheduleModels(
        jobId: Long,
        pending: Boolean
    ): List<DailyScheduleModel>

    /**
     * jobId defaults to null, so a call that omits it passes no job value; pageSize defaults to
     * 100 here, four times the job-model default of 25.
     */
    suspend fun getDailySchedules(
        pending: Boolean = true,
        orderByLatest: Boolean = true,
        jobId: Long? = null,
        pageSize: Int = 100,
        pageIndex: Int = 0
    ): List<DailyScheduleModel>


    /**
     * Unlike getDailySchedules, this LiveData variant has no jobId parameter.
     */
    fun getDailySchedulesLive(
        pending: Boolean = true,
        orderByLatest: Boolean = true,
        pageSize: Int = 100,
        pageIndex: Int = 0
    ): LiveData<List<DailyScheduleModel>>

    suspend fun getDailySchedule(id: Long): DailyScheduleModel?

    suspend fun deleteDailySchedule(dailySchedule: DailyScheduleEntity)

    suspend fun deleteDailySchedules(dailySchedules: List<DailyScheduleEntity>)

    suspend fun updateDailySchedule(dailySchedule: DailyScheduleEntity)

    suspend fun insertLabelCategory(category: LabelCategory): Long

    suspend fun updateLabelCategory(category: LabelCategory)

    suspend fun deleteLabelCategory(category: LabelCategory)

    suspend fun getLabelCategories(): List<LabelCategory>

    suspend fun insertLabel(label: Label): Long

    /**
     * Getters declared with a nullable list, such as List<Label>?, allow an implementation to
     * return null as well as an empty list, so callers must handle both.
     */
    suspend fun getLabels(categoryId: Long?): List<Label>?

    suspend fun updateLabel(label: Label)

    suspend fun deleteLabel(label: Label)

    suspend fun deleteLabels(labels: List<Label>)


    suspend fun getRecipientLists(categoryId: Int?): List<Recipient>?

    suspend fun getRecipientList(id: Long): Recipient?

    suspend fun insertRecipientList(recipient: Recipient): Long

    suspend fun updateRecipientList(recipient: Recipient)

    suspend fun deleteRecipientLists(recipients: List<Recipient>)

    suspend fun getRecipientGroups(): List<RecipientGroup>?


    suspend fun insertRecipient(recipient: Recipient): Long

    suspend fun updateRecipient(recipient: Recipient)

    suspend fun deleteRecipients(recipients: List<Recipient>)

    /**
     * Returns a List<Long> for the whole batch rather than the single Long that insertRecipient
     * returns.
     */
    suspend fun insertBulkRecipients(recipients: List<Recipient>): List<Long>


    /**
     * Alarms are read as AlarmModel but written through updateAlarm as AlarmEntity. In
     * getPendingAlarms, status defaults to 0 and limit to null, so a call with no arguments passes
     * no limit value.
     */
    suspend fun getAlarmById(id: Long): AlarmModel?

    suspend fun getPendingAlarms(
        maxTimeInMillis: Long = System.currentTimeMillis(),
        status: Int = 0,
        limit: Int? = null
    ): List<AlarmModel>


    /**
     * maxTimeInMillis defaults to System.currentTimeMillis(), which Kotlin evaluates at each call
     * that omits it, so the cutoff is the moment of that call; limitGroups defaults to 10 here but
     * to 50 in deletePendingDuplicateOccurrenceAlarms.
     */
    suspend fun getPotentialDuplicateOccurrenceAlarms(
        maxTimeInMillis: Long = System.currentTimeMillis(),
        limitGroups: Int = 10
    ): List<AlarmModel>


    /**
     * Both claim methods take an alarm id and return only a Boolean; tryClaimAlarmForDispatch also
     * takes queuedTimeInMillis, which defaults to the time of the call.
     */
    suspend fun tryClaimAlarmForExecution(
        alarmId: Long
    ): Boolean


    suspend fun deletePendingDuplicateOccurrenceAlarms(
        cutoffMs: Long,
        limitGroups: Int = 50
    ): Int

    suspend fun tryClaimAlarmForDispatch(
        alarmId: Long,
        queuedTimeInMillis: Long = System.currentTimeMillis()
    ): Boolean

    suspend fun updateAlarm(alarm: AlarmEntity)


    /**
     * The flow list getters return FlowModel items while getFlow returns a single nullable Flow;
     * flowType defaults to 0 in getFlow, getChannelFlows and getActionFlows.
     */
    suspend fun getFlows(): List<FlowModel>?


    suspend fun getFlow(
        channelTypeId: Int,
        recipientGroupId: Int,
        actionTypeId: Int,
        flowType: Int = 0
    ): Flow?


    suspend fun getChannelFlows(channelTypeId: Int, flowType: Int = 0): List<FlowModel>?


    suspend fun getActionFlows(actionTypeId: Int, flowType: Int = 0): List<FlowModel>?


    suspend fun insertFlow(flow: Flow): Long

    suspend fun getChannelTypes(): List<ChannelType>?

    suspend fun getActionsTypes(): List<ActionType>?

    suspend fun getLocalize(channelType: Int, text: String): Localize?

    suspend fun loadData()

    /**
     * These two take a model and return nothing, so anything they load reaches the caller only
     * through the passed object or through other side effects.
     */
    suspend fun loadBlockDetailsRecursive(model: BlockModel)

    suspend fun loadFlowDetails(model: FlowModel)
    suspend fun loadFlatData()
    suspend fun loadResources()

    suspend fun backupData()

    suspend fun backupResources()

    /**
     * getVariables returns VariableEntity objects, while insertOrUpdateVariable takes the name and
     * value as plain Strings.
     */
    suspend fun getVariables(): List<VariableEntity>?

    suspend fun insertOrUpdateVariable(name: String, value: String)

    suspend fun recoverVariables()


    suspend fun getBucketCategories(): List<BucketCategory>?

    suspend fun getBuckets(categoryId: Long?): List<Bucket>?

    suspend fun getBucketMessages(bucketId: Long?): List<BucketMessage>?

    suspend fun insertBucketCategory(category: BucketCategory): Long

    suspend fun insertBucket(bucket: Bucket): Long

    suspend fun insertBucketMessage(message: BucketMessage): Long

    suspend fun updateBucketCategory(category: BucketCategory)

    suspend fun updateBucket(bucket: Bucket)

    suspend fun updateBucketMessage(message: BucketMessage)

    suspend fun deleteBucketCategory(category: BucketCategory)

    suspend fun deleteBuckets(buckets: List<Bucket>)

    suspend fun deleteBucket(bucket: Bucket)

    suspend fun deleteBucketMessages(messages: List<BucketMessage>)

    suspend fun deleteBucketMessage(message: BucketMessage)

    suspend fun insertBulkBucketMessages(messages: List<BucketMessage>): List<Long>

    /**
     * parentId defaults to null, so a call that omits it passes no parent.
     */
    suspend fun insertBlock(block: Block, parentId: Long? = null): Long

    suspend fun insertActivityEvent(event: ActivityEventEntity)

    /**
     * Defaults to 50 events, while pruneActivityEventsKeepLatest defaults to keeping 200.
     */
    suspend fun getLatestActivityEvents(limit: Int = 50): List<ActivityEventModel>

    suspend fun countUnreadActivityEvents(): Int

    /**
     * Neither sinceMs nor needsAttentionStatuses has a default, so each call must supply both.
     */
    suspend fun countNeedsAttentionActivitySince(
        sinceMs: Long,
        needsAttentionStatuses: List<Int>,
    ): Int

    /**
     * readAt defaults to the time of the call when omitted, and the Int count is returned to the
     * caller.
     */
    suspend fun markActivityEventsRead(ids: List<Long>, readAt: Long = System.currentTimeMillis()): Int

    suspend fun pruneActivityEventsKeepLatest(keep: Int = 200)
}
