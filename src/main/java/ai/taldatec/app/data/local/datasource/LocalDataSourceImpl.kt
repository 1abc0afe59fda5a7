/*
 * Routes the local data layer's reads and writes to one of two Room databases, main or backup.
 * Most methods pick the database from a Boolean that getDatabase maps to the injected instance.
 * Most methods hand their arguments to a DAO of the chosen database and return its result
 * unchanged. A few add logic of their own. The backup methods empty tables in the backup and copy
 * them from main. The alarm and daily-schedule inserts look up an existing row id when the insert
 * yields -1. The paged queries turn a page index into a row offset. The app-config getters and
 * setters treat the first config row as the one settings record. Manual transactions must be
 * opened, marked successful and closed in that order on the same database.
 */
package ai.taldatec.app.data.local.datasource

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.app.AppConfigEntity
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
import androidx.room.withTransaction
import javax.inject.Inject

/**
 * Keeps no state beyond the two injected AppDatabase instances, so every effect of its methods
 * lands in one of those databases. The Boolean parameter called mainDatabase on most methods
 * shadows the property of the same name. That is why getDatabase writes this.mainDatabase, while
 * the methods with no such parameter, such as getDataSource, reach the main property by its bare
 * name.
 */
class LocalDataSourceImpl @Inject constructor(
    @MainDatabase private val mainDatabase: AppDatabase,
    @BackupDatabase private val backupDatabase: AppDatabase
) : LocalDataSource {

    /**
     * true selects the main database and false the backup. Every method with a mainDatabase flag
     * passes it straight here, so a swapped argument reads or writes the other database instead of
     * failing.
     */
    private fun getDatabase(mainDatabase: Boolean): AppDatabase {
        return if (mainDatabase) this.mainDatabase else this.backupDatabase
    }

    /**
     * Copies action types, recipient groups, channel types, block types, blocks with their configs
     * and inputs, and flows from main into backup. The backup data-type, block and flow tables are
     * emptied first. The copies run one after another without a transaction of their own, so a
     * failure midway leaves the backup partly filled unless the caller wraps this call.
     */
    override suspend fun backupData() {
        // All three clears take false, so only backup tables are emptied. In every copy below the
        // source is getDatabase(true) and the target is getDatabase(false).
        clearDataTypes(false)
        clearFlows(false)
        clearBlocks(false)
        // Inside apply the fetched list is this, so the whole main table is held in memory and
        // then written to backup with one insertAll call. An empty main table leads to an
        // insertAll with an empty list.
        getDatabase(true).actionTypeDao().getAll().apply {
            getDatabase(false).actionTypeDao().insertAll(this)
        }
        getDatabase(true).recipientGroupDao().getAll().apply {
            getDatabase(false).recipientGroupDao().insertAll(this)
        }
        getDatabase(true).channelTypeDao().getAll().apply {
            getDatabase(false).channelTypeDao().insertAll(this)
        }
        getDatabase(true).blockTypeDao().getAll().apply {
            getDatabase(false).blockTypeDao().insertAll(this)
        }
        // The main block DAO is fetched once and reused for its three tables. Blocks are written
        // to backup before their configs, and configs before their inputs.
        getDatabase(true).blockDao().let { daoMain ->
            daoMain.getAllBlocks().apply {
                getDatabase(false).blockDao().insertAll(this)
            }
            daoMain.getAllBlockConfigs().apply {
                getDatabase(false).blockDao().insertAllBlockConfigs(this)
            }
            daoMain.getAllBlockInputs().apply {
                getDatabase(false).blockDao().insertAllBlockInputs(this)
            }
        }
        getDatabase(true).flowDao().getAll().apply {
            getDatabase(false).flowDao().insertAll(this)
        }
    }

    /**
     * inverseBackup sets the direction of the copy. With false the source is getDatabase(true) and
     * the target getDatabase(false), so labels go from main to backup. With true the two flip and
     * labels go from backup to main. Only the false direction empties the target's labels first.
     * With true the copied rows are inserted into main without clearing it, so the outcome there
     * depends on how the DAO handles rows that already exist.
     */
    override suspend fun backupLabels(inverseBackup: Boolean) {
        if (!inverseBackup) {
            clearLabels(false)
        }
        // Label categories are copied before the labels themselves, in whichever direction
        // inverseBackup selects.
        getDatabase(!inverseBackup).labelDao().getAllLabelCategories().apply {
            getDatabase(inverseBackup).labelDao().insertAll(this)
        }
        getDatabase(!inverseBackup).labelDao().getAllLabelEntities().apply {
            getDatabase(inverseBackup).labelDao().insertAllLabels(this)
        }
    }

    /**
     * Empties the backup localizations, then copies both localization tables from main into
     * backup. Like backupData, it runs its steps one after another with no transaction of its own.
     */
    override suspend fun backupResources() {
        clearLocalizations(false)
        getDatabase(true).localizeDao().getAllLocalizations().apply {
            getDatabase(false).localizeDao().insertAll(this)
        }
        getDatabase(true).localizeDao().getAllLocalized().apply {
            getDatabase(false).localizeDao().insertAllLocalized(this)
        }
    }

    /**
     * Opens a manual transaction on the chosen database. Each call must be matched by
     * endTransaction on the same database. setTransactionSuccessful must run in between for the
     * work to commit, because RoomDatabase rolls back a transaction that ends without being marked
     * successful.
     */
    override fun beginTransaction(mainDatabase: Boolean) {
        getDatabase(mainDatabase).beginTransaction()
    }

    override suspend fun clearBlocks(mainDatabase: Boolean) {
        getDatabase(mainDatabase).blockDao().clearAll()
    }

    /**
     * Empties the four tables that backupData refills, in the order action types, block types,
     * channel types, recipient groups.
     */
    override suspend fun clearDataTypes(mainDatabase: Boolean) {
        getDatabase(mainDatabase).actionTypeDao().clearAll()
        getDatabase(mainDatabase).blockTypeDao().clearAll()
        getDatabase(mainDatabase).channelTypeDao().clearAll()
        getDatabase(mainDatabase).recipientGroupDao().clearAll()
    }

    override suspend fun clearFlows(mainDatabase: Boolean) {
        getDatabase(mainDatabase).flowDao().clearAll()
    }

    /**
     * A job whose id is null still reaches the DAO, with id 0L. The status argument is the fixed
     * value 0 and does not come from the job.
     */
    override suspend fun clearJobPendingAlarms(mainDatabase: Boolean, job: Job) {
        getDatabase(mainDatabase).alarmDao().clearJobAlarmsByStatus(
            job.id ?: 0L,
            0
        )
    }

    /**
     * Uses the same 0L fallback for a null job id as clearJobPendingAlarms. It passes a fixed true
     * as the DAO's second argument.
     */
    override suspend fun clearJobPendingSchedules(mainDatabase: Boolean, job: Job) {
        getDatabase(mainDatabase).scheduleDao()
            .clearPendingDailySchedules(job.id ?: 0L, true)
    }

    override suspend fun clearLabels(mainDatabase: Boolean) {
        getDatabase(mainDatabase).labelDao().clearAll()
    }

    override suspend fun clearLocalizations(mainDatabase: Boolean) {
        getDatabase(mainDatabase).localizeDao().clearAll()
    }

    /**
     * Empties the user-owned tables of one database in turn: jobs, buckets, labels, recipients,
     * variables and activity events. Each step is its own DAO call and this method opens no
     * transaction. If a step throws, the tables cleared before it stay cleared unless the caller
     * wraps the call in inTransaction or runInTransaction.
     */
    override suspend fun clearUserData(mainDatabase: Boolean) {
        getDatabase(mainDatabase).run {
            jobDao().clearAll()
            bucketDao().clearAll()
            bucketDao().clearAll()
            bucketDao().clearAllBuckets()
            labelDao().clearAll()
            labelDao().clearAllLabels()
            recipientDao().clearAll()
            variableDao().clearAll()
            activityEventDao().clearAll()
        }
    }

    /**
     * sinceMs and the status list go to the DAO unchanged, so the caller alone decides which
     * statuses count as needing attention.
     */
    override suspend fun countNeedsAttentionActivitySince(mainDatabase: Boolean, sinceMs: Long, needsAttentionStatuses: List<Int>): Int {
        return getDatabase(mainDatabase).activityEventDao().countNeedsAttentionSince(sinceMs, needsAttentionStatuses)
    }

    override suspend fun countUnreadActivityEvents(mainDatabase: Boolean): Int {
        return getDatabase(mainDatabase).activityEventDao().countUnread()
    }

    /**
     * Returns the Int the DAO reports for the delete as it stands.
     */
    override suspend fun deleteActivityEventsByJobId(mainDatabase: Boolean, jobId: Long): Int {
        return getDatabase(mainDatabase).activityEventDao().deleteByJobId(jobId)
    }

    /**
     * An empty list returns 0 at once and runs no query, so the DAO only ever gets a list with at
     * least one id.
     */
    override suspend fun deleteActivityEventsByJobIds(mainDatabase: Boolean, jobIds: List<Long>): Int {
        if (jobIds.isEmpty()) return 0
        return getDatabase(mainDatabase).activityEventDao().deleteByJobIds(jobIds)
    }

    /**
     * The delete methods that follow hand the given entity or list to a DAO of the chosen
     * database. The owning DAO is not always the one the type's name suggests. Attachments and
     * task buckets go through taskDao, and channel configs, job labels and job recipients go
     * through jobDao.
     */
    override suspend fun deleteAlarm(mainDatabase: Boolean, alarm: AlarmEntity) {
        getDatabase(mainDatabase).alarmDao().delete(alarm)
    }

    override suspend fun deleteAlarms(mainDatabase: Boolean, alarms: List<AlarmEntity>) {
        getDatabase(mainDatabase).alarmDao().deleteAll(alarms)
    }

    override suspend fun deleteAttachment(mainDatabase: Boolean, attachmentEntity: AttachmentEntity) {
        getDatabase(mainDatabase).taskDao().delete(attachmentEntity)
    }

    override suspend fun deleteAttachments(mainDatabase: Boolean, attachments: List<AttachmentEntity>) {
        getDatabase(mainDatabase).taskDao().deleteAllAttachments(attachments)
    }

    override suspend fun deleteBucket(mainDatabase: Boolean, bucket: BucketEntity) {
        getDatabase(mainDatabase).bucketDao().delete(bucket)
    }

    override suspend fun deleteBucketCategory(mainDatabase: Boolean, bucketCategory: BucketCategoryEntity) {
        getDatabase(mainDatabase).bucketDao().delete(bucketCategory)
    }

    override suspend fun deleteBucketMessage(mainDatabase: Boolean, bucketMessage: BucketMessageEntity) {
        getDatabase(mainDatabase).bucketDao().delete(bucketMessage)
    }

    override suspend fun deleteBucketMessages(mainDatabase: Boolean, bucketMessages: List<BucketMessageEntity>) {
        getDatabase(mainDatabase).bucketDao().deleteAllBucketMessages(bucketMessages)
    }

    override suspend fun deleteBuckets(mainDatabase: Boolean, buckets: List<BucketEntity>) {
        getDatabase(mainDatabase).bucketDao().deleteAllBuckets(buckets)
    }

    override suspend fun deleteChannelConfig(mainDatabase: Boolean, channelConfig: ChannelConfigEntity) {
        getDatabase(mainDatabase).jobDao().delete(channelConfig)
    }

    override suspend fun deleteChannelConfigs(mainDatabase: Boolean, channelConfigs: List<ChannelConfigEntity>) {
        getDatabase(mainDatabase).jobDao().deleteAllChannelConfigs(channelConfigs)
    }

    override suspend fun deleteDailySchedule(mainDatabase: Boolean, dailyScheduleEntity: DailyScheduleEntity) {
        getDatabase(mainDatabase).scheduleDao().delete(dailyScheduleEntity)
    }

    override suspend fun deleteDailySchedules(mainDatabase: Boolean, dailySchedules: List<DailyScheduleEntity>) {
        getDatabase(mainDatabase).scheduleDao().deleteAllDailySchedules(dailySchedules)
    }

    override suspend fun deleteJob(mainDatabase: Boolean, job: JobEntity) {
        getDatabase(mainDatabase).jobDao().delete(job)
    }

    override suspend fun deleteJobConfig(mainDatabase: Boolean, jobConfig: JobConfigEntity) {
        getDatabase(mainDatabase).jobDao().delete(jobConfig)
    }

    override suspend fun deleteJobLabel(mainDatabase: Boolean, jobLabel: JobLabelEntity) {
        getDatabase(mainDatabase).jobDao().delete(jobLabel)
    }

    override suspend fun deleteJobLabels(mainDatabase: Boolean, jobLabels: List<JobLabelEntity>) {
        getDatabase(mainDatabase).jobDao().deleteAllJobLabels(jobLabels)
    }

    /**
     * Unlike clearJobPendingSchedules, this takes a raw job id and a version. It passes a fixed
     * true with them and returns the DAO's Int result.
     */
    override suspend fun deleteJobPendingSchedules(mainDatabase: Boolean, jobId: Long, version: Int): Int {
        return getDatabase(mainDatabase).scheduleDao()
            .deletePendingDailySchedules(jobId, true, version)
    }

    override suspend fun deleteJobRecipient(mainDatabase: Boolean, jobRecipient: JobRecipientEntity) {
        getDatabase(mainDatabase).jobDao().delete(jobRecipient)
    }

    override suspend fun deleteJobRecipients(mainDatabase: Boolean, jobRecipients: List<JobRecipientEntity>) {
        getDatabase(mainDatabase).jobDao().deleteAllJobRecipients(jobRecipients)
    }

    override suspend fun deleteJobs(mainDatabase: Boolean, jobs: List<JobEntity>) {
        getDatabase(mainDatabase).jobDao().deleteAll(jobs)
    }

    override suspend fun deleteLabel(mainDatabase: Boolean, label: LabelEntity) {
        getDatabase(mainDatabase).labelDao().delete(label)
    }

    override suspend fun deleteLabelCategory(mainDatabase: Boolean, labelCategory: LabelCategoryEntity) {
        getDatabase(mainDatabase).labelDao().delete(labelCategory)
    }

    override suspend fun deleteLabels(mainDatabase: Boolean, labels: List<LabelEntity>) {
        getDatabase(mainDatabase).labelDao().deleteAllLabels(labels)
    }

    /**
     * cutoffMs and limitGroups go to the DAO unchanged, and its Int result comes back as it is.
     */
    override suspend fun deletePendingDuplicateOccurrenceAlarms(mainDatabase: Boolean, cutoffMs: Long, limitGroups: Int): Int {
        return getDatabase(mainDatabase).alarmDao().deletePendingDuplicateOccurrenceAlarms(cutoffMs, limitGroups)
    }

    override suspend fun deleteRecipient(mainDatabase: Boolean, recipientEntity: RecipientEntity) {
        getDatabase(mainDatabase).recipientDao().delete(recipientEntity)
    }

    override suspend fun deleteRecipients(mainDatabase: Boolean, recipients: List<RecipientEntity>) {
        getDatabase(mainDatabase).recipientDao().deleteAll(recipients)
    }

    override suspend fun deleteSchedule(mainDatabase: Boolean, scheduleEntity: ScheduleEntity) {
        getDatabase(mainDatabase).scheduleDao().delete(scheduleEntity)
    }

    override suspend fun deleteScheduleRepeat(mainDatabase: Boolean, scheduleRepeatEntity: ScheduleRepeatEntity) {
        getDatabase(mainDatabase).scheduleDao().delete(scheduleRepeatEntity)
    }

    override suspend fun deleteScheduleRepeats(mainDatabase: Boolean, scheduleRepeatsEntity: List<ScheduleRepeatEntity>) {
        getDatabase(mainDatabase).scheduleDao().deleteAllScheduleRepeats(scheduleRepeatsEntity)
    }

    override suspend fun deleteSchedules(mainDatabase: Boolean, schedules: List<ScheduleEntity>) {
        getDatabase(mainDatabase).scheduleDao().deleteAll(schedules)
    }

    override suspend fun deleteTask(mainDatabase: Boolean, task: TaskEntity) {
        getDatabase(mainDatabase).taskDao().delete(task)
    }

    override suspend fun deleteTaskBucket(mainDatabase: Boolean, taskBucket: TaskBucketEntity) {
        getDatabase(mainDatabase).taskDao().delete(taskBucket)
    }

    override suspend fun deleteTaskBuckets(mainDatabase: Boolean, taskBuckets: List<TaskBucketEntity>) {
        getDatabase(mainDatabase).taskDao().deleteAllTaskBuckets(taskBuckets)
    }

    override suspend fun deleteTaskConfig(mainDatabase: Boolean, taskConfig: TaskConfigEntity) {
        getDatabase(mainDatabase).taskDao().delete(taskConfig)
    }

    override suspend fun deleteTasks(mainDatabase: Boolean, tasks: List<TaskEntity>) {
        getDatabase(mainDatabase).taskDao().deleteAll(tasks)
    }

    override suspend fun deleteVariable(mainDatabase: Boolean, variableEntity: VariableEntity) {
        getDatabase(mainDatabase).variableDao().delete(variableEntity)
    }

    /**
     * Closes the transaction opened by beginTransaction on the same database. The work commits
     * only if setTransactionSuccessful ran in between, and otherwise it is rolled back.
     */
    override fun endTransaction(mainDatabase: Boolean) {
        getDatabase(mainDatabase).endTransaction()
    }

    override suspend fun getActionFlows(
        mainDatabase: Boolean,
        actionId: Int,
        flowType: Int,
    ): List<FlowModel> {
        // Returns flows matching the action id and flow type as FlowModel objects from the DAO.
        return getDatabase(mainDatabase).flowDao().getByAction(actionId, flowType)
    }

    override suspend fun getActionTypes(mainDatabase: Boolean): List<ActionTypeEntity> {
        return getDatabase(mainDatabase).actionTypeDao().getAll()
    }

    override suspend fun getAlarmModelById(mainDatabase: Boolean, alarmId: Long): AlarmModel? {
        return getDatabase(mainDatabase).alarmDao().get(alarmId)
    }

    override suspend fun getAlarmsByStatus(
        mainDatabase: Boolean,
        maxTimeInMillis: Long,
        status: Int,
        limit: Int?
    ): List<AlarmModel> {
        // A null limit picks the two-argument DAO query. Any non-null value, 0 included, picks the
        // overload that also takes the limit.
        return if (limit == null) {
            getDatabase(mainDatabase).alarmDao().getAlarmsByStatus(maxTimeInMillis, status)
        } else {
            getDatabase(mainDatabase).alarmDao().getAlarmsByStatus(maxTimeInMillis, status, limit)
        }
    }

    /**
     * Returns null when the DAO finds no block for the id.
     */
    override suspend fun getBlockById(mainDatabase: Boolean, blockId: Long): BlockModel? {
        return getDatabase(mainDatabase).blockDao().get(blockId)
    }

    override suspend fun getBlockTypes(mainDatabase: Boolean): List<BlockTypeEntity> {
        return getDatabase(mainDatabase).blockTypeDao().getAll()
    }

    override suspend fun getBucket(mainDatabase: Boolean, bucketId: Long): BucketModel? {
        return getDatabase(mainDatabase).bucketDao().getBucket(bucketId)
    }

    override suspend fun getBucketCategories(mainDatabase: Boolean): List<BucketCategoryModel> {
        return getDatabase(mainDatabase).bucketDao().getAll()
    }

    /**
     * Gives every stored message when bucketId is null. Gives only the messages of that bucket
     * when it is set.
     */
    override suspend fun getBucketMessages(
        mainDatabase: Boolean,
        bucketId: Long?
    ): List<BucketMessageEntity> {
        return if (bucketId == null)
            getDatabase(mainDatabase).bucketDao().getAllBucketMessages()
        else
            getDatabase(mainDatabase).bucketDao().getAllBucketMessagesByBucketId(bucketId)
    }

    /**
     * A null categoryId lists all buckets. Any other value lists only the buckets of that
     * category.
     */
    override suspend fun getBuckets(mainDatabase: Boolean, categoryId: Long?): List<BucketModel> {
        return if (categoryId == null)
            getDatabase(mainDatabase).bucketDao().getAllBuckets()
        else
            getDatabase(mainDatabase).bucketDao().getAllBucketsByCategoryId(categoryId)
    }

    override suspend fun getChannelFlows(
        mainDatabase: Boolean,
        channelId: Int,
        flowType: Int,
    ): List<FlowModel> {
        return getDatabase(mainDatabase).flowDao().getByChannel(channelId, flowType)
    }

    override suspend fun getChannelTypes(mainDatabase: Boolean): List<ChannelTypeEntity> {
        return getDatabase(mainDatabase).channelTypeDao().getAll()
    }

    override suspend fun getDailySchedule(mainDatabase: Boolean, id: Long): DailyScheduleModel? {
        return getDatabase(mainDatabase).scheduleDao().getDailySchedule(id)
    }

    /**
     * Picks one of four queries from whether job is null and whether latestFirst is set. pg is the
     * page index, so the query skips pg * sz rows.
     */
    override suspend fun getDailyScheduleModels(
        mainDatabase: Boolean,
        pending: Boolean,
        job: Long?,
        latestFirst: Boolean,
        sz: Int,
        pg: Int
    ): List<DailyScheduleModel> {
        // Each of the four branches passes the row offset pg * sz. For example, sz = 20 and pg = 3
        // give offset 60, so page 3 begins at the sixty-first row, and pg = 0 always starts at the
        // first row.
        return if (job == null) {
            if (latestFirst)
                getDatabase(mainDatabase).scheduleDao().getAllDailySchedulesDesc(pending, sz, pg * sz)
            else
                getDatabase(mainDatabase).scheduleDao().getAllDailySchedulesAsc(pending, sz, pg * sz)
        } else {
            if (latestFirst)
                getDatabase(mainDatabase).scheduleDao().getJobDailySchedulesDesc(
                    pending, job, sz, pg * sz
                )
            else
                getDatabase(mainDatabase).scheduleDao().getJobDailySchedulesAsc(
                    pending, job, sz, pg * sz
                )
        }
    }

    /**
     * The LiveData variant has no job filter. It passes latestFirst on to one DAO query instead of
     * choosing between Asc and Desc methods. It computes the offset pg * sz the same way as the
     * suspend version.
     */
    override fun getDailyScheduleModelsLive(
        mainDatabase: Boolean,
        pending: Boolean,
        latestFirst: Boolean,
        sz: Int,
        pg: Int
    ): LiveData<List<DailyScheduleModel>> {
        return getDatabase(mainDatabase).scheduleDao().getAllDailySchedulesLive(
            pending, latestFirst, sz, pg * sz
        )
    }

    /**
     * Reads the data source from the first app-config row of the main database. There is no flag,
     * so the backup's config is never read here. An empty config table returns 0, which callers
     * cannot tell apart from a stored 0.
     */
    override suspend fun getDataSource(): Int {
        mainDatabase.appConfigDao().getAll().apply {
            return if (isNotEmpty()) this[0].dataSource else 0
        }
    }

    /**
     * Uses the same first-row rule as getDataSource, but on the chosen database. An empty table
     * there yields 0.
     */
    override suspend fun getDataVersion(mainDatabase: Boolean): Int {
        getDatabase(mainDatabase).appConfigDao().getAll().apply {
            return if (isNotEmpty()) this[0].dataVersion else 0
        }
    }

    override suspend fun getFlow(
        mainDatabase: Boolean,
        channelId: Int,
        recipientListId: Int,
        actionId: Int,
        flowType: Int
    ): FlowModel? {
        // All four ids and the flow type go to the DAO. The result is null when no flow matches
        // them.
        return getDatabase(mainDatabase).flowDao().get(
            channelId, recipientListId, actionId, flowType
        )
    }

    override suspend fun getFlows(mainDatabase: Boolean): List<FlowModel> {
        return getDatabase(mainDatabase).flowDao().getAllModels()
    }

    override suspend fun getJobDailyScheduleModelByDayInYear(
        mainDatabase: Boolean,
        jobId: Long,
        pending: Boolean,
        dayOfYear: Int,
        year: Int
    ): DailyScheduleModel? {
        // The DAO takes the arguments in a different order from this method's parameters: jobId,
        // dayOfYear, year, then pending.
        return getDatabase(mainDatabase).scheduleDao()
            .getDailyScheduleByDayInYear(jobId, dayOfYear, year, pending)
    }

    override suspend fun getJobDailyScheduleModelByTimeInMillis(
        mainDatabase: Boolean,
        jobId: Long,
        pending: Boolean,
        timeInMillis: Long
    ): DailyScheduleModel? {
        // Passes jobId, timeInMillis and pending. A null result means the DAO found no matching
        // daily schedule.
        return getDatabase(mainDatabase).scheduleDao()
            .getDailyScheduleByTimeInMillis(jobId, timeInMillis, pending)
    }

    override suspend fun getJobDailyScheduleModels(
        mainDatabase: Boolean,
        jobId: Long,
        pending: Boolean
    ): List<DailyScheduleModel> {
        return getDatabase(mainDatabase).scheduleDao().getJobDailySchedules(jobId, pending)
    }

    override suspend fun getJobModelById(mainDatabase: Boolean, jobId: Long): JobModel? {
        return getDatabase(mainDatabase).jobDao().get(jobId)
    }

    /**
     * The status list and archived flag go to the DAO unchanged, and its StatusCount list is
     * returned as it is.
     */
    override suspend fun getJobModelCount(
        mainDatabase: Boolean,
        statuses: ArrayList<Int>,
        archived: Boolean
    ): List<StatusCount> {
        return getDatabase(mainDatabase).jobDao().getCountsByStatus(statuses, archived)
    }

    override suspend fun getJobModels(
        mainDatabase: Boolean,
        statues: ArrayList<Int>,
        archived: Boolean,
        latestFirst: Boolean,
        sz: Int,
        pg: Int
    ): List<JobModel> {
        // statues, archived and latestFirst go through, and the page index becomes the offset pg *
        // sz. For example, sz = 10 and pg = 2 make the DAO skip 20 rows.
        return getDatabase(mainDatabase).jobDao().getAll(
            statues, archived, latestFirst, sz, pg * sz
        )
    }

    override fun getJobModelsLive(
        mainDatabase: Boolean,
        statues: ArrayList<Int>,
        archived: Boolean,
        latestFirst: Boolean,
        sz: Int,
        pg: Int
    ): LiveData<List<JobModel>> {
        // The live counterpart of getJobModels uses the same offset rule, pg * sz.
        return getDatabase(mainDatabase).jobDao()
            .getAllLive(statues, archived, latestFirst, sz, pg * sz)
    }

    override suspend fun getJobPendingAlarmsCount(mainDatabase: Boolean, jobId: Long): Int {
        return getDatabase(mainDatabase).alarmDao().countPendingAlarms(jobId)
    }

    override suspend fun getJobPendingSchedulesCount(mainDatabase: Boolean, jobId: Long): Int {
        return getDatabase(mainDatabase).scheduleDao().countPendingDays(jobId)
    }

    override suspend fun getLabelCategories(mainDatabase: Boolean): List<LabelCategoryModel> {
        return getDatabase(mainDatabase).labelDao().getAll()
    }

    /**
     * A null categoryId lists all labels. Any other value filters to that category.
     */
    override suspend fun getLabels(mainDatabase: Boolean, categoryId: Long?): List<LabelModel> {
        return if (categoryId == null)
            getDatabase(mainDatabase).labelDao().getAllLabels()
        else
            getDatabase(mainDatabase).labelDao().getAllLabelsByCategoryId(categoryId)
    }

    override suspend fun getLatestActivityEvents(mainDatabase: Boolean, limit: Int): List<ActivityEventModel> {
        return getDatabase(mainDatabase).activityEventDao().getLatest(limit)
    }

    /**
     * A channelId of exactly 0 picks the key-only lookup. Every other value, negatives included,
     * picks the lookup that also matches the channel.
     */
    override suspend fun getLocalize(
        mainDatabase: Boolean,
        channelId: Int,
        key: String
    ): LocalizeModel? {
        return if (channelId == 0)
            getDatabase(mainDatabase).localizeDao().get(key)
        else
            getDatabase(mainDatabase).localizeDao().get(channelId, key)
    }

    override suspend fun getPendingDailySchedulesBefore(
        mainDatabase: Boolean,
        beforeTimeInMillis: Long,
        limit: Int
    ): List<DailyScheduleModel> {
        // beforeTimeInMillis and limit go to the DAO unchanged.
        return getDatabase(mainDatabase).scheduleDao()
            .getPendingDailySchedulesBefore(beforeTimeInMillis, limit)
    }

    override suspend fun getPotentialDuplicateOccurrenceAlarms(
        mainDatabase: Boolean,
        maxTimeInMillis: Long,
        limitGroups: Int
    ): List<AlarmModel> {
        // maxTimeInMillis and limitGroups pass through unchanged. The returned alarms are whatever
        // the DAO selects.
        return getDatabase(mainDatabase).alarmDao()
            .getPotentialDuplicateOccurrenceAlarms(maxTimeInMillis, limitGroups)
    }

    override suspend fun getRecipientGroups(mainDatabase: Boolean): List<RecipientGroupEntity> {
        return getDatabase(mainDatabase).recipientGroupDao().getAll()
    }

    override suspend fun getRecipientList(mainDatabase: Boolean, id: Long): RecipientModel? {
        return getDatabase(mainDatabase).recipientDao().get(id)
    }

    override suspend fun getRecipientLists(
        mainDatabase: Boolean,
        categoryId: Int?
    ): List<RecipientModel> {
        // A null categoryId uses the unfiltered query. Both branches pass the fixed value 1 as the
        // DAO's first argument.
        return if (categoryId == null)
            getDatabase(mainDatabase).recipientDao().getAllRecipients(1)
        else
            getDatabase(mainDatabase).recipientDao().getAllRecipientsByCategoryId(
                1, categoryId
            )
    }

    /**
     * Reads resourcesDataSource from the first config row of the main database only, and returns 0
     * when the table is empty.
     */
    override suspend fun getResourcesDataSource(): Int {
        mainDatabase.appConfigDao().getAll().apply {
            return if (isNotEmpty()) this[0].resourcesDataSource else 0
        }
    }

    /**
     * Reads resourcesVersion from the first config row of the chosen database, and returns 0 when
     * that database has no config row.
     */
    override suspend fun getResourcesVersion(mainDatabase: Boolean): Int {
        getDatabase(mainDatabase).appConfigDao().getAll().apply {
            return if (isNotEmpty()) this[0].resourcesVersion else 0
        }
    }

    override suspend fun getVariable(mainDatabase: Boolean, name: String): VariableEntity? {
        return getDatabase(mainDatabase).variableDao().get(name)
    }

    override suspend fun getVariables(mainDatabase: Boolean): List<VariableEntity> {
        return getDatabase(mainDatabase).variableDao().getAll()
    }

    /**
     * The insert methods from here on return the id or id list the DAO gives back. Only the alarm
     * and daily-schedule inserts treat a -1 in a special way.
     */
    override suspend fun insertActionType(
        mainDatabase: Boolean,
        actionType: ActionTypeEntity
    ): Long {
        return getDatabase(mainDatabase).actionTypeDao().insert(actionType)
    }

    override suspend fun insertActivityEvent(
        mainDatabase: Boolean,
        activityEvent: ActivityEventEntity
    ): Long {
        return getDatabase(mainDatabase).activityEventDao().insert(activityEvent)
    }

    /**
     * Returns the new row id when the DAO gives one. When it gives -1 instead, the method looks
     * for a stored alarm with the same dailyScheduleId and timeInMillis and returns that alarm's
     * id.
     */
    override suspend fun insertAlarm(mainDatabase: Boolean, alarm: AlarmEntity): Long {
        val dao = getDatabase(mainDatabase).alarmDao()
        val inserted = dao.insert(alarm)
        if (inserted != -1L) {
            return inserted
        }

        // The insert was ignored; fall back to the id of the alarm already stored for this occurrence
        val dailyScheduleId = alarm.dailyScheduleId
        // The two fields are copied into local vals so Kotlin can smart-cast them to non-null
        // after the check below.
        val timeInMillis = alarm.timeInMillis
        return if (dailyScheduleId != null && timeInMillis != null) {
            // When findExistingAlarmId finds nothing, the elvis operator returns inserted, which
            // is -1 here. So callers can still get -1 back.
            dao.findExistingAlarmId(dailyScheduleId, timeInMillis) ?: inserted
        } else {
            inserted
        }
    }

    override suspend fun insertAlarms(mainDatabase: Boolean, alarms: List<AlarmEntity>): List<Long> {
        val dao = getDatabase(mainDatabase).alarmDao()
        val inserted = dao.insertAll(alarms)
        // Room returns insertAll ids in input order, so index pairs each id with alarms[index].
        // Every -1 whose two fields are set costs one extra lookup query. For example, ids [5, -1,
        // 7] become [5, 3, 7] when the second alarm matches stored row 3. They stay [5, -1, 7]
        // when there is no match.
        return inserted.mapIndexed { index, id ->
            if (id != -1L) {
                id
            } else {
                val alarm = alarms[index]
                val dailyScheduleId = alarm.dailyScheduleId
                val timeInMillis = alarm.timeInMillis
                if (dailyScheduleId != null && timeInMillis != null) {
                    dao.findExistingAlarmId(dailyScheduleId, timeInMillis) ?: id
                } else {
                    id
                }
            }
        }
    }

    override suspend fun insertAllActionTypes(
        mainDatabase: Boolean,
        actionTypes: List<ActionTypeEntity>
    ): List<Long> {
        // The bulk inserts that follow each make one DAO call and return its id list without
        // checking the ids.
        return getDatabase(mainDatabase).actionTypeDao().insertAll(actionTypes)
    }

    override suspend fun insertAllBlockConfigs(
        mainDatabase: Boolean,
        blockConfigs: List<BlockConfigEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).blockDao().insertAllBlockConfigs(blockConfigs)
    }

    override suspend fun insertAllBlockInputs(
        mainDatabase: Boolean,
        blockInputs: List<BlockInputEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).blockDao().insertAllBlockInputs(blockInputs)
    }

    override suspend fun insertAllBlockTypes(
        mainDatabase: Boolean,
        blockTypes: List<BlockTypeEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).blockTypeDao().insertAll(blockTypes)
    }

    override suspend fun insertAllBlocks(
        mainDatabase: Boolean,
        blocks: List<BlockEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).blockDao().insertAll(blocks)
    }

    override suspend fun insertAllChannelTypes(
        mainDatabase: Boolean,
        channelTypes: List<ChannelTypeEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).channelTypeDao().insertAll(channelTypes)
    }

    override suspend fun insertAllFlows(mainDatabase: Boolean, flows: List<FlowEntity>): List<Long> {
        return getDatabase(mainDatabase).flowDao().insertAll(flows)
    }

    override suspend fun insertAllRecipientGroups(
        mainDatabase: Boolean,
        recipientGroup: List<RecipientGroupEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).recipientGroupDao().insertAll(recipientGroup)
    }

    /**
     * Attachments are stored through taskDao rather than through a DAO of their own.
     */
    override suspend fun insertAttachment(mainDatabase: Boolean, attachment: AttachmentEntity): Long {
        return getDatabase(mainDatabase).taskDao().insert(attachment)
    }

    override suspend fun insertAttachments(
        mainDatabase: Boolean,
        attachments: List<AttachmentEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).taskDao().insertAllAttachments(attachments)
    }

    override suspend fun insertBlock(mainDatabase: Boolean, block: BlockEntity): Long {
        return getDatabase(mainDatabase).blockDao().insert(block)
    }

    override suspend fun insertBlockConfig(
        mainDatabase: Boolean,
        blockConfig: BlockConfigEntity
    ): Long {
        return getDatabase(mainDatabase).blockDao().insert(blockConfig)
    }

    override suspend fun insertBlockInput(
        mainDatabase: Boolean,
        blockInput: BlockInputEntity
    ): Long {
        return getDatabase(mainDatabase).blockDao().insert(blockInput)
    }

    override suspend fun insertBlockType(
        mainDatabase: Boolean,
        bloclType: BlockTypeEntity
    ): Long {
        return getDatabase(mainDatabase).blockTypeDao().insert(bloclType)
    }

    override suspend fun insertBucket(mainDatabase: Boolean, bucket: BucketEntity): Long {
        return getDatabase(mainDatabase).bucketDao().insert(bucket)
    }

    override suspend fun insertBucketCategory(
        mainDatabase: Boolean,
        bucketCategory: BucketCategoryEntity
    ): Long {
        return getDatabase(mainDatabase).bucketDao().insert(bucketCategory)
    }

    override suspend fun insertBucketMessage(
        mainDatabase: Boolean,
        bucketMessage: BucketMessageEntity
    ): Long {
        return getDatabase(mainDatabase).bucketDao().insert(bucketMessage)
    }

    override suspend fun insertBucketMessages(
        mainDatabase: Boolean,
        bucketMessages: List<BucketMessageEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).bucketDao().insertAllBucketMessages(bucketMessages)
    }

    override suspend fun insertChannelConfig(
        mainDatabase: Boolean,
        channelConfig: ChannelConfigEntity
    ): Long {
        // Channel configs are inserted through jobDao, like job configs, labels and recipients
        // further down.
        return getDatabase(mainDatabase).jobDao().insert(channelConfig)
    }

    override suspend fun insertChannelConfigs(
        mainDatabase: Boolean,
        channelConfigs: List<ChannelConfigEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).jobDao().insertAllChannelConfigs(channelConfigs)
    }

    override suspend fun insertChannelType(
        mainDatabase: Boolean,
        channelType: ChannelTypeEntity
    ): Long {
        return getDatabase(mainDatabase).channelTypeDao().insert(channelType)
    }

    /**
     * Uses the same -1 recovery as insertAlarm, but looks up the existing daily schedule by five
     * fields: jobId, pending, dayOfYear, year and jobVersion.
     */
    override suspend fun insertDailySchedule(
        mainDatabase: Boolean,
        dailySchedule: DailyScheduleEntity
    ): Long {
        val dao = getDatabase(mainDatabase).scheduleDao()
        val inserted = dao.insert(dailySchedule)
        if (inserted != -1L) {
            return inserted
        }

        // The insert was ignored; fall back to the id of the daily schedule already stored for this day
        val jobId = dailySchedule.jobId
        val pending = dailySchedule.pending
        val dayOfYear = dailySchedule.dayOfYear
        val year = dailySchedule.year
        val jobVersion = dailySchedule.jobVersion
        // All five must be non-null to run the lookup. If any one is null, the method returns -1
        // without querying. The local vals above make the smart cast possible.
        return if (jobId != null && pending != null && dayOfYear != null && year != null && jobVersion != null) {
            dao.findExistingDailyScheduleId(jobId, pending, dayOfYear, year, jobVersion) ?: inserted
        } else {
            inserted
        }
    }

    override suspend fun insertDailySchedules(
        mainDatabase: Boolean,
        dailySchedules: List<DailyScheduleEntity>
    ): List<Long> {
        val dao = getDatabase(mainDatabase).scheduleDao()
        val inserted = dao.insertAllDailySchedules(dailySchedules)
        // Pairs each id with its input by index, the same way insertAlarms does. For example, a
        // batch of three where only the middle id is -1 and it matches stored schedule 12 returns
        // [a, 12, c], with a and c as the DAO gave them.
        return inserted.mapIndexed { index, id ->
            if (id != -1L) {
                id
            } else {
                val dailySchedule = dailySchedules[index]
                val jobId = dailySchedule.jobId
                val pending = dailySchedule.pending
                val dayOfYear = dailySchedule.dayOfYear
                val year = dailySchedule.year
                val jobVersion = dailySchedule.jobVersion
                if (jobId != null && pending != null && dayOfYear != null && year != null && jobVersion != null) {
                    dao.findExistingDailyScheduleId(jobId, pending, dayOfYear, year, jobVersion) ?: id
                } else {
                    id
                }
            }
        }
    }

    override suspend fun insertFlow(mainDatabase: Boolean, flow: FlowEntity): Long {
        return getDatabase(mainDatabase).flowDao().insert(flow)
    }

    /**
     * Returns the DAO's id for the new job unchanged.
     */
    override suspend fun insertJob(mainDatabase: Boolean, job: JobEntity): Long {
        return getDatabase(mainDatabase).jobDao().insert(job)
    }

    override suspend fun insertJobConfig(mainDatabase: Boolean, jobConfig: JobConfigEntity): Long {
        return getDatabase(mainDatabase).jobDao().insert(jobConfig)
    }

    override suspend fun insertJobLabel(mainDatabase: Boolean, jobLabel: JobLabelEntity): Long {
        return getDatabase(mainDatabase).jobDao().insert(jobLabel)
    }

    override suspend fun insertJobLabels(
        mainDatabase: Boolean,
        jobLabels: List<JobLabelEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).jobDao().insertAllJobLabels(jobLabels)
    }

    override suspend fun insertJobRecipient(
        mainDatabase: Boolean,
        jobRecipient: JobRecipientEntity
    ): Long {
        return getDatabase(mainDatabase).jobDao().insert(jobRecipient)
    }

    override suspend fun insertJobRecipients(
        mainDatabase: Boolean,
        jobRecipients: List<JobRecipientEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).jobDao().insertAllJobRecipients(jobRecipients)
    }

    override suspend fun insertLabel(mainDatabase: Boolean, label: LabelEntity): Long {
        return getDatabase(mainDatabase).labelDao().insert(label)
    }

    override suspend fun insertLabelCategory(
        mainDatabase: Boolean,
        labelCategory: LabelCategoryEntity
    ): Long {
        return getDatabase(mainDatabase).labelDao().insert(labelCategory)
    }

    override suspend fun insertLocalize(mainDatabase: Boolean, localize: LocalizeEntity): Long {
        return getDatabase(mainDatabase).localizeDao().insert(localize)
    }

    /**
     * LocalizeEntity and LocalizedEntity share the localize DAO, and the overload is chosen by the
     * argument type.
     */
    override suspend fun insertLocalized(mainDatabase: Boolean, localized: LocalizedEntity): Long {
        return getDatabase(mainDatabase).localizeDao().insert(localized)
    }

    override suspend fun insertRecipient(mainDatabase: Boolean, recipient: RecipientEntity): Long {
        return getDatabase(mainDatabase).recipientDao().insert(recipient)
    }

    override suspend fun insertRecipientGroup(
        mainDatabase: Boolean,
        recipientGroup: RecipientGroupEntity
    ): Long {
        return getDatabase(mainDatabase).recipientGroupDao().insert(recipientGroup)
    }

    override suspend fun insertRecipients(
        mainDatabase: Boolean,
        recipients: List<RecipientEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).recipientDao().insertAll(recipients)
    }

    override suspend fun insertSchedule(
        mainDatabase: Boolean,
        schedule: ScheduleEntity
    ): Long {
        return getDatabase(mainDatabase).scheduleDao().insert(schedule)
    }

    override suspend fun insertScheduleRepeat(
        mainDatabase: Boolean,
        scheduleRepeat: ScheduleRepeatEntity
    ): Long {
        return getDatabase(mainDatabase).scheduleDao().insert(scheduleRepeat)
    }

    override suspend fun insertSchedules(
        mainDatabase: Boolean,
        schedules: List<ScheduleEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).scheduleDao().insertAll(schedules)
    }

    override suspend fun insertTask(
        mainDatabase: Boolean,
        task: TaskEntity
    ): Long {
        return getDatabase(mainDatabase).taskDao().insert(task)
    }

    override suspend fun insertTaskBucket(
        mainDatabase: Boolean,
        taskBucket: TaskBucketEntity
    ): Long {
        return getDatabase(mainDatabase).taskDao().insert(taskBucket)
    }

    override suspend fun insertTaskBuckets(
        mainDatabase: Boolean,
        taskBuckets: List<TaskBucketEntity>
    ): List<Long> {
        return getDatabase(mainDatabase).taskDao().insertAllTaskBuckets(taskBuckets)
    }

    override suspend fun insertTaskConfig(mainDatabase: Boolean, taskConfig: TaskConfigEntity): Long {
        return getDatabase(mainDatabase).taskDao().insert(taskConfig)
    }

    override suspend fun insertTasks(mainDatabase: Boolean, tasks: List<TaskEntity>): List<Long> {
        return getDatabase(mainDatabase).taskDao().insertAll(tasks)
    }

    override suspend fun insertVariable(
        mainDatabase: Boolean,
        variable: VariableEntity
    ): Long {
        return getDatabase(mainDatabase).variableDao().insert(variable)
    }

    /**
     * An empty id list returns 0 and runs no update. Otherwise readAt is passed to the DAO
     * together with the ids.
     */
    override suspend fun markActivityEventsRead(mainDatabase: Boolean, ids: List<Long>, readAt: Long): Int {
        if (ids.isEmpty()) {
            return 0
        }
        return getDatabase(mainDatabase).activityEventDao().markRead(ids, readAt)
    }

    /**
     * keep goes to the DAO unchanged, and the DAO decides which events to remove.
     */
    override suspend fun pruneActivityEventsKeepLatest(mainDatabase: Boolean, keep: Int) {
        getDatabase(mainDatabase).activityEventDao().pruneKeepLatest(keep)
    }

    /**
     * Runs body inside a transaction on the chosen database through RoomDatabase.runInTransaction.
     * The calling thread blocks until body returns, unlike inTransaction.
     */
    override fun runInTransaction(mainDatabase: Boolean, body: Runnable) {
        getDatabase(mainDatabase).runInTransaction(body)
    }

    /**
     * The suspending counterpart, built on Room's withTransaction. It returns the result of block.
     * If block throws, the transaction rolls back and the exception reaches the caller.
     */
    override suspend fun <T> inTransaction(mainDatabase: Boolean, block: suspend () -> T): T =
        getDatabase(mainDatabase).withTransaction { block() }

    override suspend fun setDataSource(dataSource: Int) {
        // Treats the first config row of main as the one settings record. If the table is empty,
        // it inserts a fresh AppConfigEntity with only dataSource set, so every other field takes
        // the entity's defaults. If a row exists, that row object is changed in place and then
        // updated.
        mainDatabase.appConfigDao().getAll().toMutableList().apply {
            if (isEmpty()) mainDatabase.appConfigDao().insert(
                AppConfigEntity().apply { this.dataSource = dataSource }
            )
            else mainDatabase.appConfigDao().update(this[0].apply { this.dataSource = dataSource })
        }
    }

    override suspend fun setDataVersion(mainDatabase: Boolean, dataVersion: Int) {
        // Works like setDataSource but on the chosen database. For example, on an empty backup,
        // setDataVersion(false, 3) inserts a row whose dataVersion is 3, and getDataVersion(false)
        // then returns 3.
        getDatabase(mainDatabase).appConfigDao().getAll().toMutableList().apply {
            if (isEmpty()) getDatabase(mainDatabase).appConfigDao().insert(
                AppConfigEntity().apply { this.dataVersion = dataVersion }
            ) else getDatabase(mainDatabase).appConfigDao().update(
                this[0].apply { this.dataVersion = dataVersion }
            )
        }
    }

    override suspend fun setResourcesDataSource(dataSource: Int) {
        // Writes resourcesDataSource into the first config row of main, or inserts a new row
        // holding only that value.
        mainDatabase.appConfigDao().getAll().toMutableList().apply {
            if (isEmpty()) mainDatabase.appConfigDao().insert(
                AppConfigEntity().apply { this.resourcesDataSource = dataSource }
            ) else mainDatabase.appConfigDao().update(
                this[0].apply { this.resourcesDataSource = dataSource }
            )
        }
    }

    override suspend fun setResourcesVersion(mainDatabase: Boolean, resourcesVersion: Int) {
        // Works like setDataVersion but for resourcesVersion. The read and the write are separate
        // DAO calls, so callers that need them to happen as one unit can wrap the call in
        // inTransaction.
        getDatabase(mainDatabase).appConfigDao().getAll().toMutableList().apply {
            if (isEmpty()) getDatabase(mainDatabase).appConfigDao().insert(
                AppConfigEntity().apply { this.resourcesVersion = resourcesVersion }
            ) else getDatabase(mainDatabase).appConfigDao().update(
                this[0].apply { this.resourcesVersion = resourcesVersion }
            )
        }
    }

    /**
     * Marks the open transaction on the chosen database to commit. It belongs between
     * beginTransaction and endTransaction on that same database.
     */
    override fun setTransactionSuccessful(mainDatabase: Boolean) {
        getDatabase(mainDatabase).setTransactionSuccessful()
    }

    /**
     * Sets archived by job id through the DAO without loading the entity, and returns the DAO's
     * Int. Compare updateJobArchive, which writes the whole entity.
     */
    override suspend fun systemUpdateJobArchive(mainDatabase: Boolean, id: Long, archived: Boolean): Int {
        return getDatabase(mainDatabase).jobDao().setArchived(id, archived)
    }

    /**
     * Sets status by job id through the DAO alone and returns its Int result, leaving the entity's
     * other fields alone.
     */
    override suspend fun systemUpdateJobStatus(mainDatabase: Boolean, id: Long, status: Int): Int {
        return getDatabase(mainDatabase).jobDao().updateStatus(id, status)
    }

    override suspend fun tryClaimAlarmForQueue(
        mainDatabase: Boolean,
        alarmId: Long,
        queuedTimeInMillis: Long
    ): Boolean {
        // Turns the DAO's Int into a Boolean that is true only when the result is above 0. A
        // result of 0 means this call did not claim the alarm.
        return getDatabase(mainDatabase).alarmDao().tryClaimForQueue(alarmId, queuedTimeInMillis) > 0
    }

    override suspend fun tryClaimAlarmForTrigger(mainDatabase: Boolean, id: Long): Boolean {
        // Uses the same rule as tryClaimAlarmForQueue: only a positive DAO result counts as a
        // successful claim.
        return getDatabase(mainDatabase).alarmDao().tryClaimForTrigger(id) > 0
    }

    /**
     * The update methods from here on pass the whole entity to a DAO of the chosen database. How
     * rows are matched is left to that DAO.
     */
    override suspend fun updateAlarm(mainDatabase: Boolean, alarm: AlarmEntity) {
        getDatabase(mainDatabase).alarmDao().update(alarm)
    }

    override suspend fun updateAttachment(
        mainDatabase: Boolean,
        attachmentEntity: AttachmentEntity
    ) {
        getDatabase(mainDatabase).taskDao().update(attachmentEntity)
    }

    override suspend fun updateBucket(mainDatabase: Boolean, bucket: BucketEntity) {
        getDatabase(mainDatabase).bucketDao().update(bucket)
    }

    override suspend fun updateBucketCategory(
        mainDatabase: Boolean,
        bucketCategory: BucketCategoryEntity
    ) {
        getDatabase(mainDatabase).bucketDao().update(bucketCategory)
    }

    override suspend fun updateBucketMessage(
        mainDatabase: Boolean,
        bucketMessage: BucketMessageEntity
    ) {
        getDatabase(mainDatabase).bucketDao().update(bucketMessage)
    }

    override suspend fun updateChannelConfig(
        mainDatabase: Boolean,
        channelConfig: ChannelConfigEntity
    ) {
        getDatabase(mainDatabase).jobDao().update(channelConfig)
    }

    override suspend fun updateDailySchedule(
        mainDatabase: Boolean,
        dailySchedule: DailyScheduleEntity
    ) {
        getDatabase(mainDatabase).scheduleDao().update(dailySchedule)
    }

    override suspend fun updateJob(mainDatabase: Boolean, job: JobEntity) {
        getDatabase(mainDatabase).jobDao().update(job)
    }

    override suspend fun updateJobArchive(mainDatabase: Boolean, job: JobEntity, archived: Boolean) {
        // apply sets archived on the caller's own JobEntity before the update runs. The passed
        // object keeps the new value even if the update throws.
        getDatabase(mainDatabase).jobDao().update(job.apply { this.archived = archived })
    }

    override suspend fun updateJobConfig(mainDatabase: Boolean, jobConfig: JobConfigEntity) {
        getDatabase(mainDatabase).jobDao().update(jobConfig)
    }

    override suspend fun updateJobLabel(mainDatabase: Boolean, jobLabel: JobLabelEntity) {
        getDatabase(mainDatabase).jobDao().update(jobLabel)
    }

    override suspend fun updateJobRecipient(mainDatabase: Boolean, jobRecipient: JobRecipientEntity) {
        getDatabase(mainDatabase).jobDao().update(jobRecipient)
    }

    override suspend fun updateJobStatus(mainDatabase: Boolean, job: JobEntity, status: Int) {
        // The caller's JobEntity gets the new status before the DAO call, just as updateJobArchive
        // changes archived.
        getDatabase(mainDatabase).jobDao().update(job.apply { this.status = status })
    }

    override suspend fun updateLabel(mainDatabase: Boolean, label: LabelEntity) {
        getDatabase(mainDatabase).labelDao().update(label)
    }

    override suspend fun updateLabelCategory(
        mainDatabase: Boolean,
        labelCategory: LabelCategoryEntity
    ) {
        getDatabase(mainDatabase).labelDao().update(labelCategory)
    }

    override suspend fun updateRecipient(
        mainDatabase: Boolean,
        recipientEntity: RecipientEntity
    ) {
        getDatabase(mainDatabase).recipientDao().update(recipientEntity)
    }

    override suspend fun updateSchedule(mainDatabase: Boolean, scheduleEntity: ScheduleEntity) {
        getDatabase(mainDatabase).scheduleDao().update(scheduleEntity)
    }

    override suspend fun updateScheduleRepeat(
        mainDatabase: Boolean,
        scheduleRepeatEntity: ScheduleRepeatEntity
    ) {
        getDatabase(mainDatabase).scheduleDao().update(scheduleRepeatEntity)
    }

    override suspend fun updateTask(mainDatabase: Boolean, task: TaskEntity) {
        getDatabase(mainDatabase).taskDao().update(task)
    }

    override suspend fun updateTaskBucket(mainDatabase: Boolean, taskBucket: TaskBucketEntity) {
        getDatabase(mainDatabase).taskDao().update(taskBucket)
    }

    override suspend fun updateTaskConfig(mainDatabase: Boolean, taskConfig: TaskConfigEntity) {
        getDatabase(mainDatabase).taskDao().update(taskConfig)
    }

    /**
     * Like every update here, it writes only to the database the flag selects. Updating a variable
     * in backup leaves the main copy as it was.
     */
    override suspend fun updateVariable(mainDatabase: Boolean, variableEntity: VariableEntity) {
        getDatabase(mainDatabase).variableDao().update(variableEntity)
    }
}
