/*
 * Backs up the app database to Google Drive's app data folder, restores it, and schedules periodic
 * backup work. setupDriveAccount builds the Drive client and stores it in the drive field, and
 * until a call returns Ready, createBackup and restoreBackup return a not-connected error at once.
 * createBackup uploads through DriveBackupAction and then prunes older copies. restoreBackup picks
 * a file by name, or else the newest matching one, and hands it back to DriveBackupAction. The
 * settings store keeps the last account and the last successful backup and restore times.
 */
package app.backup

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.module.backup.data.AutoBackupFrequency
import ai.taldatec.app.module.backup.data.BackupResult
import ai.taldatec.app.module.backup.data.RestoreResult
import ai.taldatec.app.module.backup.data.SetupResult
import ai.taldatec.app.module.backup.work.DriveBackupWorker

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.workDataOf

import app.backup.errors.LocalizedBackupException
import app.backup.errors.UnknownBackupException
import app.drive.DriveBackupAction
import app.drive.DriveStandIn

import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Central orchestrator for Google Drive backup and restore.
 */
class DriveBackupManager(
    private val context: Context,
    private val database: AppDatabase,
    private val appComponent: AccountPickerHelper,
    private val scheduler: BackupWorkScheduler,
    private val settings: SettingStore,
) {
    /**
     * Null until setupDriveAccount succeeds; each successful setup replaces it, so later calls use
     * the latest folder name and account.
     */
    private var drive: DriveBackupAction? = null

    suspend fun createBackup(): BackupResult {
        val client = drive ?: return BackupResult.Error(LocalizedBackupException(R.string.settings_data_backup_drive_not_connected))
        val r = client.uploadBackup()
        // A failed upload returns at once, so no old backup is deleted; a missing exception is
        // wrapped in UnknownBackupException.
        if (r.isFailure) {
            return BackupResult.Error(r.exceptionOrNull() ?: UnknownBackupException(null))
        }

        // Delete every listed backup that comes after the first one matching the backup name pattern
        withContext(Dispatchers.IO) {
            // The list() exception is not caught here, so a failed listing leaves createBackup
            // with an exception and lastBackupDate stays unchanged.
            val query =
                "name contains 'backup_${client.backupFolderName}_' and mimeType='application/x-sqlite3' and trashed=false"

            var nextPageToken: String? = null
            // Because results are ordered by createdTime desc, the first match is the newest; the
            // flag lives across pages, so only one match survives over the whole listing.
            var skipFirst = true

            do {
                val request = client.driveService.files()
                val result =
                    request
                        .list()
                        .apply {
                            setSpaces("appDataFolder")
                            setQ(query)
                            setOrderBy("createdTime desc")
                            setFields("nextPageToken, files(id,name,createdTime)")
                            setPageSize(100)
                            // Null requests the first page; each later pass uses the previous
                            // response's token, and the loop ends when Drive returns none.
                            setPageToken(nextPageToken)
                        }.execute()

                val iterator = result.files.iterator()

                for (file in iterator) {
                    // entries are skipped until the first matching backup, which is kept too
                    if (skipFirst) {
                        if (client.backupNameRegex.matches(file.name)) {
                            skipFirst = false
                        }
                        continue
                    }

                    // A failed delete is ignored so the remaining old files are still tried; the
                    // leftover file still matches the query on the next backup.
                    try {
                        client.driveService.files().delete(file.id).execute()
                    } catch (_: Exception) {
                    }
                }

                nextPageToken = result.nextPageToken
            } while (nextPageToken != null)
        }

        settings.lastBackupDate = System.currentTimeMillis()
        return BackupResult.Success
    }

    /**
     * force goes straight to restoreFromFile; lastRestoreDate changes only when that returns
     * Success.
     */
    suspend fun restoreBackup(force: Boolean, backupName: String? = null): RestoreResult {
        val client = drive ?: return RestoreResult.Error(LocalizedBackupException(R.string.settings_data_backup_drive_not_connected))

        // If either lookup finds nothing, the backup-not-found error below is returned; a failed
        // listing returns its own error instead.
        var listingError: Exception? = null
        val file = if (backupName != null) {
            withContext(Dispatchers.IO) { client.findBackupByName(backupName) }
        } else {
            withContext(Dispatchers.IO) {
                try {
                    // contains is a loose match, so folder "a" would also match "backup_ab..."
                    // files; the filter below keeps only names whose first regex group equals
                    // backupFolderName exactly.
                    val query = "name contains 'backup_${client.backupFolderName}' and name contains '.db'"

                    val request = client.driveService.files()
                    val result = request.list().apply {
                        setSpaces("appDataFolder")
                        setQ(query)
                        setFields("files(id, name, createdTime)")
                    }.execute()

                    // The newest file by createdTime wins; an empty or fully filtered list yields
                    // null and so the not-found error.
                    result.files!!
                        .filter { file ->
                            client.backupNameRegex.find(file.name)
                                ?.groups?.get(1)?.value == client.backupFolderName
                        }
                        .maxByOrNull { it.createdTime.value }
                } catch (e: Exception) {
                    e.message
                    // Kept so the caller receives the listing failure instead of the not-found
                    // error.
                    listingError = e
                    null
                }
            }
        } ?: return RestoreResult.Error(listingError ?: LocalizedBackupException(R.string.restore_failed_backup_not_found))

        val result = withContext(Dispatchers.IO) { client.restoreFromFile(file, force) }
        if (result is RestoreResult.Success) {
            settings.lastRestoreDate = System.currentTimeMillis()
        }
        return result
    }

    suspend fun setupDriveAccount(backupFolderName: String, accountName: String? = null): SetupResult {
        // The Drive replacement takes the stand-in account and needs no token.
        DriveStandIn.baseUrl?.let { rootUrl ->
            val email = accountName ?: DriveStandIn.account
            // When DriveStandIn.baseUrl is set, the client uses that root URL with no credential,
            // the token check below is skipped, and the account defaults to DriveStandIn.account.
            drive = DriveBackupAction(context, backupFolderName,
                Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), null).setRootUrl(rootUrl)
                    .setApplicationName(context.getString(R.string.app_name)).build(), database)
            settings.lastDriveAccount = email
            return SetupResult.Ready
        }
        // Without an explicit account the last Google sign-in is used; with neither, NoAccount is
        // returned and drive is left as it was.
        val email: String =
            accountName ?: (GoogleSignIn.getLastSignedInAccount(appComponent.context)?.email
                ?: return SetupResult.NoAccount)

        val credentials =
            GoogleAccountCredential
                .usingOAuth2(context, listOf(DriveScopes.DRIVE_APPDATA))
                .setSelectedAccountName(email)

        try {
            // Fetching the token surfaces missing Drive app-data consent before any upload; the
            // token value itself is discarded.
            withContext(Dispatchers.IO) { credentials.token }
        } catch (e: UserRecoverableAuthException) {
            val intent = e.intent
            // The caller can launch this intent and then call setupDriveAccount again with the
            // returned email.
            return if (intent != null) SetupResult.ConsentRequired(intent, email)
            else SetupResult.Error(e)
        } catch (e: Exception) {
            return SetupResult.Error(e)
        }

        val googleDriveService = withContext(Dispatchers.IO) {
            Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credentials)
                .setApplicationName(context.getString(R.string.app_name))
                .build()
        }
        drive = DriveBackupAction(context, backupFolderName, googleDriveService!!, database)
        settings.lastDriveAccount = email
        return SetupResult.Ready
    }

    fun schedulePeriodicBackup(frequencyOrdinal: Int) {
        // 1 is daily, 2 weekly, 3 every 12 hours; any other value, including 0 or a negative
        // number, means OFF and cancels the periodic work.
        val frequency = when (frequencyOrdinal) {
            1 -> AutoBackupFrequency.DAILY
            2 -> AutoBackupFrequency.WEEKLY
            3 -> AutoBackupFrequency.INT12HRS
            else -> AutoBackupFrequency.OFF
        }
        if (frequency == AutoBackupFrequency.OFF) {
            scheduler.workManager.cancelUniqueWork("TaldaTecPeriodicBackup")
            return
        }
        val now = Calendar.getInstance()

        // Target time: 02:00 AM today
        val targetTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 2)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // If 02:00 AM today is in the past, set for tomorrow
        if (now.before(targetTime).not()) {
            // Moves the target one day ahead; at exactly 02:00:00.000 this also happens, because
            // before() is then false.
            targetTime.time = Calendar.getInstance().apply {
                time = targetTime.time
                add(Calendar.DAY_OF_MONTH, 1)
            }.time
        }

        // Random jitter: 0 to 3 hours
        val jitterMillis = TimeUnit.HOURS.toMillis(3)
        // Example: at 14:30 the target is 02:00 tomorrow, so with 1 h of jitter the initial delay
        // is 11.5 h + 1 h = 12.5 h; at 01:00 with no jitter it is 1 h.
        val randomJitter = (0L..<jitterMillis).random()

        // Final initial delay
        val initialDelay = (targetTime.timeInMillis + randomJitter) - now.timeInMillis

        // The first run lands between 02:00 and 05:00, then repeats every frequency.hours; failed
        // runs retry starting at 10 s with exponential growth. UPDATE keeps an already enqueued
        // job of this name and applies the new interval and delay instead of adding a second one.
        val workRequest = PeriodicWorkRequestBuilder<DriveBackupWorker>(
            frequency.hours, TimeUnit.HOURS,
        ).setInputData(workDataOf("EXTRA_FROM_BACKGROUND" to true))
            .apply {
                if (initialDelay > 0) {
                    setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                }
            }
            .setBackoffCriteria(
                androidx.work.BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS,
            )
            .build()

        scheduler.workManager.enqueueUniquePeriodicWork(
            "TaldaTecPeriodicBackup",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest,
        )
    }

    /**
     * The account saved by setupDriveAccount takes precedence over the last Google sign-in; null
     * when neither exists.
     */
    fun getDriveAccountEmail(): String? {
        return settings.lastDriveAccount ?: GoogleSignIn.getLastSignedInAccount(appComponent.context)?.email
    }
}
