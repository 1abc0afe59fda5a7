/*
 * Describes one stored backup by id, display name and creation time.
 */
package ai.taldatec.app.module.backup.data

data class BackupInfo(
    val id: String,
    val name: String,
    val createdTime: Long
)
