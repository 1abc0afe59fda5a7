package ai.taldatec.app.data.repository

import ai.taldatec.app.data.cache.store.VariableStore
import ai.taldatec.app.data.local.datasource.LocalDataSource
import ai.taldatec.app.data.local.datasource.data.StatusCount
import ai.taldatec.app.data.local.entities.activity.ActivityEventEntity
import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import ai.taldatec.app.data.local.entities.job.JobEntity
import ai.taldatec.app.data.local.entities.job.JobLabelEntity
import ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity
import ai.taldatec.app.data.local.entities.sub.JobMetadata
import ai.taldatec.app.data.local.entities.sub.ScheduleTime
import ai.taldatec.app.data.local.entities.task.TaskBucketEntity
import ai.taldatec.app.data.local.entities.variable.VariableEntity
import ai.taldatec.app.data.local.models.ActivityEventModel
import ai.taldatec.app.data.local.models.AlarmModel
import ai.taldatec.app.data.local.models.BlockModel
import ai.taldatec.app.data.local.models.DailyScheduleModel
import ai.taldatec.app.data.local.models.FlowModel
import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.data.mutators.CoreObjectMutatorExt.getAsLocalEntity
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
import ai.taldatec.core.model.schedule.Schedule
import android.content.Context
import androidx.lifecycle.LiveData
import dagger.hilt.android.qualifiers.ApplicationContext
import schedule.ScheduleRepository
import java.util.Calendar
import javax.inject.Inject

/**
 * Reads and writes the app's data through the local data source. User data lives in the main
 * database; the catalogue (types, flows, blocks, localizations) is read from the backup database
 * while an import rewrites the main one.
 */
