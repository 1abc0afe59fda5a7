package app.drive

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.module.backup.data.RestoreResult
import android.content.Context
import app.backup.RestoreBackupAction
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Drive client of the backups: the app's database file goes to the Drive appDataFolder as
 * backup_<folder>_<yyyyMMddHHmmss>_<app version>.db, and comes back from there.
 */
class DriveBackupAction(
    val context: Context,
    val backupFolderName: String,
    val driveService: Drive,
    val db: AppDatabase,
) {
    val dbFile: java.io.File = context.getDatabasePath(db.openHelper.databaseName)

    /** Group 1 is the folder, group 2 the time of the backup, group 3 the app version that wrote it. */
    val backupNameRegex = Regex("^backup_(.+)_(\\d{14})_([^_]+)\\.db$")

    suspend fun uploadBackup(): Result<File> = withContext(Dispatchers.IO) {
        runCatching {
            // The database runs in write-ahead-log mode: the log goes into the file before it is read
            // (the checkpoint runs when its cursor takes its row).
            db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
            val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
            val metadata = File()
                .setName("backup_${backupFolderName}_${time}_$APP_VERSION.db")
                .setParents(listOf("appDataFolder"))
                .setMimeType(MIME_TYPE)
            driveService.files().create(metadata, FileContent(MIME_TYPE, dbFile))
                .setFields("id, name, createdTime")
                .execute()
        }
    }

    fun findBackupByName(name: String): File? =
        driveService.files().list()
            .setSpaces("appDataFolder")
            .setQ("name = '${name.replace("\\", "\\\\").replace("'", "\\'")}' and trashed = false")
            .setFields("files(id, name, createdTime)")
            .execute()
            .files
            ?.firstOrNull()

    fun restoreFromFile(file: File, force: Boolean): RestoreResult = RestoreBackupAction(this, file, force).restore()

    /** A backup is an SQLite database file: it opens with the format's 16-byte header. */
    fun validateBackup(file: java.io.File): Boolean {
        if (file.length() < SQLITE_HEADER.size) return false
        val header = ByteArray(SQLITE_HEADER.size)
        file.inputStream().use { it.read(header) }
        return header.contentEquals(SQLITE_HEADER)
    }

    private companion object {
        const val APP_VERSION = "1.0.20"
        const val MIME_TYPE = "application/x-sqlite3"
        val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)
    }
}
