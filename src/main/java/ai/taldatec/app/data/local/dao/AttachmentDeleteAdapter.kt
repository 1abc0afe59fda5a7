/*
 * Binds an attachment's id into a single-row DELETE on attachments; a null id is bound as SQL
 * NULL, and since id = NULL is never true, nothing is deleted then.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AttachmentDeleteAdapter : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `attachments` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
