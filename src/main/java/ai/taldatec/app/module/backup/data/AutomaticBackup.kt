package ai.taldatec.app.module.backup.data

//labels of automatic backup options.
object AutomaticBackup{
    /**
     * These values equal the ordinals of the matching AutoBackupFrequency entries.
     */
    const val NEVER = 0
    const val DAILY = 1
    const val WEEKLY = 2
    const val INT12HRS = 3
}
