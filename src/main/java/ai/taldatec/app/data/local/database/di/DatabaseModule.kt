/*
 * Builds the app's two Room databases and hands out its data access objects through Hilt's
 * application-wide singleton component. Two qualified providers open separate files, "main-db" and
 * "backup-db", from the same AppDatabase class, each with the same journal mode and migration
 * chain. The DAO providers take an unqualified AppDatabase and return one accessor per entity
 * family, so each DAO comes from whichever AppDatabase binding the graph supplies for that
 * unqualified type. Because every provider is scoped @Singleton, each database and DAO is created
 * once on first request and then shared by every injection site.
 */
package ai.taldatec.app.data.local.database.di

import ai.taldatec.app.data.local.dao.ActionTypeDao
import ai.taldatec.app.data.local.dao.ActivityEventDao
import ai.taldatec.app.data.local.dao.AlarmDao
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
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.Migrations
import ai.taldatec.app.data.local.database.di.qualifiers.BackupDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt module installed in SingletonComponent, so the bindings below live as long as the
 * application.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {

    @Provides
    @Singleton
    @MainDatabase
    fun provideAppDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        // Room builds the file lazily, so the database is opened on first DAO use rather than
        // here. Write-ahead logging lets reads run while a write is in progress. Room links the
        // listed migrations by their start and end versions to bring an older file up to the
        // version declared on AppDatabase. For example, a file at version 4 would run the steps
        // from 4 onward in order. No destructive fallback is set, so an installed file with no
        // complete path fails to open instead of being wiped.
        return Room
            .databaseBuilder(context, AppDatabase::class.java, "main-db")
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(
                Migrations.MIGRATION_1_2,
                Migrations.MIGRATION_2_3,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6,
                Migrations.MIGRATION_6_7,
                Migrations.MIGRATION_7_8,
                Migrations.MIGRATION_8_9,
                Migrations.MIGRATION_9_10,
                Migrations.MIGRATION_10_11
            )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                }
            })
            .build()
    }

    /**
     * Same class, journal mode and migration list as the main provider, but a separate file named
     * "backup-db". Any migration added to AppDatabase has to be listed in both builders, or only
     * one of the two files can be upgraded.
     */
    @Provides
    @Singleton
    @BackupDatabase
    fun provideBackupDatabase(
        @ApplicationContext context: Context
    ): AppDatabase {
        return Room
            .databaseBuilder(context, AppDatabase::class.java, "backup-db")
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .addMigrations(
                Migrations.MIGRATION_1_2,
                Migrations.MIGRATION_2_3,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6,
                Migrations.MIGRATION_6_7,
                Migrations.MIGRATION_7_8,
                Migrations.MIGRATION_8_9,
                Migrations.MIGRATION_9_10,
                Migrations.MIGRATION_10_11
            )
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                }
            })
            .build()
    }


    @Provides
    @Singleton
    fun provideActionTypeDao(database: AppDatabase): ActionTypeDao {
        return database.actionTypeDao()
    }

    @Provides
    @Singleton
    fun provideBlockTypeDao(database: AppDatabase): BlockTypeDao {
        return database.blockTypeDao()
    }

    @Provides
    @Singleton
    fun provideChannelTypeDao(database: AppDatabase): ChannelTypeDao {
        return database.channelTypeDao()
    }

    @Provides
    @Singleton
    fun provideExecutionDao(database: AppDatabase): ExecutionDao {
        return database.executionDao()
    }

    @Provides
    @Singleton
    fun provideFlowDao(database: AppDatabase): FlowDao {
        return database.flowDao()
    }

    @Provides
    @Singleton
    fun provideBucketDao(database: AppDatabase): BucketDao {
        return database.bucketDao()
    }

    @Provides
    @Singleton
    fun provideBlockDao(database: AppDatabase): BlockDao {
        return database.blockDao()
    }

    /**
     * Localize entries are read through this DAO. It is provided the same way as the type tables
     * above.
     */
    @Provides
    @Singleton
    fun provideLocalizeDao(database: AppDatabase): LocalizeDao {
        return database.localizeDao()
    }


    @Provides
    @Singleton
    fun provideRecipientDao(database: AppDatabase): RecipientDao {
        return database.recipientDao()
    }

    @Provides
    @Singleton
    fun provideLabelDao(database: AppDatabase): LabelDao {
        return database.labelDao()
    }

    @Provides
    @Singleton
    fun provideRecipientGroupDao(database: AppDatabase): RecipientGroupDao {
        return database.recipientGroupDao()
    }

    @Provides
    @Singleton
    fun provideAlarmDao(database: AppDatabase): AlarmDao {
        return database.alarmDao()
    }

    @Provides
    @Singleton
    fun provideScheduleDao(database: AppDatabase): ScheduleDao {
        return database.scheduleDao()
    }

    @Provides
    @Singleton
    fun provideActivityEventDao(database: AppDatabase): ActivityEventDao {
        return database.activityEventDao()
    }

    @Provides
    @Singleton
    fun provideVariableDao(database: AppDatabase): VariableDao {
        return database.variableDao()
    }

    @Provides
    @Singleton
    fun provideTaskDao(database: AppDatabase): TaskDao {
        return database.taskDao()
    }

    @Provides
    @Singleton
    fun provideJobDao(database: AppDatabase): JobDao {
        return database.jobDao()
    }

    @Provides
    @Singleton
    fun provideSchedulerBuildDao(database: AppDatabase): SchedulerBuildDao {
        return database.schedulerBuildDao()
    }

    /**
     * Token DAOs come from the same database instance, so their rows sit in the same file as the
     * job and scheduler tables.
     */
    @Provides
    @Singleton
    fun provideJobPassTokenDao(database: AppDatabase): JobPassTokenDao {
        return database.jobPassTokenDao()
    }

    @Provides
    @Singleton
    fun providePowerToolSessionTokenDao(database: AppDatabase): PowerToolSessionTokenDao {
        return database.powerToolSessionTokenDao()
    }
}
