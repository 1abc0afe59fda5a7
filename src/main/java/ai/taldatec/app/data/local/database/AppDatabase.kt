/*
 * Declares the app's Room database as an abstract class whose DAO accessors Room implements, and
 * holds the names for a main and a backup database. Callers get a built instance and reach each
 * table group through its DAO, whose queries run against that instance.
 */
package ai.taldatec.app.data.local.database

import ai.taldatec.app.data.local.dao.ActionTypeDao
import ai.taldatec.app.data.local.dao.ActivityEventDao
import ai.taldatec.app.data.local.dao.AlarmDao
import ai.taldatec.app.data.local.dao.AppConfigDao
import ai.taldatec.app.data.local.dao.BlockDao
import ai.taldatec.app.data.local.dao.BlockTypeDao
import ai.taldatec.app.data.local.dao.BucketDao
import ai.taldatec.app.data.local.dao.ChannelTypeDao
import ai.taldatec.app.data.local.dao.ExecutionDao
import ai.taldatec.app.data.local.dao.FlowDao
import ai.taldatec.app.data.local.dao.JobDao
import ai.taldatec.app.data.local.dao.JobPassTokenDao
import ai.taldatec.app.data.local.dao.LabelDao
import ai.taldatec.app.data.local.dao.LocalizeDao
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao
import ai.taldatec.app.data.local.dao.RecipientDao
import ai.taldatec.app.data.local.dao.RecipientGroupDao
import ai.taldatec.app.data.local.dao.ScheduleDao
import ai.taldatec.app.data.local.dao.SchedulerBuildDao
import ai.taldatec.app.data.local.dao.TaskDao
import ai.taldatec.app.data.local.dao.VariableDao
import androidx.room.RoomDatabase

/**
 * Represents the application's Room database.
 *
 * This abstract class extends [RoomDatabase] and provides access
 * to all DAOs used in the app.
 *
 * Responsibilities:
 * - Declares DAO accessors for each entity
 * - Provides the main and backup database name constants
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor is abstract; Room supplies the body, returning a DAO such as VariableDao_Impl
     * that is bound to this database.
     */
    abstract fun variableDao(): VariableDao
    abstract fun taskDao(): TaskDao
    abstract fun bucketDao(): BucketDao
    abstract fun jobDao(): JobDao
    abstract fun blockDao(): BlockDao
    abstract fun flowDao(): FlowDao
    abstract fun channelTypeDao(): ChannelTypeDao
    abstract fun scheduleDao(): ScheduleDao
    abstract fun actionTypeDao(): ActionTypeDao
    abstract fun blockTypeDao(): BlockTypeDao
    abstract fun alarmDao(): AlarmDao
    abstract fun localizeDao(): LocalizeDao
    abstract fun executionDao(): ExecutionDao
    abstract fun activityEventDao(): ActivityEventDao
    abstract fun schedulerBuildDao(): SchedulerBuildDao
    abstract fun labelDao(): LabelDao
    abstract fun jobPassTokenDao(): JobPassTokenDao
    abstract fun powerToolSessionTokenDao(): PowerToolSessionTokenDao
    abstract fun recipientDao(): RecipientDao
    abstract fun recipientGroupDao(): RecipientGroupDao
    abstract fun appConfigDao(): AppConfigDao
    
    /**
     * Compile-time constants, so they can be used in annotations and when branches. The two values
     * differ, so a main and a backup database built from them do not share a file name.
     */
    companion object {
        const val DATABASE_NAME = "main-db"
        const val DATABASE_BKP_NAME = "backup-db"
    }
}
