/*
 * Declares the local persistence contract the app's data layer calls into: manual and block-based
 * transactions, bookkeeping of data-source codes, versions, backups and bulk clears, and insert,
 * update, delete and query operations for alarms, jobs, schedules, tasks, buckets, recipients,
 * labels, flows, blocks, localization and activity events. Most members take a leading
 * mainDatabase flag that defaults to true, so one implementation serves two database targets
 * chosen on each call. Writes take entity classes. Most reads return model classes, though some
 * return entities. The two LiveData queries and the transaction members are plain functions, while
 * the rest suspend and must be called from a coroutine.
 */
package ai.taldatec.app.data.local.datasource

import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.block.BlockConfigEntity
import ai.taldatec.app.data.local.entities.block.BlockEntity
import ai.taldatec.app.data.local.entities.block.BlockInputEntity
import ai.taldatec.app.data.local.entities.block.BlockTypeEntity
import ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity
import ai.taldatec.app.data.local.entities.bucket.BucketEntity
import ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity
import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity
import ai.taldatec.app.data.local.entities.flow.FlowEntity
import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity
import ai.taldatec.app.data.local.entities.label.LabelEntity
import ai.taldatec.app.data.local.entities.localize.LocalizeEntity
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientEntity
import ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleEntity
import ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity
import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import ai.taldatec.app.data.local.entities.task.TaskConfigEntity
import ai.taldatec.app.data.local.entities.task.TaskEntity
import ai.taldatec.app.data.local.entities.variable.VariableEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.BlockModel
import ai.taldatec.app.data.local.models.BucketCategoryModel
import ai.taldatec.app.data.local.models.BucketModel
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.local.models.LabelCategoryModel
import ai.taldatec.app.data.local.models.LabelModel
import ai.taldatec.app.data.local.models.LocalizeModel
import ai.taldatec.app.data.local.models.RecipientModel
import ai.taldatec.core.model.job.Job

import androidx.lifecycle.LiveData

/**
 * Kotlin forbids overriding functions from redeclaring default values, so the defaults written
 * here hold for every implementation when called through this type. Because mainDatabase comes
 * first and has a default, a caller that keeps it must pass later arguments by name, as in
 * insertAlarm(entity = alarm).
 */
interface LocalDataSource {


    /**
     * Not suspending, so it runs on the calling thread. The flag picks which database's
     * transaction is opened, and the matching setTransactionSuccessful and endTransaction calls
     * need the same value, or they address the other database.
     */
    fun beginTransaction(
        mainDatabase: Boolean
    )


    /**
     * Belongs after the transactional work and before endTransaction, with the mainDatabase value
     * that was passed to beginTransaction.
     */
    fun setTransactionSuccessful(
        mainDatabase: Boolean
    )

    /**
     * Place this in a finally block after beginTransaction. Otherwise an exception thrown by the
     * work skips it and leaves the transaction open.
     */
    fun endTransaction(
        mainDatabase: Boolean
    )

    /**
     * Runnable.run is not a suspend function, so body cannot call the suspending members of this
     * interface directly; inTransaction exists for that case. Nothing is returned, so any result
     * must be written to a variable outside body.
     */
    fun runInTransaction(
        mainDatabase: Boolean, body: Runnable
    )

    /** Unlike the members above, suspends: runs [block] in one transaction, joining one that the caller's coroutine holds. */
    suspend fun <T> inTransaction(mainDatabase: Boolean, block: suspend () -> T): T

    /**
     * Called with no argument, clearUserData() acts on the database selected by true. The other
     * clear members (clearDataTypes, clearFlows, clearBlocks, clearLabels, clearLocalizations)
     * share that default.
     */
    suspend fun clearUserData(
        mainDatabase: Boolean = true
    )

    suspend fun clearDataTypes(
        mainDatabase: Boolean = true
    )

