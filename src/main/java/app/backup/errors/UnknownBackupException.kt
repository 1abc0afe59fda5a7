package app.backup.errors

/**
 * A backup that failed with no cause of its own to report.
 */
class UnknownBackupException(cause: Throwable?) : Exception(cause)
