package app.backup.errors

import android.content.Context

/**
 * The backup was written by another version of the app than the one restoring it.
 */
class ServerBackupException(
    val backupVersion: String,
    val appVersion: String = "1.0.20",
) : Exception("The backup is from version $backupVersion, the app is version $appVersion") {

    fun toMessage(context: Context): String? = message
}