    /**
     * Takes no database flag, so which database it reads and writes is fixed inside the
     * implementation, not chosen by the caller. The only input is inverseBackup, which defaults to
     * false.
     */
    suspend fun backupLabels(
        inverseBackup: Boolean = false
    )

    /**
     * Has no parameters at all, like backupResources below, so the caller cannot choose a
     * database.
     */
    suspend fun backupData()

    suspend fun backupResources()

    suspend fun clearFlows(
        mainDatabase: Boolean = true
    )

    suspend fun clearBlocks(
        mainDatabase: Boolean = true
    )

    /**
     * Stores an Int code with no database flag, so one value covers both targets. getDataSource is
     * the matching reader, and setResourcesDataSource and getResourcesDataSource form a separate
     * pair.
     */
    suspend fun setDataSource(dataSource: Int)

    suspend fun getDataSource(): Int

    suspend fun setResourcesDataSource(dataSource: Int)

    suspend fun getResourcesDataSource(): Int

    /**
     * Unlike setDataSource, this takes the flag, so the version is written for the chosen
     * database. A call that keeps the default must name the version, for example
     * setDataVersion(dataVersion = 3).
     */
    suspend fun setDataVersion(
        mainDatabase: Boolean = true, dataVersion: Int
    )

    suspend fun getDataVersion(
        mainDatabase: Boolean = true
    ): Int

    suspend fun setResourcesVersion(
        mainDatabase: Boolean = true, resourcesVersion: Int
    )

    suspend fun getResourcesVersion(
        mainDatabase: Boolean = true
    ): Int

    /**
     * Returns a Long for the single entity, while insertAlarms below returns a List<Long> for a
     * batch.
     */
    suspend fun insertAlarm(
        mainDatabase: Boolean = true, entity: AlarmEntity
    ): Long

    suspend fun insertAlarms(
        mainDatabase: Boolean = true, entities: List<AlarmEntity>
    ): List<Long>

    suspend fun updateAlarm(
        mainDatabase: Boolean = true, entity: AlarmEntity
    )

    suspend fun deleteAlarm(
        mainDatabase: Boolean = true, entity: AlarmEntity
    )

    suspend fun deleteAlarms(
        mainDatabase: Boolean = true, entities: List<AlarmEntity>
    )

    /**
     * Takes the core Job model rather than a JobEntity or an id, so callers holding only an id
     * must build or load a Job first. clearJobPendingSchedules follows the same pattern.
     */
    suspend fun clearJobPendingAlarms(
        mainDatabase: Boolean = true, job: Job
    )

    /**
     * Keyed by a plain jobId, unlike clearJobPendingAlarms, so the count can be checked without
     * building a Job.
     */
    suspend fun getJobPendingAlarmsCount(
        mainDatabase: Boolean = true, jobId: Long
    ): Int

    /**
     * The nullable return means a caller must handle the case where no AlarmModel is produced for
     * the id.
     */
    suspend fun getAlarmModelById(
        mainDatabase: Boolean = true, id: Long
    ): AlarmModel?

    suspend fun getAlarmsByStatus(
        mainDatabase: Boolean = true, maxTimeInMillis: Long, status: Int, limit: Int? = null
    ): List<AlarmModel>

    /**
     * Defaults to 10 groups, while deletePendingDuplicateOccurrenceAlarms defaults to 50. Leaving
     * both defaults in place gives a different group cap for inspection than for deletion.
     */
    suspend fun getPotentialDuplicateOccurrenceAlarms(
        mainDatabase: Boolean = true, maxTimeInMillis: Long, limitGroups: Int = 10
    ): List<AlarmModel>

    /**
     * Returns an Int rather than the removed models, so callers that need the deleted rows must
     * query them first with getPotentialDuplicateOccurrenceAlarms.
     */
    suspend fun deletePendingDuplicateOccurrenceAlarms(
        mainDatabase: Boolean = true, cutoffMs: Long, limitGroups: Int = 50
    ): Int

