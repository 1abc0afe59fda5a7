/*
 * Restores the app database from a Drive backup. It first downloads the backup to a temp file in
 * the cache, then checks it twice: with the backup environment's validator, and by opening it
 * read-only as SQLite. A backup whose name carries another app version is refused unless
 * ignoreVersion is set. Otherwise the backup overwrites the live database file. Any exception
 * becomes RestoreResult.Error.
 */
package app.backup

import ai.taldatec.app.module.backup.data.RestoreResult
import android.database.sqlite.SQLiteDatabase
import app.backup.errors.BackupCorruptException
import app.backup.errors.ServerBackupException
import app.drive.DriveBackupAction
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class RestoreBackupAction(val backupEnv: DriveBackupAction, val backupFile: com.google.api.services.drive.model.File, val ignoreVersion: Boolean) {

    fun restore(): RestoreResult {
        val tmpFile = File.createTempFile("appdata_backup", ".db", backupEnv.context.cacheDir)

        return try {
            restoreFrom(tmpFile)
        } catch(e: Exception) {
            RestoreResult.Error(e)
        } finally {
            // Runs after success, error results and exceptions alike, so no downloaded copy is
            // left in the cache.
            tmpFile.delete()
        }
    }

    private fun restoreFrom(tmpFile: File): RestoreResult {
        val files = backupEnv.driveService.files()
        files.get(backupFile.id).executeMediaAndDownloadTo(FileOutputStream(tmpFile))

        if (!backupEnv.validateBackup(tmpFile)) return RestoreResult.Error(BackupCorruptException(1))

        try {
            SQLiteDatabase.openDatabase(tmpFile.path, null, SQLiteDatabase.OPEN_READONLY)
                    .close()
        } catch (ex: Exception) {
            return RestoreResult.Error(BackupCorruptException(1))
        }

        val tempName = backupFile.name
        // Group 3 of the backup file name holds the app version that wrote it
        val fileVersion = backupEnv.backupNameRegex.find(tempName)?.groups?.get(3)?.value

        // Example: if group 3 is "1.0.19", the result is ServerBackupException("1.0.19"). A name
        // the regex doesn't match gives null and passes.
        if (!ignoreVersion && fileVersion != null && fileVersion != "1.0.20") {
            return RestoreResult.Error(ServerBackupException(fileVersion))
        }

        backupEnv.db.openHelper.writableDatabase.close()

        FileInputStream(tmpFile).use { fis ->
            FileOutputStream(backupEnv.dbFile, false).use { fos ->
                fis.copyTo(fos)
            }
        }

        // An empty transaction opens the restored file.
        backupEnv.db.runInTransaction { }

        return RestoreResult.Success
    }
}
