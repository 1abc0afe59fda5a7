/*
 * Room's implementation of AppDatabase: it creates, drops and checks the SQLite schema at version
 * 11, and it hands out one DAO object per accessor. When Room creates a new file, it runs
 * createAllTables on the open delegate. That builds every table and index and writes the identity
 * hash into room_master_table. On every open, onOpen turns foreign keys on and starts the
 * invalidation tracker. onValidateSchema reads each table back from disk and compares it with the
 * shape written here. The invalidation tracker, clearAllTables and dropAllTables all name the same
 * tables as createAllTables, so a table change has to be made in each of these places.
 */
package ai.taldatec.app.data.local.database

import ai.taldatec.app.data.local.dao.ActionTypeDao
import ai.taldatec.app.data.local.dao.ActionTypeDao_Impl
import ai.taldatec.app.data.local.dao.ActivityEventDao
import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl
import ai.taldatec.app.data.local.dao.AlarmDao
import ai.taldatec.app.data.local.dao.AlarmDao_Impl
import ai.taldatec.app.data.local.dao.AppConfigDao
import ai.taldatec.app.data.local.dao.AppConfigDao_Impl
import ai.taldatec.app.data.local.dao.BlockDao
import ai.taldatec.app.data.local.dao.BlockDao_Impl
import ai.taldatec.app.data.local.dao.BlockTypeDao
import ai.taldatec.app.data.local.dao.BlockTypeDao_Impl
import ai.taldatec.app.data.local.dao.BucketDao
import ai.taldatec.app.data.local.dao.BucketDao_Impl
import ai.taldatec.app.data.local.dao.ChannelTypeDao
import ai.taldatec.app.data.local.dao.ChannelTypeDao_Impl
import ai.taldatec.app.data.local.dao.ExecutionDao
import ai.taldatec.app.data.local.dao.ExecutionDao_Impl
import ai.taldatec.app.data.local.dao.FlowDao
import ai.taldatec.app.data.local.dao.FlowDao_Impl
import ai.taldatec.app.data.local.dao.JobDao
import ai.taldatec.app.data.local.dao.JobDao_Impl
import ai.taldatec.app.data.local.dao.JobPassTokenDao
import ai.taldatec.app.data.local.dao.JobPassTokenDao_Impl
import ai.taldatec.app.data.local.dao.LabelDao
import ai.taldatec.app.data.local.dao.LabelDao_Impl
import ai.taldatec.app.data.local.dao.LocalizeDao
import ai.taldatec.app.data.local.dao.LocalizeDao_Impl
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl
import ai.taldatec.app.data.local.dao.RecipientDao
import ai.taldatec.app.data.local.dao.RecipientDao_Impl
import ai.taldatec.app.data.local.dao.RecipientGroupDao
import ai.taldatec.app.data.local.dao.RecipientGroupDao_Impl
import ai.taldatec.app.data.local.dao.ScheduleDao
import ai.taldatec.app.data.local.dao.ScheduleDao_Impl
import ai.taldatec.app.data.local.dao.SchedulerBuildDao
import ai.taldatec.app.data.local.dao.SchedulerBuildDao_Impl
import ai.taldatec.app.data.local.dao.TaskDao
import ai.taldatec.app.data.local.dao.TaskDao_Impl
import ai.taldatec.app.data.local.dao.VariableDao
import ai.taldatec.app.data.local.dao.VariableDao_Impl
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Extends AppDatabase and supplies each hook Room's runtime calls: the open delegate with create,
 * drop and validate logic, the converter and auto-migration requirements, the invalidation
 * tracker, table clearing and the DAO accessors. Every DAO implementation receives this object as
 * its only constructor argument.
 */
public class AppDatabase_Impl : AppDatabase() {
  /**
   * This field and the twenty below it use lazy with its default synchronized mode. The first
   * accessor call builds exactly one DAO for this database object, even when several threads race,
   * and later calls return that same instance. No DAO is built until its accessor is first called.
   */
  private val _appConfigDao: Lazy<AppConfigDao> = lazy {
    AppConfigDao_Impl(this)
  }

  private val _actionTypeDao: Lazy<ActionTypeDao> = lazy {
    ActionTypeDao_Impl(this)
  }

  private val _channelTypeDao: Lazy<ChannelTypeDao> = lazy {
    ChannelTypeDao_Impl(this)
  }

  private val _recipientGroupDao: Lazy<RecipientGroupDao> = lazy {
    RecipientGroupDao_Impl(this)
  }

  private val _blockDao: Lazy<BlockDao> = lazy {
    BlockDao_Impl(this)
  }

  private val _blockTypeDao: Lazy<BlockTypeDao> = lazy {
    BlockTypeDao_Impl(this)
  }

  private val _flowDao: Lazy<FlowDao> = lazy {
    FlowDao_Impl(this)
  }

  private val _localizeDao: Lazy<LocalizeDao> = lazy {
    LocalizeDao_Impl(this)
  }

  private val _labelDao: Lazy<LabelDao> = lazy {
    LabelDao_Impl(this)
  }

  private val _bucketDao: Lazy<BucketDao> = lazy {
    BucketDao_Impl(this)
  }

  /**
   * The DAO for jobs, whose rows are the parent of most cascading foreign keys in the schema.
   */
  private val _jobDao: Lazy<JobDao> = lazy {
    JobDao_Impl(this)
  }

  private val _jobPassTokenDao: Lazy<JobPassTokenDao> = lazy {
    JobPassTokenDao_Impl(this)
  }

  private val _powerToolSessionTokenDao: Lazy<PowerToolSessionTokenDao> = lazy {
    PowerToolSessionTokenDao_Impl(this)
  }

  private val _taskDao: Lazy<TaskDao> = lazy {
    TaskDao_Impl(this)
  }

  private val _scheduleDao: Lazy<ScheduleDao> = lazy {
    ScheduleDao_Impl(this)
  }

  private val _recipientDao: Lazy<RecipientDao> = lazy {
    RecipientDao_Impl(this)
  }

  private val _alarmDao: Lazy<AlarmDao> = lazy {
    AlarmDao_Impl(this)
  }

  private val _activityEventDao: Lazy<ActivityEventDao> = lazy {
    ActivityEventDao_Impl(this)
  }

  private val _variableDao: Lazy<VariableDao> = lazy {
    VariableDao_Impl(this)
  }

  /**
   * Built only when executionDao is first called, like every other DAO field here.
   */
  private val _executionDao: Lazy<ExecutionDao> = lazy {
    ExecutionDao_Impl(this)
  }

  private val _schedulerBuildDao: Lazy<SchedulerBuildDao> = lazy {
    SchedulerBuildDao_Impl(this)
  }