    /**
     * Returns a Boolean instead of a row count or model, so a caller can branch on the claim
     * outcome for alarmId before acting on the alarm.
     */
    suspend fun tryClaimAlarmForTrigger(
        mainDatabase: Boolean = true, alarmId: Long
    ): Boolean

    /**
     * Same Boolean shape as tryClaimAlarmForTrigger, but also takes queuedTimeInMillis, so the
     * caller supplies the queue time instead of leaving it to the implementation.
     */
    suspend fun tryClaimAlarmForQueue(
        mainDatabase: Boolean = true, alarmId: Long, queuedTimeInMillis: Long
    ): Boolean

    suspend fun insertChannelType(
        mainDatabase: Boolean = true, entity: ChannelTypeEntity
    ): Long

    /**
     * Returns ChannelTypeEntity rows directly, not a model. getActionTypes, getBlockTypes,
     * getVariables and getRecipientGroups do the same.
     */
    suspend fun getChannelTypes(
        mainDatabase: Boolean = true
    ): List<ChannelTypeEntity>

    suspend fun insertActionType(
        mainDatabase: Boolean = true, entity: ActionTypeEntity
    ): Long

    suspend fun getActionTypes(
        mainDatabase: Boolean = true
    ): List<ActionTypeEntity>

    suspend fun insertBlock(
        mainDatabase: Boolean = true, entity: BlockEntity
    ): Long

    /**
     * Nullable BlockModel, so a missing id reaches the caller as null rather than an exception in
     * the signature.
     */
    suspend fun getBlockById(
        mainDatabase: Boolean = true, id: Long
    ): BlockModel?

    suspend fun insertBlockType(
        mainDatabase: Boolean = true, entity: BlockTypeEntity
    ): Long

    suspend fun getBlockTypes(
        mainDatabase: Boolean = true
    ): List<BlockTypeEntity>

    suspend fun insertBlockConfig(
        mainDatabase: Boolean = true, entity: BlockConfigEntity
    ): Long

    suspend fun updateChannelConfig(
        mainDatabase: Boolean = true, entity: ChannelConfigEntity
    )

    suspend fun deleteChannelConfig(
        mainDatabase: Boolean = true, entity: ChannelConfigEntity
    )

    suspend fun insertChannelConfig(
        mainDatabase: Boolean = true, entity: ChannelConfigEntity
    ): Long

    suspend fun insertChannelConfigs(
        mainDatabase: Boolean = true, entities: List<ChannelConfigEntity>
    ): List<Long>

    suspend fun deleteChannelConfigs(
        mainDatabase: Boolean = true, entities: List<ChannelConfigEntity>
    )

    suspend fun insertBlockInput(
        mainDatabase: Boolean = true, entity: BlockInputEntity
    ): Long

    suspend fun insertFlow(
        mainDatabase: Boolean = true, entity: FlowEntity
    ): Long

    suspend fun insertActivityEvent(
        mainDatabase: Boolean = true, entity: ActivityEventEntity
    ): Long

    /**
     * Works from an id alone and returns an Int. updateJobArchive takes a full JobEntity and
     * returns nothing, so only this form reports a result to the caller.
     */
    suspend fun systemUpdateJobArchive(
        mainDatabase: Boolean = true, id: Long, archived: Boolean
    ): Int

    suspend fun systemUpdateJobStatus(
        mainDatabase: Boolean = true, id: Long, status: Int
    ): Int

    /**
     * The status is passed separately from entity, so the new value does not have to be set on the
     * entity before the call.
     */
    suspend fun updateJobStatus(
        mainDatabase: Boolean = true, entity: JobEntity, status: Int
    )

    suspend fun updateJobArchive(
        mainDatabase: Boolean = true, entity: JobEntity, archived: Boolean
    )

    suspend fun insertVariable(
        mainDatabase: Boolean = true, entity: VariableEntity
    ): Long

