/*
 * Brings an app's Room SQLite schema forward one version at a time: each value is a
 * Migration(from, to) whose migrate runs raw SQL against the database being upgraded. Two objects
 * both cover version 1 to 2. One only adds indices and the other creates the executions table.
 * Later steps add tables and columns, backfill new columns, rebuild dailySchedules, and remove
 * duplicates before adding unique indices. Index names follow Room's index_<table>_<columns>
 * pattern, and IF EXISTS / IF NOT EXISTS keep a step from failing when an index or table is
 * already in the expected state.
 */
package ai.taldatec.app.data.local.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Each member is a stateless object created once. The pair of version numbers passed to Migration
 * decides which upgrade step it serves.
 */
object Migrations {
    /**
     * Every statement uses IF NOT EXISTS, so indices already on the tables are left as they are
     * and only absent ones are added.
     */
    val MIGRATION_1_2_PROTO = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Add indices that may be missing
            db.execSQL("CREATE INDEX IF NOT EXISTS index_taskBuckets_bucketId ON taskBuckets(bucketId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_taskBuckets_taskId ON taskBuckets(taskId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_recipients_parentId ON recipients(parentId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_jobLabels_labelId ON jobLabels(labelId)")
            db.execSQL("CREATE INDEX IF NOT EXISTS index_jobLabels_jobId ON jobLabels(jobId)")
        }
    }

    /**
     * executionId is a TEXT primary key, so each execution row is keyed by a string. alarmId,
     * scheduleTimeInMillis and finishedAt may be NULL, while startedAt and state must always be
     * set on insert.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // create executions table
            db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `executions` (
                    `executionId` TEXT NOT NULL,
                    `jobId` INTEGER NOT NULL,
                    `alarmId` INTEGER,
                    `scheduleTimeInMillis` INTEGER,
                    `startedAt` INTEGER NOT NULL,
                    `finishedAt` INTEGER,
                    `state` INTEGER NOT NULL,
                    PRIMARY KEY(`executionId`)
                )
                """.trimIndent()
            )

            db.execSQL("CREATE INDEX IF NOT EXISTS `index_executions_state` ON `executions` (`state`)")
        }
    }

    /**
     * Removes the indices named with the idx_ prefix and creates indices with Room-style names
     * over the same kinds of column sets. IF EXISTS lets the drops pass on databases that never
     * had an old index.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Drop old indices
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_pending_time")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending_time")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending_day_year")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_pending_time_notnull")

            db.execSQL("DROP INDEX IF EXISTS idx_alarms_job_status")
            db.execSQL("DROP INDEX IF EXISTS idx_alarms_status_time")

            // Recreate indices (index names + columns)
            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId
                ON dailySchedules(jobId)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_scheduleId
                ON dailySchedules(scheduleId)
                """.trimIndent()
            )

            // A composite index can also serve lookups on its leading columns, so this one helps
            // queries filtering by jobId alone or by jobId and pending.
            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending
                ON dailySchedules(jobId, pending)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_pending_dateTimeInMillis
                ON dailySchedules(pending, dateTimeInMillis)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending_dateTimeInMillis
                ON dailySchedules(jobId, pending, dateTimeInMillis)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending_dayOfYear_year
                ON dailySchedules(jobId, pending, dayOfYear, year)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_alarms_jobId
                ON alarms(jobId)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_alarms_dailyScheduleId
                ON alarms(dailyScheduleId)
                """.trimIndent()
            )

            // Supports filtering alarms by job and status together. The next index puts status
            // first so one status can be scanned in timeInMillis order.
            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_alarms_jobId_status
                ON alarms(jobId, status)
                """.trimIndent()
            )

            db.execSQL(
                """
                CREATE INDEX IF NOT EXISTS index_alarms_status_timeInMillis
                ON alarms(status, timeInMillis)
                """.trimIndent()
            )
        }
    }

    /**
     * ALTER TABLE ADD COLUMN gives every existing row NULL in the new column, so each add is
     * followed by a backfill. The dailySchedules backfill uses a correlated subquery. A schedule
     * whose jobId matches no job gets no row from it, so its jobVersion stays NULL, because the
     * COALESCE inside only covers a NULL version.
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1) createdAt, updatedAt and version on jobs
            db.execSQL("ALTER TABLE jobs ADD COLUMN createdAt INTEGER")
            db.execSQL("ALTER TABLE jobs ADD COLUMN updatedAt INTEGER")
            db.execSQL("ALTER TABLE jobs ADD COLUMN version INTEGER")

            // The columns were just added, so every row is NULL here and each job ends up with
            // version 1.
            db.execSQL("UPDATE jobs SET version = COALESCE(version, 1)")
            // strftime('%s','now') yields whole seconds since the Unix epoch, and multiplying by
            // 1000 turns them into milliseconds. For example, 5 seconds becomes 5000. Every
            // existing job gets the same migration-time value for both createdAt and updatedAt.
            db.execSQL(
                """
            UPDATE jobs
            SET createdAt = COALESCE(createdAt, CAST(strftime('%s','now') * 1000 AS INTEGER)),
                updatedAt = COALESCE(updatedAt, CAST(strftime('%s','now') * 1000 AS INTEGER))
                """.trimIndent()
            )

            // 2) jobVersion on dailySchedules
            db.execSQL("ALTER TABLE dailySchedules ADD COLUMN jobVersion INTEGER")

            // Backfill jobVersion from jobs.version
            db.execSQL(
                """
            UPDATE dailySchedules
            SET jobVersion = (
                SELECT COALESCE(j.version, 1)
                FROM jobs j
                WHERE j.id = dailySchedules.jobId
            )
                """.trimIndent()
            )
        }
    }

    /**
     * SQLite's ALTER TABLE cannot drop a table constraint, so the table is rebuilt: create a copy
     * with the new definition, copy the rows, drop the old table and rename the copy. The copy
     * keeps each row's id, so other tables' dailyScheduleId values still match. scheduleId
     * defaults to NULL, so ON DELETE SET DEFAULT clears it when the referenced schedule is
     * deleted.
     */
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Create new table without a UNIQUE constraint
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS dailySchedules_new (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                jobId INTEGER,
                scheduleId INTEGER DEFAULT NULL,
                dateTimeInMillis INTEGER,
                year INTEGER,
                monthOfYear INTEGER,
                dayOfYear INTEGER,
                dayOfMonth INTEGER,
                weekOfYear INTEGER,
                -- IMPORTANT: scheduleTimes as TEXT (not BLOB)
                scheduleTimes TEXT,
                pending INTEGER,
                jobVersion INTEGER,
                FOREIGN KEY(jobId) REFERENCES jobs(id) ON DELETE CASCADE,
                FOREIGN KEY(scheduleId) REFERENCES schedules(id) ON DELETE SET DEFAULT
            )
                """.trimIndent()
            )

            // Copy all existing data
            db.execSQL(
                """
            INSERT INTO dailySchedules_new (
                id, jobId, scheduleId, dateTimeInMillis, year, monthOfYear, dayOfYear, dayOfMonth,
                weekOfYear, scheduleTimes, pending, jobVersion
            )
            SELECT
                id, jobId, scheduleId, dateTimeInMillis, year, monthOfYear, dayOfYear, dayOfMonth,
                weekOfYear, scheduleTimes, pending, jobVersion
            FROM dailySchedules
                """.trimIndent()
            )

            // Drop old table and rename
            db.execSQL("DROP TABLE dailySchedules")
            // The rename must come after the drop because the name dailySchedules has to be free
            // first.
            db.execSQL("ALTER TABLE dailySchedules_new RENAME TO dailySchedules")

            // Drop any old indices
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_jobId")
            // Dropping the table also dropped its indices. These drops only clear leftover idx_
            // names, and IF EXISTS keeps them from failing when a name is absent.
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_scheduleId")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_pending_time")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending_time")
            db.execSQL("DROP INDEX IF EXISTS idx_dailySchedules_job_pending_day_year")

            // Re-create indices
            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId
            ON dailySchedules(jobId)
                """.trimIndent()
            )

            // The rebuilt table starts with no indices, so the full set from the previous step is
            // created again here.
            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_scheduleId
            ON dailySchedules(scheduleId)
                """.trimIndent()
            )

            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending
            ON dailySchedules(jobId, pending)
                """.trimIndent()
            )

            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_pending_dateTimeInMillis
            ON dailySchedules(pending, dateTimeInMillis)
                """.trimIndent()
            )

            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending_dateTimeInMillis
            ON dailySchedules(jobId, pending, dateTimeInMillis)
                """.trimIndent()
            )

            // This index is not unique yet. The next but several step adds a unique index over
            // these columns plus jobVersion after removing duplicates.
            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending_dayOfYear_year
            ON dailySchedules(jobId, pending, dayOfYear, year)
                """.trimIndent()
            )
        }
    }

    /**
     * The jobId primary key allows at most one build row per job. inProgress is stored as INTEGER,
     * and nextChunkIndex and totalChunks are both required on insert.
     */
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS schedulerBuilds (
               jobId INTEGER NOT NULL,
               runId TEXT NOT NULL,
               mode TEXT,
               reason TEXT,
               inProgress INTEGER NOT NULL,
               totalChunks INTEGER NOT NULL,
               nextChunkIndex INTEGER NOT NULL,
               startedAt INTEGER NOT NULL,
               updatedAt INTEGER NOT NULL,
               PRIMARY KEY(jobId)
            )
    """.trimIndent()
            )

            db.execSQL(
                """
            CREATE INDEX IF NOT EXISTS index_scheduler_builds_inProgress
            ON schedulerBuilds(inProgress)
        """.trimIndent()
            )
        }
    }

    /**
     * The table has no foreign keys, so deleting a job neither cascades to these rows nor is
     * blocked by them. jobTitle is stored as plain text alongside jobId.
     */
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS `activityEvents` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `createdAt` INTEGER NOT NULL,
                `jobId` INTEGER,
                `alarmId` INTEGER,
                `scheduleTimeInMillis` INTEGER,
                `jobTitle` TEXT,
                `status` INTEGER NOT NULL,
                `failureId` INTEGER,
                `failureMessage` TEXT
            )
        """.trimIndent()
            )

            db.execSQL("CREATE INDEX IF NOT EXISTS `index_activityEvents_createdAt` ON `activityEvents` (`createdAt`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_activityEvents_jobId` ON `activityEvents` (`jobId`)")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_activityEvents_status` ON `activityEvents` (`status`)")
        }
    }

    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // Existing rows get NULL in the new column.
            db.execSQL("ALTER TABLE activityEvents ADD COLUMN readAt INTEGER")
            // Sets readAt to createdAt on every existing row, so only rows inserted after this
            // step start with readAt NULL.
            db.execSQL("UPDATE activityEvents SET readAt = createdAt WHERE readAt IS NULL")
        }
    }

    /**
     * CREATE UNIQUE INDEX fails if duplicates already exist, so duplicates are deleted first. In
     * each group the lowest id survives. For example, alarms 4, 7 and 9 sharing dailyScheduleId 2
     * and timeInMillis 1000 leave only alarm 4. Rows with a NULL in any key column are never
     * deleted, and SQLite treats NULLs as distinct in unique indices, so such rows cannot make the
     * index creation fail.
     */
    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // 1. Delete duplicate alarms (keep only the first one per dailyScheduleId + timeInMillis)
            db.execSQL(
                """
        DELETE FROM alarms
        WHERE id NOT IN (
            SELECT MIN(id)
            FROM alarms
            GROUP BY dailyScheduleId, timeInMillis
        )
        AND dailyScheduleId IS NOT NULL
        AND timeInMillis IS NOT NULL
        """.trimIndent()
            )

            // 2. Delete duplicate dailySchedules (keep only first one per jobId + pending + dayOfYear + year + jobVersion)
            db.execSQL(
                """
        DELETE FROM dailySchedules
        WHERE id NOT IN (
            SELECT MIN(id)
            FROM dailySchedules
            GROUP BY jobId, pending, dayOfYear, year, jobVersion
        )
        AND jobId IS NOT NULL
        AND pending IS NOT NULL
        AND dayOfYear IS NOT NULL
        AND year IS NOT NULL
        AND jobVersion IS NOT NULL
        """.trimIndent()
            )

            // 3. Create unique indexes to prevent future duplicates
            db.execSQL(
                """
        CREATE UNIQUE INDEX IF NOT EXISTS index_dailySchedules_jobId_pending_dayOfYear_year_jobVersion
        ON dailySchedules(jobId, pending, dayOfYear, year, jobVersion)
        """.trimIndent()
            )

            // Once this index exists, inserting a second alarm with the same dailyScheduleId and
            // timeInMillis fails unless the insert says how to handle the conflict.
            db.execSQL(
                """
        CREATE UNIQUE INDEX IF NOT EXISTS index_alarms_dailyScheduleId_timeInMillis
        ON alarms(dailyScheduleId, timeInMillis)
        """.trimIndent()
            )
        }
    }

    /**
     * The jobId primary key keeps one token row per job. consumedAt is nullable, while
     * entitlementKeysCsv and createdAt must be given.
     */
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS `jobPassTokens` (
                `jobId` INTEGER NOT NULL,
                `entitlementKeysCsv` TEXT NOT NULL,
                `createdAt` INTEGER NOT NULL,
                `consumedAt` INTEGER,
                PRIMARY KEY(`jobId`)
            )
        """.trimIndent()
            )
        }
    }

    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL(
                """
            CREATE TABLE IF NOT EXISTS `powerToolSessionTokens` (
                `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `entitlementKey` TEXT NOT NULL,
                `sessionId` TEXT NOT NULL,
                `scopeType` TEXT NOT NULL,
                `scopeId` TEXT NOT NULL,
                `createdAt` INTEGER NOT NULL,
                `expiresAt` INTEGER NOT NULL
            )
        """.trimIndent()
            )

            // Lets rows be found by sessionId without scanning the whole table.
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_powerToolSessionTokens_sessionId` " +
                    "ON `powerToolSessionTokens` (`sessionId`)"
            )
            // An index on expiresAt lets range conditions, such as finding rows that expire before
            // a given time, use the index.
            db.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_powerToolSessionTokens_expiresAt` " +
                    "ON `powerToolSessionTokens` (`expiresAt`)"
            )
            // The \n only adds whitespace to the SQL. The unique index allows at most one row per
            // combination of entitlementKey, sessionId, scopeType and scopeId.
            db.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_powerToolSessionTokens_entitlementKey_sessionId_scopeType_scopeId`\n" +
                    "ON `powerToolSessionTokens` (`entitlementKey`, `sessionId`, `scopeType`, `scopeId`)"
            )
        }
    }

}