class DataRepositoryImpl @Inject constructor(
    @ApplicationContext context: Context,
    internal val localDataSource: LocalDataSource,
    private val scheduleRepository: ScheduleRepository,
    private val variableStore: VariableStore
) : DataRepository {

    /** False while an import of the flat catalogue into the main database is under way. */
    internal suspend fun isPrimaryDataSource(): Boolean = localDataSource.getDataSource() == 0

    private suspend fun isPrimaryResourcesDataSource(): Boolean =
        localDataSource.getResourcesDataSource() == 0

    private fun Job.getAsLocalEntity(metadata: JobMetadata): JobEntity =
        getAsLocalEntity().apply {
            version = metadata.version
            createdAt = metadata.createdAt
            updatedAt = metadata.updatedAt
        }

    // ── Jobs ────────────────────────────────────────────────────────

    override suspend fun insertJobData(job: Job, metadata: JobMetadata): Long = insertJobDataBody(job)

    override suspend fun insertJob(job: Job, metadata: JobMetadata): Long {
        val jobId = localDataSource.insertJob(true, job.getAsLocalEntity(metadata))
        job.id = jobId
        insertJobData(job, metadata)
        return jobId
    }

    /**
     * The job's tasks, schedules, recipients, labels and configs are written anew: the stored ones
     * go first, then the job's current ones are inserted.
     */
    override suspend fun updateJob(job: Job, metadata: JobMetadata): JobUpdatePlan {
        val previous = job.id?.let { localDataSource.getJobModelById(true, it) }
        val plan = JobSchedulingImpactDetector.buildUpdatePlan(previous?.asCoreModel, job, metadata)
        localDataSource.updateJob(true, job.getAsLocalEntity(plan.metadata))
        previous?.let { deleteJobParts(it) }
        insertJobData(job, plan.metadata)
        return plan
    }

    private suspend fun deleteJobParts(model: JobModel) {
        val jobId = model.entity?.id ?: return
        model.tasks?.let { tasks ->
            localDataSource.deleteTaskBuckets(true, tasks.flatMap { task ->
                val taskId = task.entity?.id ?: return@flatMap emptyList()
                task.buckets.orEmpty().mapNotNull { it.entity?.id }.map { TaskBucketEntity(taskId, it) }
            })
            localDataSource.deleteTasks(true, tasks.mapNotNull { it.entity })
        }
        model.schedules?.let { schedules ->
            localDataSource.deleteSchedules(true, schedules.mapNotNull { it.entity })
        }
        model.jobRecipients?.let { localDataSource.deleteJobRecipients(true, it) }
        // Saved recipient lists are only linked to the job; its own recipients carry its id.
        model.recipients?.let { recipients ->
            localDataSource.deleteRecipients(true, recipients.mapNotNull { it.entity }.filter { it.jobId == jobId })
        }
        model.channelConfigs?.let { localDataSource.deleteChannelConfigs(true, it) }
        model.config?.let { localDataSource.deleteJobConfig(true, it) }
        deleteJobLabels(model)
    }

    // Job labels and task buckets are link rows without foreign keys, so they go by hand.
    private suspend fun deleteJobLabels(model: JobModel) {
        val jobId = model.entity?.id ?: return
        model.labels?.let { labels ->
            localDataSource.deleteJobLabels(true, labels.mapNotNull { it.id }.map { JobLabelEntity(jobId, it) })
        }
    }

    private suspend fun deleteJobLinks(jobId: Long) {
        val model = localDataSource.getJobModelById(true, jobId) ?: return
        deleteJobLabels(model)
        model.tasks?.forEach { task ->
            val taskId = task.entity?.id ?: return@forEach
            localDataSource.deleteTaskBuckets(true,
                task.buckets.orEmpty().mapNotNull { it.entity?.id }.map { TaskBucketEntity(taskId, it) })
        }
    }

    override suspend fun deleteJob(job: Job) {
        val jobId = job.id ?: return
        deleteJobLinks(jobId)
        localDataSource.deleteJob(true, job.getAsLocalEntity())
        localDataSource.deleteActivityEventsByJobId(true, jobId)
    }

    override suspend fun deleteJobs(jobs: List<Job>) {
        val jobIds = jobs.mapNotNull { it.id }
        jobIds.forEach { deleteJobLinks(it) }
        localDataSource.deleteJobs(true, jobs.map { it.getAsLocalEntity() })
        localDataSource.deleteActivityEventsByJobIds(true, jobIds)
    }

    override suspend fun updateJobStatus(job: Job, status: Int, metadata: JobMetadata) {
        localDataSource.updateJobStatus(true, job.getAsLocalEntity(metadata), status)
    }

    override suspend fun sysUpdateJobStatus(id: Long, status: Int): Int =
        localDataSource.systemUpdateJobStatus(true, id, status)

    override suspend fun clearPendingJobAlarms(job: Job) {
        localDataSource.clearJobPendingAlarms(true, job)
    }

    override suspend fun clearPendingJobDailySchedules(job: Job) {
        val jobId = job.id ?: return
        localDataSource.deleteDailySchedules(true,
            localDataSource.getJobDailyScheduleModels(true, jobId, true).mapNotNull { it.entity })
    }

    override suspend fun getPendingJobAlarmsCount(jobId: Long): Int =
        localDataSource.getJobPendingAlarmsCount(true, jobId)

    override suspend fun getPendingJobSchedulesCount(jobId: Long): Int =
        localDataSource.getJobPendingSchedulesCount(true, jobId)

    override suspend fun updateJobArchive(job: Job, archived: Boolean, metadata: JobMetadata) {
        localDataSource.updateJobArchive(true, job.getAsLocalEntity(metadata), archived)
    }

    override suspend fun sysUpdateJobArchive(id: Long, archived: Boolean): Int =
        localDataSource.systemUpdateJobArchive(true, id, archived)

    override suspend fun getJobById(id: Long): Job? =
        localDataSource.getJobModelById(true, id)?.asCoreModel

    override suspend fun getJobModelById(id: Long): JobModel? =
        localDataSource.getJobModelById(true, id)

    override suspend fun getJobModels(
        statuses: ArrayList<Int>, archived: Boolean,
        orderByLatest: Boolean, pageSize: Int, pageIndex: Int
    ): List<JobModel> =
        localDataSource.getJobModels(true, statuses, archived, orderByLatest, pageSize, pageIndex)

    override fun getJobModelsLive(
        statues: ArrayList<Int>, archived: Boolean,
        orderByLatest: Boolean, pageSize: Int, pageIndex: Int
    ): LiveData<List<JobModel>> =
        localDataSource.getJobModelsLive(true, statues, archived, orderByLatest, pageSize, pageIndex)

    override suspend fun getJobModelCount(statues: ArrayList<Int>, archived: Boolean): List<StatusCount> =
        localDataSource.getJobModelCount(true, statues, archived)

    // ── Daily schedules and their alarms ────────────────────────────

    private fun dayStart(timeInMillis: Long): Calendar = Calendar.getInstance().apply {
        this.timeInMillis = timeInMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * The upcoming start times of each of the job's schedules within [DAILY_SCHEDULE_DAYS] days
     * from today; a schedule with none in that window gives its next one.
     */
    private fun upcomingTimes(job: Job, now: Long): List<Pair<Schedule, Long>> {
        val until = dayStart(now).apply { add(Calendar.DAY_OF_YEAR, DAILY_SCHEDULE_DAYS) }.timeInMillis
        return job.schedules.orEmpty().flatMap { schedule ->
            scheduleRepository.getOccurrences(schedule, now, until)
                .ifEmpty { listOfNotNull(scheduleRepository.getNextOccurrence(schedule, until)) }
                .map { schedule to it }
        }
    }

    /** One pending daily schedule per day, holding that day's times in order. */
    private fun toDailySchedules(job: Job, version: Int, times: List<Pair<Schedule, Long>>): List<DailyScheduleEntity> =
        times.sortedBy { it.second }
            .groupBy { dayStart(it.second).timeInMillis }
            .map { (_, dayTimes) ->
                val calendar = Calendar.getInstance().apply { timeInMillis = dayTimes.first().second }
                DailyScheduleEntity().apply {
                    jobId = job.id
                    scheduleId = dayTimes.first().first.id
                    dateTimeInMillis = calendar.timeInMillis
                    year = calendar.get(Calendar.YEAR)
                    monthOfYear = calendar.get(Calendar.MONTH)
                    dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                    dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
                    scheduleTimes = dayTimes.map { it.second }.distinct()
                        .map { ScheduleTime(timeInMillis = it, status = 0) }
                    pending = true
                    jobVersion = version
                }
            }

    /** The chunk of a day: the days from today are split evenly, later days go to the last one. */
    private fun chunkOf(dailySchedule: DailyScheduleEntity, now: Long, chunkCount: Int): Int {
        val today = dayStart(now)
        var dayIndex = 0
        val day = dayStart(dailySchedule.dateTimeInMillis ?: now)
        while (today.before(day) && dayIndex < DAILY_SCHEDULE_DAYS - 1) {
            today.add(Calendar.DAY_OF_YEAR, 1)
            dayIndex++
        }
        return dayIndex * chunkCount / DAILY_SCHEDULE_DAYS
    }

    override suspend fun getMainJobDailySchedulesChunk(
        job: Job, version: Int, chunkCount: Int, chunkIndex: Int
    ): List<DailyScheduleEntity> {
        val now = System.currentTimeMillis()
        val chunks = chunkCount.coerceAtLeast(1)
        return toDailySchedules(job, version, upcomingTimes(job, now))
            .filter { chunkOf(it, now, chunks) == chunkIndex }
    }

    override suspend fun getNewJobDailySchedules(job: Job, version: Int): List<DailyScheduleEntity> =
        toDailySchedules(job, version, upcomingTimes(job, System.currentTimeMillis()))

    override suspend fun insertMainJobDailySchedules(job: Job) {
        val version = job.id?.let { localDataSource.getJobModelById(true, it) }?.entity?.version ?: 1
        insertMainJobDailySchedulesChunk(job, version, 1, 0, getMainJobDailySchedulesChunk(job, version, 1, 0))
        updateMainJobSchedulesDates(job, 1, 0)
    }

    /**
     * The first chunk of a build drops the pending days of the job's other versions (their alarms
     * go with them).
     */
    override suspend fun insertMainJobDailySchedulesChunk(
        job: Job,
        version: Int, chunkCount: Int, chunkIndex: Int,
        mainDailySchedulesChunk: List<DailyScheduleEntity>
    ): List<DailyScheduleEntity> {
        val jobId = job.id ?: return emptyList()
        if (chunkIndex == 0) localDataSource.deleteJobPendingSchedules(true, jobId, version)
        return insertPendingDailySchedules(jobId, version, mainDailySchedulesChunk)
    }

    override suspend fun insertNewJobDailySchedules(
        job: Job, version: Int,
        newDailySchedules: List<DailyScheduleEntity>
    ): List<DailyScheduleEntity> {
        val jobId = job.id ?: return emptyList()
        return insertPendingDailySchedules(jobId, version, newDailySchedules)
    }

    /**
     * Inserts the days this version has no pending row for yet, each with one pending alarm per
     * time, and returns them with their ids.
     */
    private suspend fun insertPendingDailySchedules(
        jobId: Long, version: Int, dailySchedules: List<DailyScheduleEntity>
    ): List<DailyScheduleEntity> {
        val stored = localDataSource.getJobDailyScheduleModels(true, jobId, true)
            .mapNotNull { it.entity }
            .filter { it.jobVersion == version }
            .map { it.year to it.dayOfYear }
            .toSet()
        val inserted = mutableListOf<DailyScheduleEntity>()
        for (dailySchedule in dailySchedules) {
            if ((dailySchedule.year to dailySchedule.dayOfYear) in stored) continue
            // The day's row and its alarms are written in one transaction, so a clear cannot fall
            // between them.
            localDataSource.inTransaction(true) {
                val dailyScheduleId = localDataSource.insertDailySchedule(true, dailySchedule)
                dailySchedule.id = dailyScheduleId
                localDataSource.insertAlarms(true, dailySchedule.scheduleTimes.orEmpty().map { time ->
                    AlarmEntity().apply {
                        this.jobId = jobId
                        this.dailyScheduleId = dailyScheduleId
                        timeInMillis = time.timeInMillis
                        status = 0
                    }
                })
            }
            inserted.add(dailySchedule)
        }
        return inserted
    }

    /** Moves each schedule's current time to its next start; done once the last chunk is in. */
    override suspend fun updateMainJobSchedulesDates(job: Job, chunkCount: Int, chunkIndex: Int) {
        if (chunkIndex >= chunkCount - 1) updateNewJobSchedulesDates(job)
    }

    override suspend fun updateNewJobSchedulesDates(job: Job) {
        val now = System.currentTimeMillis()
        job.schedules?.forEach { schedule ->
            val next = scheduleRepository.getNextOccurrence(schedule, now) ?: return@forEach
            schedule.currentTimeInMillis = next
            localDataSource.updateSchedule(true, schedule.getAsLocalEntity().apply { jobId = job.id })
        }
    }

    override suspend fun getDailyScheduleModelByTimeInMillis(
        jobId: Long, timeInMillis: Long, pending: Boolean
    ): DailyScheduleModel? =
        localDataSource.getJobDailyScheduleModelByTimeInMillis(true, jobId, pending, timeInMillis)

    override suspend fun getDailyScheduleModelByDayInYear(
        jobId: Long, dayOfYear: Int, year: Int, pending: Boolean
    ): DailyScheduleModel? =
        localDataSource.getJobDailyScheduleModelByDayInYear(true, jobId, pending, dayOfYear, year)

    override suspend fun insertDailySchedule(dailySchedule: DailyScheduleEntity): Long =
        localDataSource.insertDailySchedule(true, dailySchedule)

    override suspend fun getJobDailyScheduleModels(jobId: Long, pending: Boolean): List<DailyScheduleModel> =
        localDataSource.getJobDailyScheduleModels(true, jobId, pending)

    override suspend fun getDailySchedules(
        pending: Boolean, orderByLatest: Boolean, jobId: Long?, pageSize: Int, pageIndex: Int
    ): List<DailyScheduleModel> =
        localDataSource.getDailyScheduleModels(true, pending, jobId, orderByLatest, pageSize, pageIndex)

    override fun getDailySchedulesLive(
        pending: Boolean, orderByLatest: Boolean, pageSize: Int, pageIndex: Int
    ): LiveData<List<DailyScheduleModel>> =
        localDataSource.getDailyScheduleModelsLive(true, pending, orderByLatest, pageSize, pageIndex)

    override suspend fun getDailySchedule(id: Long): DailyScheduleModel? =
        localDataSource.getDailySchedule(true, id)

    override suspend fun deleteDailySchedule(dailySchedule: DailyScheduleEntity) {
        localDataSource.deleteDailySchedule(true, dailySchedule)
    }

    override suspend fun deleteDailySchedules(dailySchedules: List<DailyScheduleEntity>) {
        localDataSource.deleteDailySchedules(true, dailySchedules)
    }

    override suspend fun updateDailySchedule(dailySchedule: DailyScheduleEntity) {
        localDataSource.updateDailySchedule(true, dailySchedule)
    }

    // ── Labels ──────────────────────────────────────────────────────

    override suspend fun insertLabelCategory(category: LabelCategory): Long =
        localDataSource.insertLabelCategory(true, category.getAsLocalEntity())

    override suspend fun updateLabelCategory(category: LabelCategory) {
        localDataSource.updateLabelCategory(true, category.getAsLocalEntity())
    }

    override suspend fun deleteLabelCategory(category: LabelCategory) {
        localDataSource.deleteLabelCategory(true, category.getAsLocalEntity())
    }

    override suspend fun getLabelCategories(): List<LabelCategory> = loadLabelCategories()

    override suspend fun insertLabel(label: Label): Long =
        localDataSource.insertLabel(true, label.getAsLocalEntity())

    override suspend fun getLabels(categoryId: Long?): List<Label> = loadLabels(categoryId)

    override suspend fun updateLabel(label: Label) {
        localDataSource.updateLabel(true, label.getAsLocalEntity())
    }

    override suspend fun deleteLabel(label: Label) {
        localDataSource.deleteLabel(true, label.getAsLocalEntity())
    }

    override suspend fun deleteLabels(labels: List<Label>) {
        localDataSource.deleteLabels(true, labels.map { it.getAsLocalEntity() })
    }

    // ── Recipients ──────────────────────────────────────────────────

    override suspend fun getRecipientLists(categoryId: Int?): List<Recipient> =
        localDataSource.getRecipientLists(true, categoryId).map { it.asCoreModel }

    override suspend fun getRecipientList(id: Long): Recipient? =
        localDataSource.getRecipientList(true, id)?.asCoreModel

    /** The list's recipients are stored under the new list. */
    override suspend fun insertRecipientList(recipient: Recipient): Long {
        val listId = localDataSource.insertRecipient(true, recipient.getAsLocalEntity())
        if (recipient.listOfRecipients.isNotEmpty()) {
            val ids = localDataSource.insertRecipients(true,
                recipient.listOfRecipients.map { it.getAsLocalEntity().apply { parentId = listId } })
            recipient.listOfRecipients.forEachIndexed { index, member ->
                member.id = ids[index]
                member.parentId = listId
            }
        }
        return listId
    }

    override suspend fun updateRecipientList(recipient: Recipient) {
        localDataSource.updateRecipient(true, recipient.getAsLocalEntity())
    }

    /** The lists' recipients go with them. */
    override suspend fun deleteRecipientLists(recipients: List<Recipient>) {
        localDataSource.deleteRecipients(true, recipients.map { it.getAsLocalEntity() })
    }

    override suspend fun getRecipientGroups(): List<RecipientGroup> = loadRecipientGroups()

    override suspend fun insertRecipient(recipient: Recipient): Long =
        localDataSource.insertRecipient(true, recipient.getAsLocalEntity())

    override suspend fun updateRecipient(recipient: Recipient) {
        localDataSource.updateRecipient(true, recipient.getAsLocalEntity())
    }

    override suspend fun deleteRecipients(recipients: List<Recipient>) {
        localDataSource.deleteRecipients(true, recipients.map { it.getAsLocalEntity() })
    }

    override suspend fun insertBulkRecipients(recipients: List<Recipient>): List<Long> =
        localDataSource.insertRecipients(true, recipients.map { it.getAsLocalEntity() })

    // ── Alarms ──────────────────────────────────────────────────────

    override suspend fun getAlarmById(id: Long): AlarmModel? = localDataSource.getAlarmModelById(true, id)

    override suspend fun getPendingAlarms(maxTimeInMillis: Long, status: Int, limit: Int?): List<AlarmModel> =
        localDataSource.getAlarmsByStatus(true, maxTimeInMillis, status, limit)

    override suspend fun getPotentialDuplicateOccurrenceAlarms(maxTimeInMillis: Long, limitGroups: Int): List<AlarmModel> =
        localDataSource.getPotentialDuplicateOccurrenceAlarms(true, maxTimeInMillis, limitGroups)

    override suspend fun tryClaimAlarmForExecution(alarmId: Long): Boolean =
        localDataSource.tryClaimAlarmForTrigger(true, alarmId)

    override suspend fun deletePendingDuplicateOccurrenceAlarms(cutoffMs: Long, limitGroups: Int): Int =
        localDataSource.deletePendingDuplicateOccurrenceAlarms(true, cutoffMs, limitGroups)

    override suspend fun tryClaimAlarmForDispatch(alarmId: Long, queuedTimeInMillis: Long): Boolean =
        localDataSource.tryClaimAlarmForQueue(true, alarmId, queuedTimeInMillis)

    override suspend fun updateAlarm(alarm: AlarmEntity) {
        localDataSource.updateAlarm(true, alarm)
    }

    // ── Flows and the catalogue ─────────────────────────────────────

    override suspend fun getFlows(): List<FlowModel> =
        localDataSource.getFlows(isPrimaryDataSource()).onEach { loadFlowDetails(it) }

    override suspend fun getFlow(channelTypeId: Int, recipientGroupId: Int, actionTypeId: Int, flowType: Int): Flow? =
        localDataSource.getFlow(isPrimaryDataSource(), channelTypeId, recipientGroupId, actionTypeId, flowType)
            ?.also { loadFlowDetails(it) }?.asCoreModel

    override suspend fun getChannelFlows(channelTypeId: Int, flowType: Int): List<FlowModel> =
        localDataSource.getChannelFlows(isPrimaryDataSource(), channelTypeId, flowType).onEach { loadFlowDetails(it) }

    override suspend fun getActionFlows(actionTypeId: Int, flowType: Int): List<FlowModel> =
        localDataSource.getActionFlows(isPrimaryDataSource(), actionTypeId, flowType).onEach { loadFlowDetails(it) }

    override suspend fun insertFlow(flow: Flow): Long = insertFlowBody(flow)

    override suspend fun getChannelTypes(): List<ChannelType> = loadChannelTypes()

    override suspend fun getActionsTypes(): List<ActionType> = loadActionTypes()

    override suspend fun getLocalize(channelType: Int, text: String): Localize? =
        localDataSource.getLocalize(isPrimaryResourcesDataSource(), channelType, text)?.asCoreModel

    /**
     * Fills in the blocks that follow this one (next, fallback and sub-blocks), down the whole
     * chain.
     */
    override suspend fun loadBlockDetailsRecursive(model: BlockModel) {
        val mainDatabase = isPrimaryDataSource()
        model.nextBlockEntity?.id?.let { id ->
            model.nextBlock = localDataSource.getBlockById(mainDatabase, id)?.also { loadBlockDetailsRecursive(it) }
        }
        model.fallbackEntity?.id?.let { id ->
            model.fallback = localDataSource.getBlockById(mainDatabase, id)?.also { loadBlockDetailsRecursive(it) }
        }
        model.subBlocks = model.subBlockEntities?.mapNotNull { entity ->
            entity.id?.let { localDataSource.getBlockById(mainDatabase, it) }?.also { loadBlockDetailsRecursive(it) }
        }
    }

    override suspend fun loadFlowDetails(model: FlowModel) {
        listOfNotNull(model.switcher, model.launcher, model.operator, model.sender, model.finisher)
            .forEach { loadBlockDetailsRecursive(it) }
    }

    override suspend fun insertBlock(block: Block, parentId: Long?): Long = insertBlockBody(block, parentId)

    // ── Catalogue copies ────────────────────────────────────────────

    override suspend fun loadData() {
        loadFlatData()
        loadResources()
    }

    /**
     * Takes the flat catalogue back into the main database from the copy in the backup database.
     */
    override suspend fun loadFlatData() {
        localDataSource.setDataSource(1)
        localDataSource.clearDataTypes(true)
        localDataSource.clearFlows(true)
        localDataSource.clearBlocks(true)
        localDataSource.insertAllActionTypes(true, localDataSource.getActionTypes(false))
        localDataSource.insertAllBlockTypes(true, localDataSource.getBlockTypes(false))
        localDataSource.insertAllChannelTypes(true, localDataSource.getChannelTypes(false))
        localDataSource.insertAllRecipientGroups(true, localDataSource.getRecipientGroups(false))
        for (flow in getFlows()) {
            insertFlow(flow.asCoreModel)
        }
        localDataSource.setDataVersion(true, localDataSource.getDataVersion(false))
        localDataSource.setDataSource(0)
    }

    /** Takes the labels back into the main database from the copy in the backup database. */
    override suspend fun loadResources() {
        localDataSource.backupLabels(true)
    }

    override suspend fun backupData() {
        localDataSource.backupData()
    }

    override suspend fun backupResources() {
        localDataSource.backupResources()
        localDataSource.backupLabels(false)
    }

    // ── Variables ───────────────────────────────────────────────────

    override suspend fun getVariables(): List<VariableEntity> = localDataSource.getVariables(true)

    /** The value is kept in the variable store as well, from which [recoverVariables] restores it. */
    override suspend fun insertOrUpdateVariable(name: String, value: String) {
        val stored = localDataSource.getVariable(true, name)
        if (stored == null) {
            localDataSource.insertVariable(true, VariableEntity().apply {
                this.name = name
                this.value = value
            })
        } else {
            localDataSource.updateVariable(true, stored.apply { this.value = value })
        }
        variableStore.setVariable(name, value)
    }

    override suspend fun recoverVariables() {
        variableStore.sharedPreferences.all.forEach { (name, value) ->
            if (value is String) insertOrUpdateVariable(name, value)
        }
    }

    // ── Buckets ─────────────────────────────────────────────────────

    override suspend fun getBucketCategories(): List<BucketCategory> = loadBucketCategories()

    override suspend fun getBuckets(categoryId: Long?): List<Bucket> =
        localDataSource.getBuckets(true, categoryId).map { it.asCoreModel }

    override suspend fun getBucketMessages(bucketId: Long?): List<BucketMessage> = loadBucketMessages(bucketId)

    override suspend fun insertBucketCategory(category: BucketCategory): Long =
        localDataSource.insertBucketCategory(true, category.getAsLocalEntity())

    override suspend fun insertBucket(bucket: Bucket): Long =
        localDataSource.insertBucket(true, bucket.getAsLocalEntity())

    override suspend fun insertBucketMessage(message: BucketMessage): Long =
        localDataSource.insertBucketMessage(true, message.getAsLocalEntity())

    override suspend fun updateBucketCategory(category: BucketCategory) {
        localDataSource.updateBucketCategory(true, category.getAsLocalEntity())
    }

    override suspend fun updateBucket(bucket: Bucket) {
        localDataSource.updateBucket(true, bucket.getAsLocalEntity())
    }

    override suspend fun updateBucketMessage(message: BucketMessage) {
        localDataSource.updateBucketMessage(true, message.getAsLocalEntity())
    }

    override suspend fun deleteBucketCategory(category: BucketCategory) {
        localDataSource.deleteBucketCategory(true, category.getAsLocalEntity())
    }

    override suspend fun deleteBuckets(buckets: List<Bucket>) {
        localDataSource.deleteBuckets(true, buckets.map { it.getAsLocalEntity() })
    }

    override suspend fun deleteBucket(bucket: Bucket) {
        localDataSource.deleteBucket(true, bucket.getAsLocalEntity())
    }

    override suspend fun deleteBucketMessages(messages: List<BucketMessage>) {
        localDataSource.deleteBucketMessages(true, messages.map { it.getAsLocalEntity() })
    }

    override suspend fun deleteBucketMessage(message: BucketMessage) {
        localDataSource.deleteBucketMessage(true, message.getAsLocalEntity())
    }

    override suspend fun insertBulkBucketMessages(messages: List<BucketMessage>): List<Long> =
        localDataSource.insertBucketMessages(true, messages.map { it.getAsLocalEntity() })

    // ── Activity feed ───────────────────────────────────────────────

    override suspend fun insertActivityEvent(event: ActivityEventEntity) {
        localDataSource.insertActivityEvent(true, event)
    }

    override suspend fun getLatestActivityEvents(limit: Int): List<ActivityEventModel> =
        localDataSource.getLatestActivityEvents(true, limit)

    override suspend fun countUnreadActivityEvents(): Int = localDataSource.countUnreadActivityEvents(true)

    override suspend fun countNeedsAttentionActivitySince(sinceMs: Long, needsAttentionStatuses: List<Int>): Int =
        localDataSource.countNeedsAttentionActivitySince(true, sinceMs, needsAttentionStatuses)

    override suspend fun markActivityEventsRead(ids: List<Long>, readAt: Long): Int =
        localDataSource.markActivityEventsRead(true, ids, readAt)

    override suspend fun pruneActivityEventsKeepLatest(keep: Int) {
        localDataSource.pruneActivityEventsKeepLatest(true, keep)
    }

    companion object {
        /** How many days ahead, from today, pending daily schedules are built. */
        const val DAILY_SCHEDULE_DAYS = 7
    }
}