    /**
     * Looked up by name rather than by a numeric id. The nullable result must be checked before
     * updateVariable or deleteVariable is called with it.
     */
    suspend fun getVariable(
        mainDatabase: Boolean = true, name: String
    ): VariableEntity?

    suspend fun updateVariable(
        mainDatabase: Boolean = true, entity: VariableEntity
    )

    suspend fun deleteVariable(
        mainDatabase: Boolean = true, entity: VariableEntity
    )

    suspend fun getVariables(
        mainDatabase: Boolean = true
    ): List<VariableEntity>

    /**
     * Looked up by the pair of channelTypeId and text. Both are required and the result is
     * nullable.
     */
    suspend fun getLocalize(
        mainDatabase: Boolean = true, channelTypeId: Int, text: String
    ): LocalizeModel?

    suspend fun getFlows(
        mainDatabase: Boolean = true
    ): List<FlowModel>

    /**
     * Action and channel type ids are Int here, while job, alarm and bucket ids across this
     * interface are Long. Mixing them needs explicit conversion.
     */
    suspend fun getActionFlows(
        mainDatabase: Boolean = true, actionTypeId: Int, flowType: Int
    ): List<FlowModel>

    suspend fun getChannelFlows(
        mainDatabase: Boolean = true, channelTypeId: Int, flowType: Int
    ): List<FlowModel>

    /**
     * Takes four keys at once and returns one nullable FlowModel. getActionFlows and
     * getChannelFlows take only two keys and return lists.
     */
    suspend fun getFlow(
        mainDatabase: Boolean = true,
        channelTypeId: Int,
        recipientGroupId: Int,
        actionTypeId: Int,
        flowType: Int
    ): FlowModel?

    suspend fun deleteTask(
        mainDatabase: Boolean = true, entity: TaskEntity
    )

    suspend fun deleteTasks(
        mainDatabase: Boolean = true, entities: List<TaskEntity>
    )

    suspend fun deleteSchedule(
        mainDatabase: Boolean = true, entity: ScheduleEntity
    )

    suspend fun insertTaskConfig(
        mainDatabase: Boolean = true, entity: TaskConfigEntity
    ): Long

    suspend fun insertJobConfig(
        mainDatabase: Boolean = true, entity: JobConfigEntity
    ): Long

    suspend fun insertJob(
        mainDatabase: Boolean = true, entity: JobEntity
    ): Long

    suspend fun insertSchedules(
        mainDatabase: Boolean = true, entities: List<ScheduleEntity>
    ): List<Long>

    suspend fun insertSchedule(
        mainDatabase: Boolean = true, entity: ScheduleEntity
    ): Long

    suspend fun insertTask(
        mainDatabase: Boolean = true, entity: TaskEntity
    ): Long

    suspend fun insertTasks(
        mainDatabase: Boolean = true, entities: List<TaskEntity>
    ): List<Long>

    suspend fun insertDailySchedule(
        mainDatabase: Boolean = true, entity: DailyScheduleEntity
    ): Long

    suspend fun insertDailySchedules(
        mainDatabase: Boolean = true, entities: List<DailyScheduleEntity>
    ): List<Long>

    /**
     * Returns a nullable DailyScheduleModel by id, even though insertDailySchedule takes a
     * DailyScheduleEntity.
     */
    suspend fun getDailySchedule(
        mainDatabase: Boolean = true, id: Long
    ): DailyScheduleModel?

    suspend fun getPendingDailySchedulesBefore(
        mainDatabase: Boolean = true, cutoffMs: Long, limit: Int
    ): List<DailyScheduleModel>

    /**
     * pending has no default here, unlike getDailyScheduleModels where it defaults to true, so
     * every caller states it explicitly.
     */
    suspend fun getJobDailyScheduleModelByTimeInMillis(
        mainDatabase: Boolean = true, jobId: Long, pending: Boolean, timeInMillis: Long
    ): DailyScheduleModel?

