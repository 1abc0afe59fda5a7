/*
 * Writes a JobRecipientEntity as a jobRecipients row and replaces any row whose key clashes.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobRecipientEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobRecipientInsertAdapter : EntityInsertAdapter<JobRecipientEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `jobRecipients` (`id`,`jobId`,`recipientId`) VALUES (?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: JobRecipientEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    // jobId and recipientId are non-null and bind directly, while id may be null and then binds
    // NULL.
    statement.bindLong(2, entity.jobId)
    statement.bindLong(3, entity.recipientId)
  }
}