  /**
   * Builds the delegate Room drives while it opens the file. The 11 is the schema version that
   * Room compares with the version stored in the file, to choose between create, migrate or plain
   * open. The first hash string is the value room_master_table must hold for the file to count as
   * this schema. Room also accepts the second string when it checks the stored hash. Changing a
   * CREATE statement without matching changes in onValidateSchema and the entities makes
   * validation fail.
   */
  public override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(11,
        "a20081d9ddb3c688619213248101e732", "a92e7a402956953dad74b8bcdb77e027") {
      // Runs when Room creates the database. Each statement uses IF NOT EXISTS, so running it over
      // tables that already exist leaves them and their rows untouched. SQLite only checks
      // foreign-key targets when rows change, not at CREATE time. So a child table can be created
      // before its parent, as tasks is created before actionTypes.
      public override fun createAllTables(db: SQLiteConnection) {
        // Every column is NOT NULL. AUTOINCREMENT keeps the ids growing: SQLite never hands out an
        // id of a deleted row again and tracks the highest value in sqlite_sequence.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `appConfigs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dataSource` INTEGER NOT NULL, `dataVersion` INTEGER NOT NULL, `resourcesDataSource` INTEGER NOT NULL, `resourcesVersion` INTEGER NOT NULL)""")
        // Every column is nullable, including id. Inserting NULL into id makes SQLite assign the
        // next id. With foreign keys on, deleting a job cascades into tasks, recipients,
        // channelConfigs, schedules, jobConfigs, dailySchedules, alarms and jobRecipients. It does
        // not touch jobLabels, jobPassTokens, executions, schedulerBuilds or activityEvents, which
        // declare no foreign key to jobs.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `jobs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `status` INTEGER, `archived` INTEGER, `createdAt` INTEGER, `updatedAt` INTEGER, `version` INTEGER)""")
        // Deleting a job deletes its tasks. Those deletions go on into attachments and
        // taskConfigs, which reference tasks. actionTypeId has no foreign key, so deleting an
        // action type leaves tasks unchanged. ON UPDATE NO ACTION means that changing a job's id
        // while tasks still point at it fails when the statement ends.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `tasks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `actionTypeId` INTEGER, `message` TEXT, `title` TEXT, `reviewRating` REAL, `pollOptions` TEXT, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // An index on the child column of a foreign key lets SQLite find the children quickly
        // during a cascade and on per-job reads. Without it, each job delete scans all of tasks.
        // onValidateSchema also expects this index by name, so removing it fails validation.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_tasks_jobId` ON `tasks` (`jobId`)""")
        // The id is an INTEGER NOT NULL primary key without AUTOINCREMENT, so rows keep the ids
        // they are inserted with. Deleting an action type deletes every flow whose actionTypeId
        // points at it, and then whatever cascades from those flows.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `actionTypes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, PRIMARY KEY(`id`))""")
        // type and byteSize are NOT NULL, so an insert without them fails. Rows sit two levels
        // below jobs: deleting job 3 deletes its tasks, and each of those deletions removes the
        // task's attachments.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `taskId` INTEGER, `name` TEXT, `filePath` TEXT, `fileUri` TEXT, `mimetype` TEXT, `type` INTEGER NOT NULL, `byteSize` INTEGER NOT NULL, FOREIGN KEY(`taskId`) REFERENCES `tasks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // Supports the cascade from tasks and lookups of attachments by task.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_attachments_taskId` ON `attachments` (`taskId`)""")
        // Parent of blocks through blockTypeId. Deleting a block type deletes its blocks, and
        // through their own cascades, the blocks that point at them, their inputs and configs, and
        // any flow that uses one of them.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `blockTypes` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, PRIMARY KEY(`id`))""")
        // Has two cascading foreign keys: jobId to jobs, and parentId back into this table. For
        // example, if recipients 11 and 12 have parentId 10, deleting 10 deletes 11 and 12, then
        // any rows under them, and every jobRecipients row that names one of them. channelTypeId
        // and recipientGroupId carry no foreign key.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `recipients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `parentId` INTEGER, `channelTypeId` INTEGER, `recipientGroupId` INTEGER, `name` TEXT, `value` TEXT, `legacyValue` TEXT, `type` INTEGER, `dualVersion` INTEGER, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentId`) REFERENCES `recipients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // Serves the cascade from jobs and per-job reads of recipients.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_recipients_jobId` ON `recipients` (`jobId`)""")
        // Lets the self-referencing cascade find child recipients without scanning the whole
        // table.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_recipients_parentId` ON `recipients` (`parentId`)""")
        // Only flows references this table by foreign key. recipients.recipientGroupId is a plain
        // column, so deleting a group removes its flows but not its recipients.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `recipientGroups` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, PRIMARY KEY(`id`))""")
        // Deleting a channel type deletes the flows and localize rows that point at it, and
        // through localize, their localized rows. channelConfigs.channelTypeId and
        // recipients.channelTypeId have no foreign key and keep their values.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `channelTypes` (`id` INTEGER NOT NULL, `name` TEXT, `packageName` TEXT, PRIMARY KEY(`id`))""")
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may hand the largest freed id
        // out again after deletes. nextBlockId, fallbackId and parentId all cascade back into
        // blocks. Deleting block 7 deletes every block whose next, fallback or parent is 7, then
        // repeats this for each of those, so one delete can remove a whole chain. It also removes
        // flows that use any deleted block. defId has no foreign key.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `blocks` (`id` INTEGER, `blockTypeId` INTEGER, `defId` INTEGER, `nextBlockId` INTEGER, `fallbackId` INTEGER, `parentId` INTEGER, `title` TEXT, `description` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`blockTypeId`) REFERENCES `blockTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`nextBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fallbackId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`parentId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // There is one index for each foreign-key column of blocks, so each of the four cascades
        // and lookups by type, next block, fallback or parent can use an index.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blocks_blockTypeId` ON `blocks` (`blockTypeId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blocks_nextBlockId` ON `blocks` (`nextBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blocks_fallbackId` ON `blocks` (`fallbackId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blocks_parentId` ON `blocks` (`parentId`)""")
        // blockId is both the primary key and a cascading foreign key to blocks, so a block has at
        // most one input row, and that row goes when the block is deleted. atIndex and
        // clickPosition are stored as TEXT, not numbers.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `blockInputs` (`blockId` INTEGER, `customUrl` TEXT, `viewId` TEXT, `fullViewId` TEXT, `className` TEXT, `atIndex` TEXT, `clickPosition` TEXT, `findNodeInReturnedNode` INTEGER, `setNodeTextAsRecipient` INTEGER, `setNodeTextAsMessage` INTEGER, `containsRecipient` INTEGER, `valueStr1` TEXT, `valueStr2` TEXT, `valueInt1` INTEGER, `valueInt2` INTEGER, PRIMARY KEY(`blockId`), FOREIGN KEY(`blockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // Listed in the schema and checked by onValidateSchema by this name, alongside the primary
        // key on the same column.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blockInputs_blockId` ON `blockInputs` (`blockId`)""")
        // Same one-row-per-block rule as blockInputs, with cascade on block delete. All five
        // settings are NOT NULL, so every row must carry a value for each of them.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `blockConfigs` (`blockId` INTEGER, `delayBeforeStart` INTEGER NOT NULL, `delayAfterFinish` INTEGER NOT NULL, `delayBeforeRetry` INTEGER NOT NULL, `totalRetryCount` INTEGER NOT NULL, `ignoreRunningSpeed` INTEGER NOT NULL, PRIMARY KEY(`blockId`), FOREIGN KEY(`blockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_blockConfigs_blockId` ON `blockConfigs` (`blockId`)""")
        // type and batchSize are NOT NULL. Every other column, including id, may be null. Eight
        // foreign keys cascade into this table: five to blocks and one each to channelTypes,
        // recipientGroups and actionTypes. Deleting any one referenced row deletes the flow. A
        // NULL in a reference column is not checked, so a flow may leave any of them empty.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `flows` (`id` INTEGER, `title` TEXT, `description` TEXT, `type` INTEGER NOT NULL, `channelTypeId` INTEGER, `recipientGroupId` INTEGER, `actionTypeId` INTEGER, `switcherBlockId` INTEGER, `launcherBlockId` INTEGER, `operatorBlockId` INTEGER, `senderBlockId` INTEGER, `finisherBlockId` INTEGER, `batchSize` INTEGER NOT NULL, `supportAttachments` INTEGER, `supportMultiSelection` INTEGER, `supportsMultipleIterations` INTEGER, `supportsAccountSwitching` INTEGER, `supportsPollMultipleOptions` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`switcherBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`launcherBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`operatorBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`senderBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`finisherBlockId`) REFERENCES `blocks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`channelTypeId`) REFERENCES `channelTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipientGroupId`) REFERENCES `recipientGroups`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`actionTypeId`) REFERENCES `actionTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        // Eight single-column indexes follow, one for each foreign key of flows. Each lets a
        // delete in blocks, channelTypes, recipientGroups or actionTypes find the flows it must
        // remove.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_switcherBlockId` ON `flows` (`switcherBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_launcherBlockId` ON `flows` (`launcherBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_operatorBlockId` ON `flows` (`operatorBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_senderBlockId` ON `flows` (`senderBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_finisherBlockId` ON `flows` (`finisherBlockId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_actionTypeId` ON `flows` (`actionTypeId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_channelTypeId` ON `flows` (`channelTypeId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_flows_recipientGroupId` ON `flows` (`recipientGroupId`)""")
        // id is NOT NULL with AUTOINCREMENT, so freed ids are not used again. Rows are deleted
        // with their channel type, and the delete goes on to localized.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `localize` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT, `channelTypeId` INTEGER, FOREIGN KEY(`channelTypeId`) REFERENCES `channelTypes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_localize_channelTypeId` ON `localize` (`channelTypeId`)""")
        // Holds one text per locale for a localize row. Deleting the localize row deletes all of
        // its localized rows.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `localized` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localizeId` INTEGER, `text` TEXT, `locale` TEXT, FOREIGN KEY(`localizeId`) REFERENCES `localize`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_localized_localizeId` ON `localized` (`localizeId`)""")
        // Cascades only from jobs. channelTypeId is a plain column, and batchSize and dualVersion
        // may be null.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `channelConfigs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `channelTypeId` INTEGER, `batchSize` INTEGER, `dualVersion` INTEGER, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_channelConfigs_jobId` ON `channelConfigs` (`jobId`)""")
        // id is a plain INTEGER PRIMARY KEY, so ids given on insert are kept, and a NULL id gets
        // the next rowid.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `labelCategories` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))""")
        // categoryId cascades from labelCategories, so deleting a category deletes its labels.
        // jobLabels does not reference labels, so job-label pairs for those labels stay.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `labels` (`id` INTEGER, `categoryId` INTEGER, `name` TEXT, `description` TEXT, `colorName` TEXT, `colorCode` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`categoryId`) REFERENCES `labelCategories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_labels_categoryId` ON `labels` (`categoryId`)""")
        // The composite primary key allows the pair (jobId, labelId) only once. For example, job 4
        // can carry label 9 once, and a second insert of (4, 9) conflicts. There are no foreign
        // keys, so deleting a job or a label does not remove its rows here.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `jobLabels` (`jobId` INTEGER NOT NULL, `labelId` INTEGER NOT NULL, PRIMARY KEY(`jobId`, `labelId`))""")
        // The composite key already starts with jobId. The separate labelId index serves lookups
        // by label, which the key order cannot.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_jobLabels_jobId` ON `jobLabels` (`jobId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_jobLabels_labelId` ON `jobLabels` (`labelId`)""")
        // jobId is the primary key, so each job has at most one token row. entitlementKeysCsv and
        // createdAt are required, and consumedAt stays NULL until set. There is no foreign key, so
        // the row outlives a deleted job.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `jobPassTokens` (`jobId` INTEGER NOT NULL, `entitlementKeysCsv` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `consumedAt` INTEGER, PRIMARY KEY(`jobId`))""")
        // Every column is NOT NULL, and id uses AUTOINCREMENT. createdAt and expiresAt are
        // integers. Comparing them with a current time integer in the same unit finds live or
        // expired rows.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `powerToolSessionTokens` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entitlementKey` TEXT NOT NULL, `sessionId` TEXT NOT NULL, `scopeType` TEXT NOT NULL, `scopeId` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER NOT NULL)""")
        // Serves lookups by session alone. The unique index below starts with entitlementKey, so
        // it cannot serve a query on sessionId alone.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_powerToolSessionTokens_sessionId` ON `powerToolSessionTokens` (`sessionId`)""")
        // Lets range queries on expiresAt, such as finding all rows below a cutoff, use an index
        // instead of a full scan.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_powerToolSessionTokens_expiresAt` ON `powerToolSessionTokens` (`expiresAt`)""")
        // At most one row may exist for each combination of entitlementKey, sessionId, scopeType
        // and scopeId. Two rows that differ only in scopeId, such as scope ids "a" and "b", are
        // allowed, but a second row equal in all four columns violates the index. How that
        // conflict is handled depends on the insert statement used.
        db.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_powerToolSessionTokens_entitlementKey_sessionId_scopeType_scopeId` ON `powerToolSessionTokens` (`entitlementKey`, `sessionId`, `scopeType`, `scopeId`)""")
        // Deleting a job deletes its schedules. Deleting a schedule in turn deletes its
        // scheduleRepeats row and sets scheduleId to NULL on its dailySchedules rows, which are
        // kept.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `startTimeInMillis` INTEGER, `currentTimeInMillis` INTEGER, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_schedules_jobId` ON `schedules` (`jobId`)""")
        // scheduleId is both the primary key and a cascading foreign key, so each schedule has at
        // most one repeat row. The column named end is quoted because END is also an SQL keyword.
        // days is stored as TEXT.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `scheduleRepeats` (`scheduleId` INTEGER, `frequency` INTEGER, `mode` INTEGER, `end` INTEGER, `endDate` INTEGER, `occurrences` INTEGER, `days` TEXT, PRIMARY KEY(`scheduleId`), FOREIGN KEY(`scheduleId`) REFERENCES `schedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_scheduleRepeats_scheduleId` ON `scheduleRepeats` (`scheduleId`)""")
        // One config row per job at most, since jobId is both the primary key and the cascading
        // foreign key. speedMultiplier is REAL, so it can hold fractions.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `jobConfigs` (`jobId` INTEGER, `speedMultiplier` REAL, `triggerType` INTEGER, `alertType` INTEGER, `alertBeforeInMillis` INTEGER, PRIMARY KEY(`jobId`), FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_jobConfigs_jobId` ON `jobConfigs` (`jobId`)""")
        // One config row per task at most. Deleting the task deletes it, so deleting a job reaches
        // it through tasks.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `taskConfigs` (`taskId` INTEGER, `iterations` INTEGER, `switchAccount` INTEGER, `multipleOptions` INTEGER, `randomMessage` INTEGER, PRIMARY KEY(`taskId`), FOREIGN KEY(`taskId`) REFERENCES `tasks`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_taskConfigs_taskId` ON `taskConfigs` (`taskId`)""")
        // The root of the bucket tables. Deleting a category cascades to its buckets and from
        // there to their bucketMessages.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `bucketCategories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT)""")
        // categoryId cascades from bucketCategories. taskBuckets has no foreign key here, so
        // task-bucket pairs for a deleted bucket stay.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `buckets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `categoryId` INTEGER, `name` TEXT, `description` TEXT, `colorName` TEXT, `colorCode` TEXT, FOREIGN KEY(`categoryId`) REFERENCES `bucketCategories`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_buckets_categoryId` ON `buckets` (`categoryId`)""")
        // id has no AUTOINCREMENT, so the given ids are kept, and SQLite may use a freed largest
        // id again. Messages are deleted with their bucket.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `bucketMessages` (`id` INTEGER, `bucketId` INTEGER, `message` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`bucketId`) REFERENCES `buckets`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_bucketMessages_bucketId` ON `bucketMessages` (`bucketId`)""")
        // The composite key allows each (taskId, bucketId) pair once. There are no foreign keys,
        // so deleting a task or a bucket leaves its pairs in place.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `taskBuckets` (`taskId` INTEGER NOT NULL, `bucketId` INTEGER NOT NULL, PRIMARY KEY(`taskId`, `bucketId`))""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_taskBuckets_taskId` ON `taskBuckets` (`taskId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_taskBuckets_bucketId` ON `taskBuckets` (`bucketId`)""")
        // scheduleId uses ON DELETE SET DEFAULT with DEFAULT NULL. Deleting schedule 8 sets
        // scheduleId to NULL on its rows instead of deleting them. Those rows then go away only
        // when their job is deleted, through the jobId cascade. A NULL scheduleId is never checked
        // against schedules.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `dailySchedules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `scheduleId` INTEGER DEFAULT NULL, `dateTimeInMillis` INTEGER, `year` INTEGER, `monthOfYear` INTEGER, `dayOfYear` INTEGER, `dayOfMonth` INTEGER, `weekOfYear` INTEGER, `scheduleTimes` TEXT, `pending` INTEGER, `jobVersion` INTEGER, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`scheduleId`) REFERENCES `schedules`(`id`) ON UPDATE NO ACTION ON DELETE SET DEFAULT )""")
        // Single-column indexes for the two foreign keys, used by the jobs cascade and by the SET
        // DEFAULT update on schedule delete.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_jobId` ON `dailySchedules` (`jobId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_scheduleId` ON `dailySchedules` (`scheduleId`)""")
        // The composite indexes follow the leftmost-prefix rule. A query on jobId and pending can
        // use this index or the longer ones starting with the same columns. A query that does not
        // start with jobId cannot use any of them.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_jobId_pending` ON `dailySchedules` (`jobId`, `pending`)""")
        // Begins with pending, so a search over all jobs with pending equal to 1 and
        // dateTimeInMillis in a range can be served from this index alone.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_pending_dateTimeInMillis` ON `dailySchedules` (`pending`, `dateTimeInMillis`)""")
        // Covers per-job searches by pending state and time range, such as job 5, pending 1,
        // dateTimeInMillis at or after a given value.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_jobId_pending_dateTimeInMillis` ON `dailySchedules` (`jobId`, `pending`, `dateTimeInMillis`)""")
        // Serves per-job lookups of one calendar day, given by dayOfYear and year, for a pending
        // state.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_dailySchedules_jobId_pending_dayOfYear_year` ON `dailySchedules` (`jobId`, `pending`, `dayOfYear`, `year`)""")
        // Allows only one row per (jobId, pending, dayOfYear, year, jobVersion). For example, two
        // pending rows for job 5 on day 40 of the same year, both at jobVersion 3, collide, but a
        // row at jobVersion 4 fits. In SQLite unique indexes, NULLs count as distinct, so rows
        // with a NULL in any of these columns never collide with each other.
        db.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_dailySchedules_jobId_pending_dayOfYear_year_jobVersion` ON `dailySchedules` (`jobId`, `pending`, `dayOfYear`, `year`, `jobVersion`)""")
        // Cascades from both jobs and dailySchedules. Deleting one daily schedule deletes its
        // alarms. Deleting a schedule only nulls the daily schedule's scheduleId, so that
        // schedule's alarms stay. Deleting the job removes them through both paths.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER, `dailyScheduleId` INTEGER, `timeInMillis` INTEGER, `status` INTEGER, `localAlarmId` INTEGER, `queuedTimeInMillis` INTEGER, `triggeredTimeInMillis` INTEGER, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`dailyScheduleId`) REFERENCES `dailySchedules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_alarms_jobId` ON `alarms` (`jobId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_alarms_dailyScheduleId` ON `alarms` (`dailyScheduleId`)""")
        // Used for per-job alarm queries filtered by status.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_alarms_jobId_status` ON `alarms` (`jobId`, `status`)""")
        // Begins with status, so a query for alarms in one status over a time range needs no job
        // filter to use it.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_alarms_status_timeInMillis` ON `alarms` (`status`, `timeInMillis`)""")
        // At most one alarm may exist per daily schedule and instant. For example, daily schedule
        // 12 can have one alarm at timeInMillis 5000 and another at 6000, but not two at 5000.
        // Alarms with a NULL dailyScheduleId are not limited by this index.
        db.execSQL("""CREATE UNIQUE INDEX IF NOT EXISTS `index_alarms_dailyScheduleId_timeInMillis` ON `alarms` (`dailyScheduleId`, `timeInMillis`)""")
        // Links jobs and recipients through rows that have their own id. Both ends are NOT NULL
        // and cascade, so deleting either the job or the recipient removes the link row.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `jobRecipients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `jobId` INTEGER NOT NULL, `recipientId` INTEGER NOT NULL, FOREIGN KEY(`jobId`) REFERENCES `jobs`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipientId`) REFERENCES `recipients`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_jobRecipients_jobId` ON `jobRecipients` (`jobId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_jobRecipients_recipientId` ON `jobRecipients` (`recipientId`)""")
        // A plain store of name and value text with NOT NULL AUTOINCREMENT ids and no foreign keys
        // or indexes.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `variables` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `value` TEXT)""")
        // executionId is a TEXT primary key, so it is not a rowid alias and each insert must
        // supply it. jobId is required but has no foreign key, so execution rows stay after their
        // job is deleted. finishedAt stays NULL until set.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `executions` (`executionId` TEXT NOT NULL, `jobId` INTEGER NOT NULL, `alarmId` INTEGER, `scheduleTimeInMillis` INTEGER, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER, `state` INTEGER NOT NULL, PRIMARY KEY(`executionId`))""")
        // Lets queries select executions by state without scanning the table.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_executions_state` ON `executions` (`state`)""")
        // jobId is the primary key without a foreign key, so there is one build row per job and it
        // survives deletion of the job. runId, inProgress, totalChunks, nextChunkIndex, startedAt
        // and updatedAt are all required.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `schedulerBuilds` (`jobId` INTEGER NOT NULL, `runId` TEXT NOT NULL, `mode` TEXT, `reason` TEXT, `inProgress` INTEGER NOT NULL, `totalChunks` INTEGER NOT NULL, `nextChunkIndex` INTEGER NOT NULL, `startedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`jobId`))""")
        // Lets a query find rows by their inProgress value without scanning every job's row.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_schedulerBuilds_inProgress` ON `schedulerBuilds` (`inProgress`)""")
        // There is no foreign key to jobs, and jobTitle is stored in the row, so an event keeps
        // its title after the job is deleted. createdAt and status are required. readAt, failureId
        // and failureMessage may stay NULL.
        db.execSQL("""CREATE TABLE IF NOT EXISTS `activityEvents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAt` INTEGER NOT NULL, `readAt` INTEGER, `jobId` INTEGER, `alarmId` INTEGER, `scheduleTimeInMillis` INTEGER, `jobTitle` TEXT, `status` INTEGER NOT NULL, `failureId` INTEGER, `failureMessage` TEXT)""")
        // Three separate indexes cover ordering or filtering by createdAt, by jobId and by status.
        // A filter on two of these columns can use only one of the indexes.
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_activityEvents_createdAt` ON `activityEvents` (`createdAt`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_activityEvents_jobId` ON `activityEvents` (`jobId`)""")
        db.execSQL("""CREATE INDEX IF NOT EXISTS `index_activityEvents_status` ON `activityEvents` (`status`)""")
        // Created after all app tables. Room reads the stored hash from this table on open and
        // compares it with the hashes passed to the delegate. It fails the open when neither
        // matches.
        db.execSQL("""CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)""")
        // The fixed id with INSERT OR REPLACE keeps the table at a single row. Running this again
        // replaces the row instead of adding a second one.
        db.execSQL("""INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a20081d9ddb3c688619213248101e732')""")
      }

      // Room calls this when it resets the file instead of migrating it. It drops the same 36
      // tables that createAllTables builds, and IF EXISTS lets it run when some are missing. A
      // table added to createAllTables but not listed here would survive such a reset.
      // room_master_table is not dropped.
      public override fun dropAllTables(db: SQLiteConnection) {
        db.execSQL("""DROP TABLE IF EXISTS `appConfigs`""")
        db.execSQL("""DROP TABLE IF EXISTS `jobs`""")
        db.execSQL("""DROP TABLE IF EXISTS `tasks`""")
        db.execSQL("""DROP TABLE IF EXISTS `actionTypes`""")
        db.execSQL("""DROP TABLE IF EXISTS `attachments`""")
        db.execSQL("""DROP TABLE IF EXISTS `blockTypes`""")
        db.execSQL("""DROP TABLE IF EXISTS `recipients`""")
        db.execSQL("""DROP TABLE IF EXISTS `recipientGroups`""")
        db.execSQL("""DROP TABLE IF EXISTS `channelTypes`""")
        db.execSQL("""DROP TABLE IF EXISTS `blocks`""")
        db.execSQL("""DROP TABLE IF EXISTS `blockInputs`""")
        db.execSQL("""DROP TABLE IF EXISTS `blockConfigs`""")
        db.execSQL("""DROP TABLE IF EXISTS `flows`""")
        db.execSQL("""DROP TABLE IF EXISTS `localize`""")
        db.execSQL("""DROP TABLE IF EXISTS `localized`""")
        db.execSQL("""DROP TABLE IF EXISTS `channelConfigs`""")
        db.execSQL("""DROP TABLE IF EXISTS `labelCategories`""")
        db.execSQL("""DROP TABLE IF EXISTS `labels`""")
        db.execSQL("""DROP TABLE IF EXISTS `jobLabels`""")
        db.execSQL("""DROP TABLE IF EXISTS `jobPassTokens`""")
        db.execSQL("""DROP TABLE IF EXISTS `powerToolSessionTokens`""")
        db.execSQL("""DROP TABLE IF EXISTS `schedules`""")
        db.execSQL("""DROP TABLE IF EXISTS `scheduleRepeats`""")
        db.execSQL("""DROP TABLE IF EXISTS `jobConfigs`""")
        db.execSQL("""DROP TABLE IF EXISTS `taskConfigs`""")
        db.execSQL("""DROP TABLE IF EXISTS `bucketCategories`""")
        db.execSQL("""DROP TABLE IF EXISTS `buckets`""")
        db.execSQL("""DROP TABLE IF EXISTS `bucketMessages`""")
        db.execSQL("""DROP TABLE IF EXISTS `taskBuckets`""")
        db.execSQL("""DROP TABLE IF EXISTS `dailySchedules`""")
        db.execSQL("""DROP TABLE IF EXISTS `alarms`""")
        db.execSQL("""DROP TABLE IF EXISTS `jobRecipients`""")
        db.execSQL("""DROP TABLE IF EXISTS `variables`""")
        db.execSQL("""DROP TABLE IF EXISTS `executions`""")
        db.execSQL("""DROP TABLE IF EXISTS `schedulerBuilds`""")
        db.execSQL("""DROP TABLE IF EXISTS `activityEvents`""")
      }

      // Runs after createAllTables on a new file. It does nothing, so no rows are seeded here.
      public override fun onCreate(db: SQLiteConnection) {
      }

      // Runs on each open of a connection, after any create or migration.
      public override fun onOpen(db: SQLiteConnection) {
        // SQLite starts every connection with foreign-key enforcement off. Every ON DELETE CASCADE
        // and SET DEFAULT above takes effect only because this runs on open. Without it, deleting
        // a job would leave its tasks, alarms and other children behind.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Prepares the invalidation tracker on this connection, so writes to the tracked tables
        // can be reported to observers.
        internalInitInvalidationTracker(db)
      }

      // Runs before migrations. It removes the FTS content sync triggers that Room manages, so
      // migration steps do not run against them.
      public override fun onPreMigrate(db: SQLiteConnection) {
        dropFtsSyncTriggers(db)
      }

      // Nothing runs after migrations.
      public override fun onPostMigrate(db: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table in turn, reads the real one from the file
      // with TableInfo.read, and compares them. It returns at the first mismatch, so later tables
      // go unchecked. The failure text names the table, its entity class, and the expected and
      // found shapes. Room uses it to fail the open.
      public override fun onValidateSchema(db: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The constant condition only opens a block scope around each table's check, so the locals
        // of one table cannot be used by the next.
        if (true) {
          val _columnsAppConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are the name, declared type, NOT NULL flag, position in the primary key
        // (0 for none) and default value text. The expected values must agree with the CREATE
        // statement. Here id is NOT NULL at primary-key position 1, like the appConfigs DDL.
        _columnsAppConfigs.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsAppConfigs.put("dataSource", TableInfo.Column("dataSource", "INTEGER",
            true, 0, null, 1))
        _columnsAppConfigs.put("dataVersion", TableInfo.Column("dataVersion", "INTEGER",
            true, 0, null, 1))
        _columnsAppConfigs.put("resourcesDataSource", TableInfo.Column("resourcesDataSource",
            "INTEGER", true, 0, null, 1))
        _columnsAppConfigs.put("resourcesVersion", TableInfo.Column("resourcesVersion",
            "INTEGER", true, 0, null, 1))
        // Empty sets state that appConfigs has no foreign keys and no indexes. These sets take
        // part in the comparison just like the columns.
        val _foreignKeysAppConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesAppConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoAppConfigs: TableInfo = TableInfo("appConfigs", _columnsAppConfigs, _foreignKeysAppConfigs,
            _indicesAppConfigs)
        val _existingAppConfigs: TableInfo = TableInfo.read(db, "appConfigs")
        // equals compares the columns, foreign keys and indexes. A difference in type affinity,
        // nullability, primary-key position, default, a foreign-key action or an index ends
        // validation here with a failure.
        if (!_infoAppConfigs.equals(_existingAppConfigs)) {
          // trimMargin strips everything up to the bar on each line, so the message starts with
          // the table and entity class. The expected and found descriptions are appended after it.
          return RoomOpenDelegate.ValidationResult(false, """
              |appConfigs(ai.taldatec.app.data.local.entities.app.AppConfigEntity).
              | Expected:
              |""".trimMargin() + _infoAppConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingAppConfigs)
        }
        }
        if (true) {
          val _columnsJobs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Expected as nullable at primary-key position 1, matching the CREATE for jobs, where id
        // has no NOT NULL.
        _columnsJobs.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsJobs.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsJobs.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, 1))
        _columnsJobs.put("archived", TableInfo.Column("archived", "INTEGER", false, 0, null,
            1))
        _columnsJobs.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0,
            null, 1))
        _columnsJobs.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0,
            null, 1))
        _columnsJobs.put("version", TableInfo.Column("version", "INTEGER", false, 0, null,
            1))
        // jobs declares no foreign keys of its own. It is only the target of other tables' keys,
        // and those are checked on the child tables.
        val _foreignKeysJobs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesJobs: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoJobs: TableInfo = TableInfo("jobs", _columnsJobs, _foreignKeysJobs, _indicesJobs)
        val _existingJobs: TableInfo = TableInfo.read(db, "jobs")
        if (!_infoJobs.equals(_existingJobs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jobs(ai.taldatec.app.data.local.entities.job.JobEntity).
              | Expected:
              |""".trimMargin() + _infoJobs + """
              |
              | Found:
              |""".trimMargin() + _existingJobs)
        }
        }
        if (true) {
          val _columnsTasks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTasks.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsTasks.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0, null, 1))
        _columnsTasks.put("actionTypeId", TableInfo.Column("actionTypeId", "INTEGER", false,
            0, null, 1))
        _columnsTasks.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
        _columnsTasks.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsTasks.put("reviewRating", TableInfo.Column("reviewRating", "REAL", false, 0,
            null, 1))
        _columnsTasks.put("pollOptions", TableInfo.Column("pollOptions", "TEXT", false, 0,
            null, 1))
        val _foreignKeysTasks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the parent columns. Changing CASCADE here without changing
        // the DDL, or the reverse, fails validation.
        _foreignKeysTasks.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        val _indicesTasks: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments are the index name, the unique flag, the columns and their sort orders.
        // The name must match the CREATE INDEX name exactly.
        _indicesTasks.add(TableInfo.Index("index_tasks_jobId", false, listOf("jobId"),
            listOf("ASC")))
        val _infoTasks: TableInfo = TableInfo("tasks", _columnsTasks, _foreignKeysTasks, _indicesTasks)
        val _existingTasks: TableInfo = TableInfo.read(db, "tasks")
        if (!_infoTasks.equals(_existingTasks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tasks(ai.taldatec.app.data.local.entities.task.TaskEntity).
              | Expected:
              |""".trimMargin() + _infoTasks + """
              |
              | Found:
              |""".trimMargin() + _existingTasks)
        }
        }
        if (true) {
          val _columnsActionTypes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // For actionTypes, id is expected as NOT NULL, unlike the nullable ids of jobs and tasks,
        // matching its DDL.
        _columnsActionTypes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsActionTypes.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsActionTypes.put("description", TableInfo.Column("description", "TEXT", false,
            0, null, 1))
        val _foreignKeysActionTypes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesActionTypes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoActionTypes: TableInfo = TableInfo("actionTypes", _columnsActionTypes,
            _foreignKeysActionTypes, _indicesActionTypes)
        val _existingActionTypes: TableInfo = TableInfo.read(db, "actionTypes")
        if (!_infoActionTypes.equals(_existingActionTypes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |actionTypes(ai.taldatec.app.data.local.entities.action.ActionTypeEntity).
              | Expected:
              |""".trimMargin() + _infoActionTypes + """
              |
              | Found:
              |""".trimMargin() + _existingActionTypes)
        }
        }
        if (true) {
          val _columnsAttachments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAttachments.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsAttachments.put("taskId", TableInfo.Column("taskId", "INTEGER", false, 0,
            null, 1))
        _columnsAttachments.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsAttachments.put("filePath", TableInfo.Column("filePath", "TEXT", false, 0,
            null, 1))
        _columnsAttachments.put("fileUri", TableInfo.Column("fileUri", "TEXT", false, 0,
            null, 1))
        _columnsAttachments.put("mimetype", TableInfo.Column("mimetype", "TEXT", false, 0,
            null, 1))
        // type and byteSize are expected as NOT NULL. A file where either column allows NULL fails
        // here.
        _columnsAttachments.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            1))
        _columnsAttachments.put("byteSize", TableInfo.Column("byteSize", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysAttachments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAttachments.add(TableInfo.ForeignKey("tasks", "CASCADE", "NO ACTION",
            listOf("taskId"), listOf("id")))
        val _indicesAttachments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAttachments.add(TableInfo.Index("index_attachments_taskId", false, listOf("taskId"),
            listOf("ASC")))
        val _infoAttachments: TableInfo = TableInfo("attachments", _columnsAttachments,
            _foreignKeysAttachments, _indicesAttachments)
        val _existingAttachments: TableInfo = TableInfo.read(db, "attachments")
        if (!_infoAttachments.equals(_existingAttachments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |attachments(ai.taldatec.app.data.local.entities.task.AttachmentEntity).
              | Expected:
              |""".trimMargin() + _infoAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingAttachments)
        }
        }
        if (true) {
          val _columnsBlockTypes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBlockTypes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsBlockTypes.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsBlockTypes.put("description", TableInfo.Column("description", "TEXT", false,
            0, null, 1))
        val _foreignKeysBlockTypes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBlockTypes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBlockTypes: TableInfo = TableInfo("blockTypes", _columnsBlockTypes,
            _foreignKeysBlockTypes, _indicesBlockTypes)
        val _existingBlockTypes: TableInfo = TableInfo.read(db, "blockTypes")
        if (!_infoBlockTypes.equals(_existingBlockTypes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |blockTypes(ai.taldatec.app.data.local.entities.block.BlockTypeEntity).
              | Expected:
              |""".trimMargin() + _infoBlockTypes + """
              |
              | Found:
              |""".trimMargin() + _existingBlockTypes)
        }
        }
        if (true) {
          val _columnsRecipients: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRecipients.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsRecipients.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0, null,
            1))
        _columnsRecipients.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0,
            null, 1))
        _columnsRecipients.put("channelTypeId", TableInfo.Column("channelTypeId", "INTEGER",
            false, 0, null, 1))
        _columnsRecipients.put("recipientGroupId", TableInfo.Column("recipientGroupId",
            "INTEGER", false, 0, null, 1))
        _columnsRecipients.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsRecipients.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        _columnsRecipients.put("legacyValue", TableInfo.Column("legacyValue", "TEXT", false,
            0, null, 1))
        _columnsRecipients.put("type", TableInfo.Column("type", "INTEGER", false, 0, null,
            1))
        _columnsRecipients.put("dualVersion", TableInfo.Column("dualVersion", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysRecipients: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // recipients has two foreign keys: jobId to jobs here and parentId back into recipients
        // below. Both must cascade on delete.
        _foreignKeysRecipients.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        _foreignKeysRecipients.add(TableInfo.ForeignKey("recipients", "CASCADE", "NO ACTION",
            listOf("parentId"), listOf("id")))
        val _indicesRecipients: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRecipients.add(TableInfo.Index("index_recipients_jobId", false, listOf("jobId"),
            listOf("ASC")))
        _indicesRecipients.add(TableInfo.Index("index_recipients_parentId", false,
            listOf("parentId"), listOf("ASC")))
        val _infoRecipients: TableInfo = TableInfo("recipients", _columnsRecipients,
            _foreignKeysRecipients, _indicesRecipients)
        val _existingRecipients: TableInfo = TableInfo.read(db, "recipients")
        if (!_infoRecipients.equals(_existingRecipients)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recipients(ai.taldatec.app.data.local.entities.recipient.RecipientEntity).
              | Expected:
              |""".trimMargin() + _infoRecipients + """
              |
              | Found:
              |""".trimMargin() + _existingRecipients)
        }
        }
        if (true) {
          val _columnsRecipientGroups: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id is expected as NOT NULL at primary-key position 1, as in the recipientGroups DDL.
        _columnsRecipientGroups.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            1))
        _columnsRecipientGroups.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            1))
        _columnsRecipientGroups.put("description", TableInfo.Column("description", "TEXT",
            false, 0, null, 1))
        val _foreignKeysRecipientGroups: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecipientGroups: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecipientGroups: TableInfo = TableInfo("recipientGroups", _columnsRecipientGroups,
            _foreignKeysRecipientGroups, _indicesRecipientGroups)
        val _existingRecipientGroups: TableInfo = TableInfo.read(db, "recipientGroups")
        if (!_infoRecipientGroups.equals(_existingRecipientGroups)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |recipientGroups(ai.taldatec.app.data.local.entities.recipient.RecipientGroupEntity).
              | Expected:
              |""".trimMargin() + _infoRecipientGroups + """
              |
              | Found:
              |""".trimMargin() + _existingRecipientGroups)
        }
        }
        if (true) {
          val _columnsChannelTypes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelTypes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsChannelTypes.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsChannelTypes.put("packageName", TableInfo.Column("packageName", "TEXT", false,
            0, null, 1))
        val _foreignKeysChannelTypes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesChannelTypes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoChannelTypes: TableInfo = TableInfo("channelTypes", _columnsChannelTypes,
            _foreignKeysChannelTypes, _indicesChannelTypes)
        val _existingChannelTypes: TableInfo = TableInfo.read(db, "channelTypes")
        if (!_infoChannelTypes.equals(_existingChannelTypes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |channelTypes(ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity).
              | Expected:
              |""".trimMargin() + _infoChannelTypes + """
              |
              | Found:
              |""".trimMargin() + _existingChannelTypes)
        }
        }
        if (true) {
          val _columnsBlocks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The nullable id at position 1 matches the plain INTEGER PRIMARY KEY of blocks.
        _columnsBlocks.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsBlocks.put("blockTypeId", TableInfo.Column("blockTypeId", "INTEGER", false,
            0, null, 1))
        _columnsBlocks.put("defId", TableInfo.Column("defId", "INTEGER", false, 0, null, 1))
        _columnsBlocks.put("nextBlockId", TableInfo.Column("nextBlockId", "INTEGER", false,
            0, null, 1))
        _columnsBlocks.put("fallbackId", TableInfo.Column("fallbackId", "INTEGER", false, 0,
            null, 1))
        _columnsBlocks.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0, null,
            1))
        _columnsBlocks.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsBlocks.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        val _foreignKeysBlocks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The foreign keys are held in a set, so the order of these four adds does not affect the
        // comparison. Only their content does.
        _foreignKeysBlocks.add(TableInfo.ForeignKey("blockTypes", "CASCADE", "NO ACTION",
            listOf("blockTypeId"), listOf("id")))
        // These three self-references must read as blocks with CASCADE. They carry the chain
        // deletes described in the blocks DDL.
        _foreignKeysBlocks.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("nextBlockId"), listOf("id")))
        _foreignKeysBlocks.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("fallbackId"), listOf("id")))
        _foreignKeysBlocks.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("parentId"), listOf("id")))
        val _indicesBlocks: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBlocks.add(TableInfo.Index("index_blocks_blockTypeId", false, listOf("blockTypeId"),
            listOf("ASC")))
        _indicesBlocks.add(TableInfo.Index("index_blocks_nextBlockId", false, listOf("nextBlockId"),
            listOf("ASC")))
        _indicesBlocks.add(TableInfo.Index("index_blocks_fallbackId", false, listOf("fallbackId"),
            listOf("ASC")))
        _indicesBlocks.add(TableInfo.Index("index_blocks_parentId", false, listOf("parentId"),
            listOf("ASC")))
        val _infoBlocks: TableInfo = TableInfo("blocks", _columnsBlocks, _foreignKeysBlocks,
            _indicesBlocks)
        val _existingBlocks: TableInfo = TableInfo.read(db, "blocks")
        if (!_infoBlocks.equals(_existingBlocks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |blocks(ai.taldatec.app.data.local.entities.block.BlockEntity).
              | Expected:
              |""".trimMargin() + _infoBlocks + """
              |
              | Found:
              |""".trimMargin() + _existingBlocks)
        }
        }
        if (true) {
          val _columnsBlockInputs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // blockId is expected at primary-key position 1 and nullable, as in the blockInputs DDL.
        _columnsBlockInputs.put("blockId", TableInfo.Column("blockId", "INTEGER", false, 1,
            null, 1))
        _columnsBlockInputs.put("customUrl", TableInfo.Column("customUrl", "TEXT", false, 0,
            null, 1))
        _columnsBlockInputs.put("viewId", TableInfo.Column("viewId", "TEXT", false, 0, null,
            1))
        _columnsBlockInputs.put("fullViewId", TableInfo.Column("fullViewId", "TEXT", false,
            0, null, 1))
        _columnsBlockInputs.put("className", TableInfo.Column("className", "TEXT", false, 0,
            null, 1))
        _columnsBlockInputs.put("atIndex", TableInfo.Column("atIndex", "TEXT", false, 0, null,
            1))
        _columnsBlockInputs.put("clickPosition", TableInfo.Column("clickPosition", "TEXT",
            false, 0, null, 1))
        _columnsBlockInputs.put("findNodeInReturnedNode",
            TableInfo.Column("findNodeInReturnedNode", "INTEGER", false, 0, null, 1))
        _columnsBlockInputs.put("setNodeTextAsRecipient",
            TableInfo.Column("setNodeTextAsRecipient", "INTEGER", false, 0, null, 1))
        _columnsBlockInputs.put("setNodeTextAsMessage",
            TableInfo.Column("setNodeTextAsMessage", "INTEGER", false, 0, null, 1))
        _columnsBlockInputs.put("containsRecipient", TableInfo.Column("containsRecipient",
            "INTEGER", false, 0, null, 1))
        _columnsBlockInputs.put("valueStr1", TableInfo.Column("valueStr1", "TEXT", false, 0,
            null, 1))
        _columnsBlockInputs.put("valueStr2", TableInfo.Column("valueStr2", "TEXT", false, 0,
            null, 1))
        _columnsBlockInputs.put("valueInt1", TableInfo.Column("valueInt1", "INTEGER", false,
            0, null, 1))
        _columnsBlockInputs.put("valueInt2", TableInfo.Column("valueInt2", "INTEGER", false,
            0, null, 1))
        val _foreignKeysBlockInputs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysBlockInputs.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("blockId"), listOf("id")))
        val _indicesBlockInputs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBlockInputs.add(TableInfo.Index("index_blockInputs_blockId", false, listOf("blockId"),
            listOf("ASC")))
        val _infoBlockInputs: TableInfo = TableInfo("blockInputs", _columnsBlockInputs,
            _foreignKeysBlockInputs, _indicesBlockInputs)
        val _existingBlockInputs: TableInfo = TableInfo.read(db, "blockInputs")
        if (!_infoBlockInputs.equals(_existingBlockInputs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |blockInputs(ai.taldatec.app.data.local.entities.block.BlockInputEntity).
              | Expected:
              |""".trimMargin() + _infoBlockInputs + """
              |
              | Found:
              |""".trimMargin() + _existingBlockInputs)
        }
        }
        if (true) {
          val _columnsBlockConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBlockConfigs.put("blockId", TableInfo.Column("blockId", "INTEGER", false, 1,
            null, 1))
        // All five settings are expected as NOT NULL, the only table in the block group with
        // required non-key columns.
        _columnsBlockConfigs.put("delayBeforeStart", TableInfo.Column("delayBeforeStart",
            "INTEGER", true, 0, null, 1))
        _columnsBlockConfigs.put("delayAfterFinish", TableInfo.Column("delayAfterFinish",
            "INTEGER", true, 0, null, 1))
        _columnsBlockConfigs.put("delayBeforeRetry", TableInfo.Column("delayBeforeRetry",
            "INTEGER", true, 0, null, 1))
        _columnsBlockConfigs.put("totalRetryCount", TableInfo.Column("totalRetryCount",
            "INTEGER", true, 0, null, 1))
        _columnsBlockConfigs.put("ignoreRunningSpeed", TableInfo.Column("ignoreRunningSpeed",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysBlockConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysBlockConfigs.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("blockId"), listOf("id")))
        val _indicesBlockConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBlockConfigs.add(TableInfo.Index("index_blockConfigs_blockId", false, listOf("blockId"),
            listOf("ASC")))
        val _infoBlockConfigs: TableInfo = TableInfo("blockConfigs", _columnsBlockConfigs,
            _foreignKeysBlockConfigs, _indicesBlockConfigs)
        val _existingBlockConfigs: TableInfo = TableInfo.read(db, "blockConfigs")
        if (!_infoBlockConfigs.equals(_existingBlockConfigs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |blockConfigs(ai.taldatec.app.data.local.entities.block.BlockConfigEntity).
              | Expected:
              |""".trimMargin() + _infoBlockConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingBlockConfigs)
        }
        }
        if (true) {
          val _columnsFlows: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsFlows.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsFlows.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsFlows.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        // type and batchSize are the only required columns of flows. Everything else is expected
        // as nullable.
        _columnsFlows.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, 1))
        _columnsFlows.put("channelTypeId", TableInfo.Column("channelTypeId", "INTEGER", false,
            0, null, 1))
        _columnsFlows.put("recipientGroupId", TableInfo.Column("recipientGroupId", "INTEGER",
            false, 0, null, 1))
        _columnsFlows.put("actionTypeId", TableInfo.Column("actionTypeId", "INTEGER", false,
            0, null, 1))
        _columnsFlows.put("switcherBlockId", TableInfo.Column("switcherBlockId", "INTEGER",
            false, 0, null, 1))
        _columnsFlows.put("launcherBlockId", TableInfo.Column("launcherBlockId", "INTEGER",
            false, 0, null, 1))
        _columnsFlows.put("operatorBlockId", TableInfo.Column("operatorBlockId", "INTEGER",
            false, 0, null, 1))
        _columnsFlows.put("senderBlockId", TableInfo.Column("senderBlockId", "INTEGER", false,
            0, null, 1))
        _columnsFlows.put("finisherBlockId", TableInfo.Column("finisherBlockId", "INTEGER",
            false, 0, null, 1))
        _columnsFlows.put("batchSize", TableInfo.Column("batchSize", "INTEGER", true, 0, null,
            1))
        _columnsFlows.put("supportAttachments", TableInfo.Column("supportAttachments",
            "INTEGER", false, 0, null, 1))
        _columnsFlows.put("supportMultiSelection", TableInfo.Column("supportMultiSelection",
            "INTEGER", false, 0, null, 1))
        _columnsFlows.put("supportsMultipleIterations",
            TableInfo.Column("supportsMultipleIterations", "INTEGER", false, 0, null, 1))
        _columnsFlows.put("supportsAccountSwitching",
            TableInfo.Column("supportsAccountSwitching", "INTEGER", false, 0, null, 1))
        _columnsFlows.put("supportsPollMultipleOptions",
            TableInfo.Column("supportsPollMultipleOptions", "INTEGER", false, 0, null, 1))
        val _foreignKeysFlows: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The five block foreign keys of flows each name a different child column and the same
        // parent column, id in blocks.
        _foreignKeysFlows.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("switcherBlockId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("launcherBlockId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("operatorBlockId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("senderBlockId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("blocks", "CASCADE", "NO ACTION",
            listOf("finisherBlockId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("channelTypes", "CASCADE", "NO ACTION",
            listOf("channelTypeId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("recipientGroups", "CASCADE", "NO ACTION",
            listOf("recipientGroupId"), listOf("id")))
        _foreignKeysFlows.add(TableInfo.ForeignKey("actionTypes", "CASCADE", "NO ACTION",
            listOf("actionTypeId"), listOf("id")))
        val _indicesFlows: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesFlows.add(TableInfo.Index("index_flows_switcherBlockId", false,
            listOf("switcherBlockId"), listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_launcherBlockId", false,
            listOf("launcherBlockId"), listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_operatorBlockId", false,
            listOf("operatorBlockId"), listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_senderBlockId", false, listOf("senderBlockId"),
            listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_finisherBlockId", false,
            listOf("finisherBlockId"), listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_actionTypeId", false, listOf("actionTypeId"),
            listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_channelTypeId", false, listOf("channelTypeId"),
            listOf("ASC")))
        _indicesFlows.add(TableInfo.Index("index_flows_recipientGroupId", false,
            listOf("recipientGroupId"), listOf("ASC")))
        val _infoFlows: TableInfo = TableInfo("flows", _columnsFlows, _foreignKeysFlows, _indicesFlows)
        val _existingFlows: TableInfo = TableInfo.read(db, "flows")
        if (!_infoFlows.equals(_existingFlows)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |flows(ai.taldatec.app.data.local.entities.flow.FlowEntity).
              | Expected:
              |""".trimMargin() + _infoFlows + """
              |
              | Found:
              |""".trimMargin() + _existingFlows)
        }
        }
        if (true) {
          val _columnsLocalize: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // localize and localized both expect a NOT NULL id. Their DDL declares NOT NULL with
        // AUTOINCREMENT.
        _columnsLocalize.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocalize.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
        _columnsLocalize.put("channelTypeId", TableInfo.Column("channelTypeId", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysLocalize: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysLocalize.add(TableInfo.ForeignKey("channelTypes", "CASCADE", "NO ACTION",
            listOf("channelTypeId"), listOf("id")))
        val _indicesLocalize: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocalize.add(TableInfo.Index("index_localize_channelTypeId", false,
            listOf("channelTypeId"), listOf("ASC")))
        val _infoLocalize: TableInfo = TableInfo("localize", _columnsLocalize, _foreignKeysLocalize,
            _indicesLocalize)
        val _existingLocalize: TableInfo = TableInfo.read(db, "localize")
        if (!_infoLocalize.equals(_existingLocalize)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |localize(ai.taldatec.app.data.local.entities.localize.LocalizeEntity).
              | Expected:
              |""".trimMargin() + _infoLocalize + """
              |
              | Found:
              |""".trimMargin() + _existingLocalize)
        }
        }
        if (true) {
          val _columnsLocalized: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocalized.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocalized.put("localizeId", TableInfo.Column("localizeId", "INTEGER", false,
            0, null, 1))
        _columnsLocalized.put("text", TableInfo.Column("text", "TEXT", false, 0, null, 1))
        _columnsLocalized.put("locale", TableInfo.Column("locale", "TEXT", false, 0, null, 1))
        val _foreignKeysLocalized: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // The cascade from localize to localized must read as CASCADE, or validation of localized
        // fails.
        _foreignKeysLocalized.add(TableInfo.ForeignKey("localize", "CASCADE", "NO ACTION",
            listOf("localizeId"), listOf("id")))
        val _indicesLocalized: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLocalized.add(TableInfo.Index("index_localized_localizeId", false, listOf("localizeId"),
            listOf("ASC")))
        val _infoLocalized: TableInfo = TableInfo("localized", _columnsLocalized, _foreignKeysLocalized,
            _indicesLocalized)
        val _existingLocalized: TableInfo = TableInfo.read(db, "localized")
        if (!_infoLocalized.equals(_existingLocalized)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |localized(ai.taldatec.app.data.local.entities.localize.LocalizedEntity).
              | Expected:
              |""".trimMargin() + _infoLocalized + """
              |
              | Found:
              |""".trimMargin() + _existingLocalized)
        }
        }
        if (true) {
          val _columnsChannelConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChannelConfigs.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            1))
        _columnsChannelConfigs.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0,
            null, 1))
        _columnsChannelConfigs.put("channelTypeId", TableInfo.Column("channelTypeId",
            "INTEGER", false, 0, null, 1))
        // batchSize here is nullable, unlike the NOT NULL batchSize in flows.
        _columnsChannelConfigs.put("batchSize", TableInfo.Column("batchSize", "INTEGER",
            false, 0, null, 1))
        _columnsChannelConfigs.put("dualVersion", TableInfo.Column("dualVersion", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysChannelConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysChannelConfigs.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        val _indicesChannelConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesChannelConfigs.add(TableInfo.Index("index_channelConfigs_jobId", false, listOf("jobId"),
            listOf("ASC")))
        val _infoChannelConfigs: TableInfo = TableInfo("channelConfigs", _columnsChannelConfigs,
            _foreignKeysChannelConfigs, _indicesChannelConfigs)
        val _existingChannelConfigs: TableInfo = TableInfo.read(db, "channelConfigs")
        if (!_infoChannelConfigs.equals(_existingChannelConfigs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |channelConfigs(ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity).
              | Expected:
              |""".trimMargin() + _infoChannelConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingChannelConfigs)
        }
        }
        if (true) {
          val _columnsLabelCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLabelCategories.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            1))
        _columnsLabelCategories.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            1))
        val _foreignKeysLabelCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLabelCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLabelCategories: TableInfo = TableInfo("labelCategories", _columnsLabelCategories,
            _foreignKeysLabelCategories, _indicesLabelCategories)
        val _existingLabelCategories: TableInfo = TableInfo.read(db, "labelCategories")
        if (!_infoLabelCategories.equals(_existingLabelCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |labelCategories(ai.taldatec.app.data.local.entities.label.LabelCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoLabelCategories + """
              |
              | Found:
              |""".trimMargin() + _existingLabelCategories)
        }
        }
        if (true) {
          val _columnsLabels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLabels.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsLabels.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0,
            null, 1))
        _columnsLabels.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsLabels.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsLabels.put("colorName", TableInfo.Column("colorName", "TEXT", false, 0, null,
            1))
        _columnsLabels.put("colorCode", TableInfo.Column("colorCode", "TEXT", false, 0, null,
            1))
        val _foreignKeysLabels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deletes in labelCategories must reach labels. The expected action is CASCADE.
        _foreignKeysLabels.add(TableInfo.ForeignKey("labelCategories", "CASCADE", "NO ACTION",
            listOf("categoryId"), listOf("id")))
        val _indicesLabels: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesLabels.add(TableInfo.Index("index_labels_categoryId", false, listOf("categoryId"),
            listOf("ASC")))
        val _infoLabels: TableInfo = TableInfo("labels", _columnsLabels, _foreignKeysLabels,
            _indicesLabels)
        val _existingLabels: TableInfo = TableInfo.read(db, "labels")
        if (!_infoLabels.equals(_existingLabels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |labels(ai.taldatec.app.data.local.entities.label.LabelEntity).
              | Expected:
              |""".trimMargin() + _infoLabels + """
              |
              | Found:
              |""".trimMargin() + _existingLabels)
        }
        }
        if (true) {
          val _columnsJobLabels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // jobId is at primary-key position 1 and labelId at position 2. This records the composite
        // key (jobId, labelId), in that order. Swapping the order in the DDL would fail this
        // check.
        _columnsJobLabels.put("jobId", TableInfo.Column("jobId", "INTEGER", true, 1, null,
            1))
        _columnsJobLabels.put("labelId", TableInfo.Column("labelId", "INTEGER", true, 2,
            null, 1))
        // An empty foreign-key set states that jobLabels references neither jobs nor labels.
        val _foreignKeysJobLabels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesJobLabels: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesJobLabels.add(TableInfo.Index("index_jobLabels_jobId", false, listOf("jobId"),
            listOf("ASC")))
        _indicesJobLabels.add(TableInfo.Index("index_jobLabels_labelId", false, listOf("labelId"),
            listOf("ASC")))
        val _infoJobLabels: TableInfo = TableInfo("jobLabels", _columnsJobLabels, _foreignKeysJobLabels,
            _indicesJobLabels)
        val _existingJobLabels: TableInfo = TableInfo.read(db, "jobLabels")
        if (!_infoJobLabels.equals(_existingJobLabels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jobLabels(ai.taldatec.app.data.local.entities.job.JobLabelEntity).
              | Expected:
              |""".trimMargin() + _infoJobLabels + """
              |
              | Found:
              |""".trimMargin() + _existingJobLabels)
        }
        }
        if (true) {
          val _columnsJobPassTokens: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // jobId alone is the primary key, so each job has at most one row. entitlementKeysCsv and
        // createdAt are required.
        _columnsJobPassTokens.put("jobId", TableInfo.Column("jobId", "INTEGER", true, 1, null,
            1))
        _columnsJobPassTokens.put("entitlementKeysCsv",
            TableInfo.Column("entitlementKeysCsv", "TEXT", true, 0, null, 1))
        _columnsJobPassTokens.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true,
            0, null, 1))
        _columnsJobPassTokens.put("consumedAt", TableInfo.Column("consumedAt", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysJobPassTokens: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesJobPassTokens: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoJobPassTokens: TableInfo = TableInfo("jobPassTokens", _columnsJobPassTokens,
            _foreignKeysJobPassTokens, _indicesJobPassTokens)
        val _existingJobPassTokens: TableInfo = TableInfo.read(db, "jobPassTokens")
        if (!_infoJobPassTokens.equals(_existingJobPassTokens)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jobPassTokens(ai.taldatec.app.data.local.entities.job.JobPassTokenEntity).
              | Expected:
              |""".trimMargin() + _infoJobPassTokens + """
              |
              | Found:
              |""".trimMargin() + _existingJobPassTokens)
        }
        }
        if (true) {
          val _columnsPowerToolSessionTokens: MutableMap<String, TableInfo.Column> =
              mutableMapOf()
        _columnsPowerToolSessionTokens.put("id", TableInfo.Column("id", "INTEGER", true, 1,
            null, 1))
        _columnsPowerToolSessionTokens.put("entitlementKey",
            TableInfo.Column("entitlementKey", "TEXT", true, 0, null, 1))
        _columnsPowerToolSessionTokens.put("sessionId", TableInfo.Column("sessionId", "TEXT",
            true, 0, null, 1))
        _columnsPowerToolSessionTokens.put("scopeType", TableInfo.Column("scopeType", "TEXT",
            true, 0, null, 1))
        _columnsPowerToolSessionTokens.put("scopeId", TableInfo.Column("scopeId", "TEXT",
            true, 0, null, 1))
        _columnsPowerToolSessionTokens.put("createdAt", TableInfo.Column("createdAt",
            "INTEGER", true, 0, null, 1))
        _columnsPowerToolSessionTokens.put("expiresAt", TableInfo.Column("expiresAt",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysPowerToolSessionTokens: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPowerToolSessionTokens: MutableSet<TableInfo.Index> = mutableSetOf()
        // These three indexes must all exist on disk. The third is flagged unique and lists four
        // columns in order, each ascending.
        _indicesPowerToolSessionTokens.add(TableInfo.Index("index_powerToolSessionTokens_sessionId",
            false, listOf("sessionId"), listOf("ASC")))
        _indicesPowerToolSessionTokens.add(TableInfo.Index("index_powerToolSessionTokens_expiresAt",
            false, listOf("expiresAt"), listOf("ASC")))
        // The true flag makes this the uniqueness rule for the four-column combination. A
        // non-unique index with the same name on disk fails the comparison.
        _indicesPowerToolSessionTokens.add(TableInfo.Index("index_powerToolSessionTokens_entitlementKey_sessionId_scopeType_scopeId",
            true, listOf("entitlementKey", "sessionId", "scopeType", "scopeId"),
            listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoPowerToolSessionTokens: TableInfo = TableInfo("powerToolSessionTokens",
            _columnsPowerToolSessionTokens, _foreignKeysPowerToolSessionTokens,
            _indicesPowerToolSessionTokens)
        val _existingPowerToolSessionTokens: TableInfo =
            TableInfo.read(db, "powerToolSessionTokens")
        if (!_infoPowerToolSessionTokens.equals(_existingPowerToolSessionTokens)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |powerToolSessionTokens(ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity).
              | Expected:
              |""".trimMargin() + _infoPowerToolSessionTokens + """
              |
              | Found:
              |""".trimMargin() + _existingPowerToolSessionTokens)
        }
        }
        if (true) {
          val _columnsSchedules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSchedules.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsSchedules.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0, null, 1))
        _columnsSchedules.put("startTimeInMillis", TableInfo.Column("startTimeInMillis",
            "INTEGER", false, 0, null, 1))
        _columnsSchedules.put("currentTimeInMillis", TableInfo.Column("currentTimeInMillis",
            "INTEGER", false, 0, null, 1))
        val _foreignKeysSchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // schedules cascades from jobs. Its own children are checked in the scheduleRepeats and
        // dailySchedules blocks.
        _foreignKeysSchedules.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        val _indicesSchedules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSchedules.add(TableInfo.Index("index_schedules_jobId", false, listOf("jobId"),
            listOf("ASC")))
        val _infoSchedules: TableInfo = TableInfo("schedules", _columnsSchedules, _foreignKeysSchedules,
            _indicesSchedules)
        val _existingSchedules: TableInfo = TableInfo.read(db, "schedules")
        if (!_infoSchedules.equals(_existingSchedules)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |schedules(ai.taldatec.app.data.local.entities.schedule.ScheduleEntity).
              | Expected:
              |""".trimMargin() + _infoSchedules + """
              |
              | Found:
              |""".trimMargin() + _existingSchedules)
        }
        }
        if (true) {
          val _columnsScheduleRepeats: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsScheduleRepeats.put("scheduleId", TableInfo.Column("scheduleId", "INTEGER",
            false, 1, null, 1))
        _columnsScheduleRepeats.put("frequency", TableInfo.Column("frequency", "INTEGER",
            false, 0, null, 1))
        _columnsScheduleRepeats.put("mode", TableInfo.Column("mode", "INTEGER", false, 0, null,
            1))
        // The column named end is checked like any other name. Quoting only matters in SQL text.
        _columnsScheduleRepeats.put("end", TableInfo.Column("end", "INTEGER", false, 0, null,
            1))
        _columnsScheduleRepeats.put("endDate", TableInfo.Column("endDate", "INTEGER", false, 0,
            null, 1))
        _columnsScheduleRepeats.put("occurrences", TableInfo.Column("occurrences", "INTEGER",
            false, 0, null, 1))
        _columnsScheduleRepeats.put("days", TableInfo.Column("days", "TEXT", false, 0, null,
            1))
        val _foreignKeysScheduleRepeats: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysScheduleRepeats.add(TableInfo.ForeignKey("schedules", "CASCADE", "NO ACTION",
            listOf("scheduleId"), listOf("id")))
        val _indicesScheduleRepeats: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesScheduleRepeats.add(TableInfo.Index("index_scheduleRepeats_scheduleId", false,
            listOf("scheduleId"), listOf("ASC")))
        val _infoScheduleRepeats: TableInfo = TableInfo("scheduleRepeats", _columnsScheduleRepeats,
            _foreignKeysScheduleRepeats, _indicesScheduleRepeats)
        val _existingScheduleRepeats: TableInfo = TableInfo.read(db, "scheduleRepeats")
        if (!_infoScheduleRepeats.equals(_existingScheduleRepeats)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |scheduleRepeats(ai.taldatec.app.data.local.entities.schedule.ScheduleRepeatEntity).
              | Expected:
              |""".trimMargin() + _infoScheduleRepeats + """
              |
              | Found:
              |""".trimMargin() + _existingScheduleRepeats)
        }
        }
        if (true) {
          val _columnsJobConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsJobConfigs.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 1, null,
            1))
        // speedMultiplier is expected with REAL type, matching its DDL.
        _columnsJobConfigs.put("speedMultiplier", TableInfo.Column("speedMultiplier", "REAL",
            false, 0, null, 1))
        _columnsJobConfigs.put("triggerType", TableInfo.Column("triggerType", "INTEGER",
            false, 0, null, 1))
        _columnsJobConfigs.put("alertType", TableInfo.Column("alertType", "INTEGER", false, 0,
            null, 1))
        _columnsJobConfigs.put("alertBeforeInMillis", TableInfo.Column("alertBeforeInMillis",
            "INTEGER", false, 0, null, 1))
        val _foreignKeysJobConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysJobConfigs.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        val _indicesJobConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesJobConfigs.add(TableInfo.Index("index_jobConfigs_jobId", false, listOf("jobId"),
            listOf("ASC")))
        val _infoJobConfigs: TableInfo = TableInfo("jobConfigs", _columnsJobConfigs,
            _foreignKeysJobConfigs, _indicesJobConfigs)
        val _existingJobConfigs: TableInfo = TableInfo.read(db, "jobConfigs")
        if (!_infoJobConfigs.equals(_existingJobConfigs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jobConfigs(ai.taldatec.app.data.local.entities.job.JobConfigEntity).
              | Expected:
              |""".trimMargin() + _infoJobConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingJobConfigs)
        }
        }
        if (true) {
          val _columnsTaskConfigs: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTaskConfigs.put("taskId", TableInfo.Column("taskId", "INTEGER", false, 1, null,
            1))
        _columnsTaskConfigs.put("iterations", TableInfo.Column("iterations", "INTEGER", false,
            0, null, 1))
        _columnsTaskConfigs.put("switchAccount", TableInfo.Column("switchAccount", "INTEGER",
            false, 0, null, 1))
        _columnsTaskConfigs.put("multipleOptions", TableInfo.Column("multipleOptions",
            "INTEGER", false, 0, null, 1))
        _columnsTaskConfigs.put("randomMessage", TableInfo.Column("randomMessage", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysTaskConfigs: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysTaskConfigs.add(TableInfo.ForeignKey("tasks", "CASCADE", "NO ACTION",
            listOf("taskId"), listOf("id")))
        val _indicesTaskConfigs: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTaskConfigs.add(TableInfo.Index("index_taskConfigs_taskId", false, listOf("taskId"),
            listOf("ASC")))
        val _infoTaskConfigs: TableInfo = TableInfo("taskConfigs", _columnsTaskConfigs,
            _foreignKeysTaskConfigs, _indicesTaskConfigs)
        val _existingTaskConfigs: TableInfo = TableInfo.read(db, "taskConfigs")
        if (!_infoTaskConfigs.equals(_existingTaskConfigs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |taskConfigs(ai.taldatec.app.data.local.entities.task.TaskConfigEntity).
              | Expected:
              |""".trimMargin() + _infoTaskConfigs + """
              |
              | Found:
              |""".trimMargin() + _existingTaskConfigs)
        }
        }
        if (true) {
          val _columnsBucketCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The id is nullable at position 1, matching the AUTOINCREMENT id of bucketCategories
        // without NOT NULL.
        _columnsBucketCategories.put("id", TableInfo.Column("id", "INTEGER", false, 1, null,
            1))
        _columnsBucketCategories.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            1))
        val _foreignKeysBucketCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesBucketCategories: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoBucketCategories: TableInfo = TableInfo("bucketCategories", _columnsBucketCategories,
            _foreignKeysBucketCategories, _indicesBucketCategories)
        val _existingBucketCategories: TableInfo = TableInfo.read(db, "bucketCategories")
        if (!_infoBucketCategories.equals(_existingBucketCategories)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bucketCategories(ai.taldatec.app.data.local.entities.bucket.BucketCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoBucketCategories + """
              |
              | Found:
              |""".trimMargin() + _existingBucketCategories)
        }
        }
        if (true) {
          val _columnsBuckets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBuckets.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsBuckets.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0,
            null, 1))
        _columnsBuckets.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsBuckets.put("description", TableInfo.Column("description", "TEXT", false, 0,
            null, 1))
        _columnsBuckets.put("colorName", TableInfo.Column("colorName", "TEXT", false, 0, null,
            1))
        _columnsBuckets.put("colorCode", TableInfo.Column("colorCode", "TEXT", false, 0, null,
            1))
        val _foreignKeysBuckets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Deleting a bucket category cascades to buckets. The next block checks the cascade from
        // buckets to bucketMessages.
        _foreignKeysBuckets.add(TableInfo.ForeignKey("bucketCategories", "CASCADE", "NO ACTION",
            listOf("categoryId"), listOf("id")))
        val _indicesBuckets: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBuckets.add(TableInfo.Index("index_buckets_categoryId", false, listOf("categoryId"),
            listOf("ASC")))
        val _infoBuckets: TableInfo = TableInfo("buckets", _columnsBuckets, _foreignKeysBuckets,
            _indicesBuckets)
        val _existingBuckets: TableInfo = TableInfo.read(db, "buckets")
        if (!_infoBuckets.equals(_existingBuckets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |buckets(ai.taldatec.app.data.local.entities.bucket.BucketEntity).
              | Expected:
              |""".trimMargin() + _infoBuckets + """
              |
              | Found:
              |""".trimMargin() + _existingBuckets)
        }
        }
        if (true) {
          val _columnsBucketMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsBucketMessages.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsBucketMessages.put("bucketId", TableInfo.Column("bucketId", "INTEGER", false,
            0, null, 1))
        _columnsBucketMessages.put("message", TableInfo.Column("message", "TEXT", false, 0,
            null, 1))
        val _foreignKeysBucketMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysBucketMessages.add(TableInfo.ForeignKey("buckets", "CASCADE", "NO ACTION",
            listOf("bucketId"), listOf("id")))
        val _indicesBucketMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesBucketMessages.add(TableInfo.Index("index_bucketMessages_bucketId", false,
            listOf("bucketId"), listOf("ASC")))
        val _infoBucketMessages: TableInfo = TableInfo("bucketMessages", _columnsBucketMessages,
            _foreignKeysBucketMessages, _indicesBucketMessages)
        val _existingBucketMessages: TableInfo = TableInfo.read(db, "bucketMessages")
        if (!_infoBucketMessages.equals(_existingBucketMessages)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |bucketMessages(ai.taldatec.app.data.local.entities.bucket.BucketMessageEntity).
              | Expected:
              |""".trimMargin() + _infoBucketMessages + """
              |
              | Found:
              |""".trimMargin() + _existingBucketMessages)
        }
        }
        if (true) {
          val _columnsTaskBuckets: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Same composite-key shape as jobLabels: taskId at position 1, bucketId at 2, and no
        // foreign keys.
        _columnsTaskBuckets.put("taskId", TableInfo.Column("taskId", "INTEGER", true, 1, null,
            1))
        _columnsTaskBuckets.put("bucketId", TableInfo.Column("bucketId", "INTEGER", true, 2,
            null, 1))
        val _foreignKeysTaskBuckets: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTaskBuckets: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTaskBuckets.add(TableInfo.Index("index_taskBuckets_taskId", false, listOf("taskId"),
            listOf("ASC")))
        _indicesTaskBuckets.add(TableInfo.Index("index_taskBuckets_bucketId", false, listOf("bucketId"),
            listOf("ASC")))
        val _infoTaskBuckets: TableInfo = TableInfo("taskBuckets", _columnsTaskBuckets,
            _foreignKeysTaskBuckets, _indicesTaskBuckets)
        val _existingTaskBuckets: TableInfo = TableInfo.read(db, "taskBuckets")
        if (!_infoTaskBuckets.equals(_existingTaskBuckets)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |taskBuckets(ai.taldatec.app.data.local.entities.task.TaskBucketEntity).
              | Expected:
              |""".trimMargin() + _infoTaskBuckets + """
              |
              | Found:
              |""".trimMargin() + _existingTaskBuckets)
        }
        }
        if (true) {
          val _columnsDailySchedules: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDailySchedules.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsDailySchedules.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0,
            null, 1))
        // The default is expected as the text "NULL", matching DEFAULT NULL in the DDL. The SET
        // DEFAULT action below relies on this default. Dropping it from the DDL would fail this
        // check.
        _columnsDailySchedules.put("scheduleId", TableInfo.Column("scheduleId", "INTEGER",
            false, 0, "NULL", 1))
        _columnsDailySchedules.put("dateTimeInMillis", TableInfo.Column("dateTimeInMillis",
            "INTEGER", false, 0, null, 1))
        _columnsDailySchedules.put("year", TableInfo.Column("year", "INTEGER", false, 0, null,
            1))
        _columnsDailySchedules.put("monthOfYear", TableInfo.Column("monthOfYear", "INTEGER",
            false, 0, null, 1))
        _columnsDailySchedules.put("dayOfYear", TableInfo.Column("dayOfYear", "INTEGER", false,
            0, null, 1))
        _columnsDailySchedules.put("dayOfMonth", TableInfo.Column("dayOfMonth", "INTEGER",
            false, 0, null, 1))
        _columnsDailySchedules.put("weekOfYear", TableInfo.Column("weekOfYear", "INTEGER",
            false, 0, null, 1))
        _columnsDailySchedules.put("scheduleTimes", TableInfo.Column("scheduleTimes", "TEXT",
            false, 0, null, 1))
        _columnsDailySchedules.put("pending", TableInfo.Column("pending", "INTEGER", false, 0,
            null, 1))
        _columnsDailySchedules.put("jobVersion", TableInfo.Column("jobVersion", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysDailySchedules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysDailySchedules.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        // SET DEFAULT on delete is expected for the schedules reference, while the jobs reference
        // above cascades. For example, a schedule delete leaves the daily row with scheduleId
        // NULL.
        _foreignKeysDailySchedules.add(TableInfo.ForeignKey("schedules", "SET DEFAULT", "NO ACTION",
            listOf("scheduleId"), listOf("id")))
        val _indicesDailySchedules: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_jobId", false, listOf("jobId"),
            listOf("ASC")))
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_scheduleId", false,
            listOf("scheduleId"), listOf("ASC")))
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_jobId_pending", false,
            listOf("jobId", "pending"), listOf("ASC", "ASC")))
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_pending_dateTimeInMillis", false,
            listOf("pending", "dateTimeInMillis"), listOf("ASC", "ASC")))
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_jobId_pending_dateTimeInMillis",
            false, listOf("jobId", "pending", "dateTimeInMillis"), listOf("ASC", "ASC", "ASC")))
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_jobId_pending_dayOfYear_year",
            false, listOf("jobId", "pending", "dayOfYear", "year"), listOf("ASC", "ASC", "ASC",
            "ASC")))
        // Only this index of dailySchedules is unique. The five columns must appear in exactly
        // this order for the check to pass.
        _indicesDailySchedules.add(TableInfo.Index("index_dailySchedules_jobId_pending_dayOfYear_year_jobVersion",
            true, listOf("jobId", "pending", "dayOfYear", "year", "jobVersion"),
            listOf("ASC", "ASC", "ASC", "ASC", "ASC")))
        val _infoDailySchedules: TableInfo = TableInfo("dailySchedules", _columnsDailySchedules,
            _foreignKeysDailySchedules, _indicesDailySchedules)
        val _existingDailySchedules: TableInfo = TableInfo.read(db, "dailySchedules")
        if (!_infoDailySchedules.equals(_existingDailySchedules)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |dailySchedules(ai.taldatec.app.data.local.entities.myschedule.DailyScheduleEntity).
              | Expected:
              |""".trimMargin() + _infoDailySchedules + """
              |
              | Found:
              |""".trimMargin() + _existingDailySchedules)
        }
        }
        if (true) {
          val _columnsAlarms: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAlarms.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        _columnsAlarms.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0, null, 1))
        _columnsAlarms.put("dailyScheduleId", TableInfo.Column("dailyScheduleId", "INTEGER",
            false, 0, null, 1))
        _columnsAlarms.put("timeInMillis", TableInfo.Column("timeInMillis", "INTEGER", false,
            0, null, 1))
        _columnsAlarms.put("status", TableInfo.Column("status", "INTEGER", false, 0, null, 1))
        _columnsAlarms.put("localAlarmId", TableInfo.Column("localAlarmId", "INTEGER", false,
            0, null, 1))
        _columnsAlarms.put("queuedTimeInMillis", TableInfo.Column("queuedTimeInMillis",
            "INTEGER", false, 0, null, 1))
        _columnsAlarms.put("triggeredTimeInMillis", TableInfo.Column("triggeredTimeInMillis",
            "INTEGER", false, 0, null, 1))
        val _foreignKeysAlarms: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAlarms.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        // Alarms cascade from dailySchedules as well as from jobs.
        _foreignKeysAlarms.add(TableInfo.ForeignKey("dailySchedules", "CASCADE", "NO ACTION",
            listOf("dailyScheduleId"), listOf("id")))
        val _indicesAlarms: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAlarms.add(TableInfo.Index("index_alarms_jobId", false, listOf("jobId"), listOf("ASC")))
        _indicesAlarms.add(TableInfo.Index("index_alarms_dailyScheduleId", false, listOf("dailyScheduleId"),
            listOf("ASC")))
        _indicesAlarms.add(TableInfo.Index("index_alarms_jobId_status", false, listOf("jobId", "status"),
            listOf("ASC", "ASC")))
        _indicesAlarms.add(TableInfo.Index("index_alarms_status_timeInMillis", false,
            listOf("status", "timeInMillis"), listOf("ASC", "ASC")))
        // The unique pair (dailyScheduleId, timeInMillis) is checked with the unique flag true.
        _indicesAlarms.add(TableInfo.Index("index_alarms_dailyScheduleId_timeInMillis", true,
            listOf("dailyScheduleId", "timeInMillis"), listOf("ASC", "ASC")))
        val _infoAlarms: TableInfo = TableInfo("alarms", _columnsAlarms, _foreignKeysAlarms, _indicesAlarms)
        val _existingAlarms: TableInfo = TableInfo.read(db, "alarms")
        if (!_infoAlarms.equals(_existingAlarms)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |alarms(ai.taldatec.app.data.local.entities.alarm.AlarmEntity).
              | Expected:
              |""".trimMargin() + _infoAlarms + """
              |
              | Found:
              |""".trimMargin() + _existingAlarms)
        }
        }
        if (true) {
          val _columnsJobRecipients: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsJobRecipients.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, 1))
        // Both link columns of jobRecipients are required. Each also carries a cascading foreign
        // key, checked below.
        _columnsJobRecipients.put("jobId", TableInfo.Column("jobId", "INTEGER", true, 0, null,
            1))
        _columnsJobRecipients.put("recipientId", TableInfo.Column("recipientId", "INTEGER",
            true, 0, null, 1))
        val _foreignKeysJobRecipients: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysJobRecipients.add(TableInfo.ForeignKey("jobs", "CASCADE", "NO ACTION",
            listOf("jobId"), listOf("id")))
        _foreignKeysJobRecipients.add(TableInfo.ForeignKey("recipients", "CASCADE", "NO ACTION",
            listOf("recipientId"), listOf("id")))
        val _indicesJobRecipients: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesJobRecipients.add(TableInfo.Index("index_jobRecipients_jobId", false, listOf("jobId"),
            listOf("ASC")))
        _indicesJobRecipients.add(TableInfo.Index("index_jobRecipients_recipientId", false,
            listOf("recipientId"), listOf("ASC")))
        val _infoJobRecipients: TableInfo = TableInfo("jobRecipients", _columnsJobRecipients,
            _foreignKeysJobRecipients, _indicesJobRecipients)
        val _existingJobRecipients: TableInfo = TableInfo.read(db, "jobRecipients")
        if (!_infoJobRecipients.equals(_existingJobRecipients)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |jobRecipients(ai.taldatec.app.data.local.entities.job.JobRecipientEntity).
              | Expected:
              |""".trimMargin() + _infoJobRecipients + """
              |
              | Found:
              |""".trimMargin() + _existingJobRecipients)
        }
        }
        if (true) {
          val _columnsVariables: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVariables.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsVariables.put("name", TableInfo.Column("name", "TEXT", false, 0, null, 1))
        _columnsVariables.put("value", TableInfo.Column("value", "TEXT", false, 0, null, 1))
        // variables is expected with no foreign keys and no indexes.
        val _foreignKeysVariables: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesVariables: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoVariables: TableInfo = TableInfo("variables", _columnsVariables, _foreignKeysVariables,
            _indicesVariables)
        val _existingVariables: TableInfo = TableInfo.read(db, "variables")
        if (!_infoVariables.equals(_existingVariables)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |variables(ai.taldatec.app.data.local.entities.variable.VariableEntity).
              | Expected:
              |""".trimMargin() + _infoVariables + """
              |
              | Found:
              |""".trimMargin() + _existingVariables)
        }
        }
        if (true) {
          val _columnsExecutions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // executionId is expected as a NOT NULL TEXT primary key, the only text key in the schema.
        _columnsExecutions.put("executionId", TableInfo.Column("executionId", "TEXT", true, 1,
            null, 1))
        _columnsExecutions.put("jobId", TableInfo.Column("jobId", "INTEGER", true, 0, null,
            1))
        _columnsExecutions.put("alarmId", TableInfo.Column("alarmId", "INTEGER", false, 0,
            null, 1))
        _columnsExecutions.put("scheduleTimeInMillis",
            TableInfo.Column("scheduleTimeInMillis", "INTEGER", false, 0, null, 1))
        _columnsExecutions.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0,
            null, 1))
        _columnsExecutions.put("finishedAt", TableInfo.Column("finishedAt", "INTEGER", false,
            0, null, 1))
        _columnsExecutions.put("state", TableInfo.Column("state", "INTEGER", true, 0, null, 1))
        // No foreign keys are expected for executions. jobId is required but free of any reference
        // to jobs.
        val _foreignKeysExecutions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExecutions: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesExecutions.add(TableInfo.Index("index_executions_state", false, listOf("state"),
            listOf("ASC")))
        val _infoExecutions: TableInfo = TableInfo("executions", _columnsExecutions,
            _foreignKeysExecutions, _indicesExecutions)
        val _existingExecutions: TableInfo = TableInfo.read(db, "executions")
        if (!_infoExecutions.equals(_existingExecutions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |executions(ai.taldatec.app.data.local.entities.execution.ExecutionEntity).
              | Expected:
              |""".trimMargin() + _infoExecutions + """
              |
              | Found:
              |""".trimMargin() + _existingExecutions)
        }
        }
        if (true) {
          val _columnsSchedulerBuilds: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The required columns of schedulerBuilds are jobId, runId, inProgress, totalChunks,
        // nextChunkIndex, startedAt and updatedAt. Only mode and reason may be null.
        _columnsSchedulerBuilds.put("jobId", TableInfo.Column("jobId", "INTEGER", true, 1,
            null, 1))
        _columnsSchedulerBuilds.put("runId", TableInfo.Column("runId", "TEXT", true, 0, null,
            1))
        _columnsSchedulerBuilds.put("mode", TableInfo.Column("mode", "TEXT", false, 0, null,
            1))
        _columnsSchedulerBuilds.put("reason", TableInfo.Column("reason", "TEXT", false, 0,
            null, 1))
        _columnsSchedulerBuilds.put("inProgress", TableInfo.Column("inProgress", "INTEGER",
            true, 0, null, 1))
        _columnsSchedulerBuilds.put("totalChunks", TableInfo.Column("totalChunks", "INTEGER",
            true, 0, null, 1))
        _columnsSchedulerBuilds.put("nextChunkIndex",
            TableInfo.Column("nextChunkIndex", "INTEGER", true, 0, null, 1))
        _columnsSchedulerBuilds.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true,
            0, null, 1))
        _columnsSchedulerBuilds.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true,
            0, null, 1))
        val _foreignKeysSchedulerBuilds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSchedulerBuilds: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSchedulerBuilds.add(TableInfo.Index("index_schedulerBuilds_inProgress", false,
            listOf("inProgress"), listOf("ASC")))
        val _infoSchedulerBuilds: TableInfo = TableInfo("schedulerBuilds", _columnsSchedulerBuilds,
            _foreignKeysSchedulerBuilds, _indicesSchedulerBuilds)
        val _existingSchedulerBuilds: TableInfo = TableInfo.read(db, "schedulerBuilds")
        if (!_infoSchedulerBuilds.equals(_existingSchedulerBuilds)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |schedulerBuilds(ai.taldatec.app.data.local.entities.scheduler.SchedulerBuildEntity).
              | Expected:
              |""".trimMargin() + _infoSchedulerBuilds + """
              |
              | Found:
              |""".trimMargin() + _existingSchedulerBuilds)
        }
        }
        if (true) {
          val _columnsActivityEvents: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsActivityEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsActivityEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true,
            0, null, 1))
        _columnsActivityEvents.put("readAt", TableInfo.Column("readAt", "INTEGER", false, 0,
            null, 1))
        _columnsActivityEvents.put("jobId", TableInfo.Column("jobId", "INTEGER", false, 0,
            null, 1))
        _columnsActivityEvents.put("alarmId", TableInfo.Column("alarmId", "INTEGER", false, 0,
            null, 1))
        _columnsActivityEvents.put("scheduleTimeInMillis",
            TableInfo.Column("scheduleTimeInMillis", "INTEGER", false, 0, null, 1))
        _columnsActivityEvents.put("jobTitle", TableInfo.Column("jobTitle", "TEXT", false, 0,
            null, 1))
        _columnsActivityEvents.put("status", TableInfo.Column("status", "INTEGER", true, 0,
            null, 1))
        _columnsActivityEvents.put("failureId", TableInfo.Column("failureId", "INTEGER", false,
            0, null, 1))
        _columnsActivityEvents.put("failureMessage",
            TableInfo.Column("failureMessage", "TEXT", false, 0, null, 1))
        // activityEvents is expected with no foreign keys and three single-column indexes.
        val _foreignKeysActivityEvents: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesActivityEvents: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesActivityEvents.add(TableInfo.Index("index_activityEvents_createdAt", false,
            listOf("createdAt"), listOf("ASC")))
        _indicesActivityEvents.add(TableInfo.Index("index_activityEvents_jobId", false, listOf("jobId"),
            listOf("ASC")))
        _indicesActivityEvents.add(TableInfo.Index("index_activityEvents_status", false, listOf("status"),
            listOf("ASC")))
        val _infoActivityEvents: TableInfo = TableInfo("activityEvents", _columnsActivityEvents,
            _foreignKeysActivityEvents, _indicesActivityEvents)
        val _existingActivityEvents: TableInfo = TableInfo.read(db, "activityEvents")
        if (!_infoActivityEvents.equals(_existingActivityEvents)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |activityEvents(ai.taldatec.app.data.local.entities.activity.ActivityEventEntity).
              | Expected:
              |""".trimMargin() + _infoActivityEvents + """
              |
              | Found:
              |""".trimMargin() + _existingActivityEvents)
        }
        }
        // Reached only when every table matched. The null message marks a valid schema.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    // Each call builds a new delegate object. All of them carry the same version and hashes.
    return _openDelegate
  }

  /**
   * No automatic migrations are declared. Moving a file from an older schema version to 11 depends
   * only on migrations given when the database is built, or on a destructive reset.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Maps each DAO interface to the converter classes its implementation reports as required. Room
   * uses the map to check that those converters are supplied when the database is built.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(AppConfigDao::class, AppConfigDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActionTypeDao::class, ActionTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelTypeDao::class, ChannelTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecipientGroupDao::class, RecipientGroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BlockDao::class, BlockDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BlockTypeDao::class, BlockTypeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FlowDao::class, FlowDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalizeDao::class, LocalizeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LabelDao::class, LabelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BucketDao::class, BucketDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JobDao::class, JobDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(JobPassTokenDao::class, JobPassTokenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PowerToolSessionTokenDao::class,
        PowerToolSessionTokenDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TaskDao::class, TaskDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScheduleDao::class, ScheduleDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RecipientDao::class, RecipientDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AlarmDao::class, AlarmDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ActivityEventDao::class, ActivityEventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VariableDao::class, VariableDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExecutionDao::class, ExecutionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SchedulerBuildDao::class, SchedulerBuildDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set: no auto-migration specs are needed, which fits the empty list from
   * createAutoMigrations.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The shadow-table map is empty because no FTS tables are declared, and the view map is empty
   * because no views are declared. The tracker watches every table passed after them. A table
   * missing from this list would not notify observers when it changes.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "appConfigs", "jobs", "tasks", "actionTypes",
        "attachments", "blockTypes", "recipients", "recipientGroups", "channelTypes", "blocks",
        "blockInputs", "blockConfigs", "flows", "localize", "localized", "channelConfigs",
        "labelCategories", "labels", "jobLabels", "jobPassTokens", "powerToolSessionTokens",
        "schedules", "scheduleRepeats", "jobConfigs", "taskConfigs", "bucketCategories", "buckets",
        "bucketMessages", "taskBuckets", "dailySchedules", "alarms", "jobRecipients", "variables",
        "executions", "schedulerBuilds", "activityEvents")
  }

  /**
   * Deletes every row from the listed tables but keeps the tables and room_master_table. The true
   * flag tells Room the schema has foreign keys, so the deletes are not blocked by
   * parent-before-child order.
   */
  public override fun clearAllTables() {
    super.performClear(true, "appConfigs", "jobs", "tasks", "actionTypes", "attachments",
        "blockTypes", "recipients", "recipientGroups", "channelTypes", "blocks", "blockInputs",
        "blockConfigs", "flows", "localize", "localized", "channelConfigs", "labelCategories",
        "labels", "jobLabels", "jobPassTokens", "powerToolSessionTokens", "schedules",
        "scheduleRepeats", "jobConfigs", "taskConfigs", "bucketCategories", "buckets",
        "bucketMessages", "taskBuckets", "dailySchedules", "alarms", "jobRecipients", "variables",
        "executions", "schedulerBuilds", "activityEvents")
  }

  /**
   * Each accessor returns its lazy field's value, so the first call builds the DAO and later calls
   * reuse it.
   */
  public override fun appConfigDao(): AppConfigDao = _appConfigDao.value

  public override fun actionTypeDao(): ActionTypeDao = _actionTypeDao.value

  public override fun channelTypeDao(): ChannelTypeDao = _channelTypeDao.value

  public override fun recipientGroupDao(): RecipientGroupDao = _recipientGroupDao.value

  public override fun blockDao(): BlockDao = _blockDao.value

  public override fun blockTypeDao(): BlockTypeDao = _blockTypeDao.value

  public override fun flowDao(): FlowDao = _flowDao.value

  public override fun localizeDao(): LocalizeDao = _localizeDao.value

  public override fun labelDao(): LabelDao = _labelDao.value

  public override fun bucketDao(): BucketDao = _bucketDao.value

  /**
   * Returns the same JobDao instance on every call for this database object.
   */
  public override fun jobDao(): JobDao = _jobDao.value

  public override fun jobPassTokenDao(): JobPassTokenDao = _jobPassTokenDao.value

  public override fun powerToolSessionTokenDao(): PowerToolSessionTokenDao =
      _powerToolSessionTokenDao.value

  public override fun taskDao(): TaskDao = _taskDao.value

  public override fun scheduleDao(): ScheduleDao = _scheduleDao.value

  public override fun recipientDao(): RecipientDao = _recipientDao.value

  public override fun alarmDao(): AlarmDao = _alarmDao.value

  public override fun activityEventDao(): ActivityEventDao = _activityEventDao.value

  public override fun variableDao(): VariableDao = _variableDao.value

  public override fun executionDao(): ExecutionDao = _executionDao.value

  /**
   * The last of the DAO accessors, built on first use like the others.
   */
  public override fun schedulerBuildDao(): SchedulerBuildDao = _schedulerBuildDao.value
}