    suspend fun getJobDailyScheduleModels(
        mainDatabase: Boolean = true, jobId: Long, pending: Boolean
    ): List<DailyScheduleModel>

    /**
     * dayOfYear and year are both Int and sit next to each other, so positional calls can swap
     * them without a type error. Named arguments such as dayOfYear = 45, year = 2 keep them apart.
     */
    suspend fun getJobDailyScheduleModelByDayInYear(mainDatabase: Boolean = true,
        jobId: Long, pending: Boolean, dayOfYear: Int, year: Int
    ): DailyScheduleModel?

    suspend fun getDailyScheduleModels(
        mainDatabase: Boolean = true, pending: Boolean = true, jobId: Long? = null, orderByLatest: Boolean = true, pageSize: Int = 100, pageIndex: Int = 0
    ): List<DailyScheduleModel>

    /**
     * Not suspending and has no jobId filter, unlike getDailyScheduleModels. Callers observe the
     * returned LiveData instead of awaiting a value, and per-job filtering must happen after
     * delivery.
     */
    fun getDailyScheduleModelsLive(
        mainDatabase: Boolean = true, pending: Boolean = true, orderByLatest: Boolean = true, pageSize: Int = 100, pageIndex: Int = 0
    ): androidx.lifecycle.LiveData<List<DailyScheduleModel>>

    suspend fun insertJobRecipient(
        mainDatabase: Boolean = true, entity: JobRecipientEntity
    ): Long

    suspend fun updateTask(
        mainDatabase: Boolean = true, entity: TaskEntity
    )

    suspend fun insertBucket(
        mainDatabase: Boolean = true, entity: BucketEntity
    ): Long

    /**
     * Nullable single lookup. getBuckets with categoryId left at null is the list form.
     */
    suspend fun getBucket(
        mainDatabase: Boolean = true, id: Long
    ): BucketModel?

    suspend fun getBuckets(
        mainDatabase: Boolean = true, categoryId: Long? = null
    ): List<BucketModel>

    suspend fun updateBucket(
        mainDatabase: Boolean = true, entity: BucketEntity
    )

    suspend fun deleteBucket(
        mainDatabase: Boolean = true, entity: BucketEntity
    )

    suspend fun deleteBuckets(
        mainDatabase: Boolean = true, entities: List<BucketEntity>
    )

    suspend fun getBucketCategories(
        mainDatabase: Boolean = true
    ): List<BucketCategoryModel>

    suspend fun insertBucketCategory(
        mainDatabase: Boolean = true, entity: BucketCategoryEntity
    ): Long

    suspend fun updateBucketCategory(
        mainDatabase: Boolean = true, entity: BucketCategoryEntity
    )

    suspend fun deleteBucketCategory(
        mainDatabase: Boolean = true, entity: BucketCategoryEntity
    )

    suspend fun insertBucketMessage(
        mainDatabase: Boolean = true, entity: BucketMessageEntity
    ): Long

    suspend fun insertBucketMessages(
        mainDatabase: Boolean = true, entities: List<BucketMessageEntity>
    ): List<Long>

    suspend fun updateBucketMessage(
        mainDatabase: Boolean = true, entity: BucketMessageEntity
    )

    suspend fun deleteBucketMessage(
        mainDatabase: Boolean = true, entity: BucketMessageEntity
    )

    suspend fun deleteBucketMessages(
        mainDatabase: Boolean = true, entities: List<BucketMessageEntity>
    )

    /**
     * Returns BucketMessageEntity rows rather than models. bucketId is nullable with a null
     * default, so it can be left out.
     */
    suspend fun getBucketMessages(
        mainDatabase: Boolean = true, bucketId: Long? = null
    ): List<BucketMessageEntity>

    suspend fun insertTaskBucket(
        mainDatabase: Boolean = true, entity: TaskBucketEntity
    ): Long

    suspend fun insertTaskBuckets(
        mainDatabase: Boolean = true, entities: List<TaskBucketEntity>
    ): List<Long>

