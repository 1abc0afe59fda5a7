/*
 * Deletes the jobRecipients row whose id equals the entity's id; only id is bound, so jobId and
 * recipientId play no part in matching, and a null id deletes nothing.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobRecipientDeleteAdapter : EntityDeleteOrUpdateAdapter<JobRecipientEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `jobRecipients` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobRecipientEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
