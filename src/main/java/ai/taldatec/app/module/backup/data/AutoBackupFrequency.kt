/*
 * Automatic backup frequency options, each holding its repeat interval in hours.
 */
package ai.taldatec.app.module.backup.data

enum class AutoBackupFrequency(val hours: Long) {
    OFF(0), DAILY(24), WEEKLY(168), INT12HRS(12)
}