    suspend fun updateTaskBucket(
        mainDatabase: Boolean = true, entity: TaskBucketEntity
    )

    suspend fun deleteTaskBucket(
        mainDatabase: Boolean = true, entity: TaskBucketEntity
    )

    suspend fun deleteTaskBuckets(
        mainDatabase: Boolean = true, entities: List<TaskBucketEntity>
    )

    suspend fun insertRecipient(
        mainDatabase: Boolean = true, entity: RecipientEntity
    ): Long

    suspend fun insertRecipients(
        mainDatabase: Boolean = true, entities: List<RecipientEntity>
    ): List<Long>

    suspend fun updateRecipient(
        mainDatabase: Boolean = true, entity: RecipientEntity
    )

    suspend fun deleteRecipient(
        mainDatabase: Boolean = true, entity: RecipientEntity
    )

    suspend fun deleteRecipients(
        mainDatabase: Boolean = true, entities: List<RecipientEntity>
    )

    suspend fun insertRecipientGroup(
        mainDatabase: Boolean = true, entity: RecipientGroupEntity
    ): Long

    suspend fun getRecipientGroups(
        mainDatabase: Boolean = true
    ): List<RecipientGroupEntity>

    /**
     * Nullable single lookup. In getRecipientLists, categoryId is an Int?, while getBuckets and
     * getLabels take a Long? category id.
     */
    suspend fun getRecipientList(
        mainDatabase: Boolean = true, id: Long
    ): RecipientModel?

    suspend fun getRecipientLists(
        mainDatabase: Boolean = true, categoryId: Int? = null
    ): List<RecipientModel>

    suspend fun updateTaskConfig(
        mainDatabase: Boolean = true, entity: TaskConfigEntity
    )

    suspend fun deleteTaskConfig(
        mainDatabase: Boolean = true, entity: TaskConfigEntity
    )

    suspend fun insertScheduleRepeat(
        mainDatabase: Boolean = true, entity: ScheduleRepeatEntity
    ): Long

    suspend fun updateScheduleRepeat(
        mainDatabase: Boolean = true, entity: ScheduleRepeatEntity
    )

    suspend fun deleteScheduleRepeat(
        mainDatabase: Boolean = true, entity: ScheduleRepeatEntity
    )


    suspend fun deleteScheduleRepeats(
        mainDatabase: Boolean = true, entities: List<ScheduleRepeatEntity>
    )

    suspend fun updateAttachment(
        mainDatabase: Boolean = true, entity: AttachmentEntity
    )

    suspend fun deleteAttachment(
        mainDatabase: Boolean = true, entity: AttachmentEntity
    )

    suspend fun insertAttachment(
        mainDatabase: Boolean = true, entity: AttachmentEntity
    ): Long

    suspend fun insertAttachments(
        mainDatabase: Boolean = true, entities: List<AttachmentEntity>
    ): List<Long>

    suspend fun insertLabel(
        mainDatabase: Boolean = true, entity: LabelEntity
    ): Long

    /**
     * categoryId defaults to null, so getLabels() with no arguments applies no category argument.
     */
    suspend fun getLabels(
        mainDatabase: Boolean = true, categoryId: Long? = null
    ): List<LabelModel>

    suspend fun updateLabel(
        mainDatabase: Boolean = true, entity: LabelEntity
    )

    suspend fun deleteLabel(
        mainDatabase: Boolean = true, entity: LabelEntity
    )

    suspend fun deleteLabels(
        mainDatabase: Boolean = true, entities: List<LabelEntity>
    )

    suspend fun insertLabelCategory(
        mainDatabase: Boolean = true, entity: LabelCategoryEntity
    ): Long

    suspend fun getLabelCategories(
        mainDatabase: Boolean = true
    ): List<LabelCategoryModel>

    suspend fun updateLabelCategory(
        mainDatabase: Boolean = true, entity: LabelCategoryEntity
    )

