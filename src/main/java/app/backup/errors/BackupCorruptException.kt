package app.backup.errors

/**
 * The downloaded backup is not a readable SQLite database.
 */
class BackupCorruptException(val code: Int) : Exception("The backup file is not a readable database ($code)")
