/*
 * Rewrites the jobRecipients row whose id equals the entity's id, setting id, jobId and
 * recipientId from the entity.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobRecipientUpdateAdapter : EntityDeleteOrUpdateAdapter<JobRecipientEntity>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `jobRecipients` SET `id` = ?,`jobId` = ?,`recipientId` = ? WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobRecipientEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    statement.bindLong(2, entity.jobId)
    statement.bindLong(3, entity.recipientId)
    // Placeholder 4 is the WHERE key and repeats id, so this update never changes the id while
    // jobId and recipientId can change; a null id matches no row.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpId_1)
    }
  }
}