    suspend fun deleteLabelCategory(
        mainDatabase: Boolean = true, entity: LabelCategoryEntity
    )

    /**
     * Takes the database flag, unlike backupLabels, which takes none. A clear and a backup can
     * therefore be pointed at the database explicitly only on the clear side.
     */
    suspend fun clearLabels(
        mainDatabase: Boolean = true
    )

    suspend fun insertJobLabel(
        mainDatabase: Boolean = true, entity: JobLabelEntity
    ): Long

    suspend fun insertJobLabels(
        mainDatabase: Boolean = true, entities: List<JobLabelEntity>
    ): List<Long>

    suspend fun updateJobLabel(
        mainDatabase: Boolean = true, entity: JobLabelEntity
    )

    suspend fun deleteJobLabel(
        mainDatabase: Boolean = true, entity: JobLabelEntity
    )

    suspend fun deleteJobLabels(
        mainDatabase: Boolean = true, entities: List<JobLabelEntity>
    )

    /**
     * Like the other insertAll members below, it takes a whole list and returns a List<Long>,
     * matching the batch form used elsewhere for alarms and schedules.
     */
    suspend fun insertAllChannelTypes(
        mainDatabase: Boolean = true, entities: List<ChannelTypeEntity>
    ): List<Long>

    suspend fun insertAllActionTypes(
        mainDatabase: Boolean = true, entities: List<ActionTypeEntity>
    ): List<Long>

    suspend fun insertAllBlocks(
        mainDatabase: Boolean = true, entities: List<BlockEntity>
    ): List<Long>

    suspend fun insertAllBlockTypes(
        mainDatabase: Boolean = true, entities: List<BlockTypeEntity>
    ): List<Long>

    suspend fun insertAllBlockConfigs(
        mainDatabase: Boolean = true, entities: List<BlockConfigEntity>
    ): List<Long>

    suspend fun insertAllBlockInputs(
        mainDatabase: Boolean = true, entities: List<BlockInputEntity>
    ): List<Long>

    suspend fun insertAllFlows(
        mainDatabase: Boolean = true, entities: List<FlowEntity>
    ): List<Long>

    suspend fun insertAllRecipientGroups(
        mainDatabase: Boolean = true, entities: List<RecipientGroupEntity>
    ): List<Long>

    suspend fun deleteJob(
        mainDatabase: Boolean = true, entity: JobEntity
    )

    suspend fun deleteJobs(
        mainDatabase: Boolean = true, entities: List<JobEntity>
    )

    suspend fun clearLocalizations(
        mainDatabase: Boolean = true
    )

    suspend fun updateJob(
        mainDatabase: Boolean = true, entity: JobEntity
    )

    /**
     * Nullable, so callers must handle a null JobModel.
     */
    suspend fun getJobModelById(
        mainDatabase: Boolean = true, id: Long
    ): JobModel?

    suspend fun getJobModelCount(
        mainDatabase: Boolean = true, statuses: ArrayList<Int>, archived: Boolean
    ): List<StatusCount>

    /**
     * statues must be an ArrayList<Int>, so a listOf result needs ArrayList(...) first. Named
     * calls must spell the parameter statues, while getJobModelCount names it statuses. pageSize
     * defaults to 25 here, against 100 for daily schedules.
     */
    suspend fun getJobModels(
        mainDatabase: Boolean = true,
        statues: ArrayList<Int>,
        archived: Boolean,
        orderByLatest: Boolean = true,
        pageSize: Int = 25,
        pageIndex: Int = 0
    ): List<JobModel>

    /**
     * The LiveData counterpart of getJobModels with the same parameters and defaults. It does not
     * suspend, so it can be called outside a coroutine and observed.
     */
    fun getJobModelsLive(
        mainDatabase: Boolean = true,
        statues: ArrayList<Int>,
        archived: Boolean,
        orderByLatest: Boolean = true,
        pageSize: Int = 25,
        pageIndex: Int = 0
    ): LiveData<List<JobModel>>

    suspend fun updateJobConfig(
        mainDatabase: Boolean = true, entity: JobConfigEntity
    )

    suspend fun deleteJobConfig(
        mainDatabase: Boolean = true, entity: JobConfigEntity
    )

    suspend fun updateSchedule(
        mainDatabase: Boolean = true, entity: ScheduleEntity
    )

    /**
     * Takes latestVersion besides the job id and returns an Int, while clearJobPendingSchedules
     * takes a Job and returns nothing.
     */
    suspend fun deleteJobPendingSchedules(
        mainDatabase: Boolean = true, id: Long, latestVersion: Int
    ): Int

    /**
     * Keyed by jobId like getJobPendingAlarmsCount, so schedule and alarm counts for one job can
     * be fetched with the same id.
     */
    suspend fun getJobPendingSchedulesCount(
        mainDatabase: Boolean = true, jobId: Long
    ): Int

    suspend fun clearJobPendingSchedules(
        mainDatabase: Boolean = true, job: Job
    )

    suspend fun updateJobRecipient(
        mainDatabase: Boolean = true, entity: JobRecipientEntity
    )

    suspend fun updateDailySchedule(
        mainDatabase: Boolean = true, entity: DailyScheduleEntity
    )

    suspend fun deleteDailySchedule(
        mainDatabase: Boolean = true, entity: DailyScheduleEntity
    )

    suspend fun deleteDailySchedules(
        mainDatabase: Boolean = true, entities: List<DailyScheduleEntity>
    )

    suspend fun deleteJobRecipient(
        mainDatabase: Boolean = true, entity: JobRecipientEntity
    )

    suspend fun deleteJobRecipients(
        mainDatabase: Boolean = true, entities: List<JobRecipientEntity>
    )

    suspend fun insertJobRecipients(
        mainDatabase: Boolean = true, entities: List<JobRecipientEntity>
    ): List<Long>

    suspend fun deleteSchedules(
        mainDatabase: Boolean = true, entities: List<ScheduleEntity>
    )

    suspend fun deleteAttachments(
        mainDatabase: Boolean = true, entities: List<AttachmentEntity>
    )

    /**
     * Returns an Int. The batch form below takes a List<Long> of job ids and also returns a single
     * Int.
     */
    suspend fun deleteActivityEventsByJobId(mainDatabase: Boolean = true, jobId: Long): Int

    suspend fun deleteActivityEventsByJobIds(mainDatabase: Boolean = true, jobIds: List<Long>): Int

    suspend fun insertLocalize(
        mainDatabase: Boolean = true, entity: LocalizeEntity
    ): Long

    suspend fun insertLocalized(
        mainDatabase: Boolean = true, entity: LocalizedEntity
    ): Long

    /**
     * Takes only the database flag and returns an Int with no filter argument.
     */
    suspend fun countUnreadActivityEvents(mainDatabase: Boolean = true): Int

    suspend fun getLatestActivityEvents(mainDatabase: Boolean = true, limit: Int): List<ActivityEventModel>

    /**
     * readAt is supplied by the caller, so one timestamp is passed for all ids in the call. An Int
     * is returned.
     */
    suspend fun markActivityEventsRead(mainDatabase: Boolean = true, ids: List<Long>, readAt: Long): Int

    /**
     * Returns nothing, so unlike markActivityEventsRead it reports no count to the caller. keep is
     * the only size argument.
     */
    suspend fun pruneActivityEventsKeepLatest(mainDatabase: Boolean = true, keep: Int)

    /**
     * needsAttentionStatuses is a List<Int>, so listOf works here, unlike the ArrayList<Int>
     * required by getJobModelCount and getJobModels.
     */
    suspend fun countNeedsAttentionActivitySince(
        mainDatabase: Boolean = true,
        sinceMs: Long,
        needsAttentionStatuses: List<Int>,
    ): Int

}
