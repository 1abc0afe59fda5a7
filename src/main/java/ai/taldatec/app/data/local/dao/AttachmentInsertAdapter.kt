/*
 * Maps an AttachmentEntity onto an INSERT OR REPLACE of all eight attachments columns. Parameters
 * 1 to 8 are bound in column-list order, and each nullable field that is absent becomes SQL NULL.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class AttachmentInsertAdapter : EntityInsertAdapter<AttachmentEntity>() {
  /**
   * OR REPLACE: on a uniqueness conflict SQLite removes the existing row and inserts this one, so
   * saving an attachment again overwrites it instead of failing.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `attachments` (`id`,`taskId`,`name`,`filePath`,`fileUri`,`mimetype`,`type`,`byteSize`) VALUES (?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    val _tmpTaskId: Long? = entity.taskId
    if (_tmpTaskId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpTaskId)
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpName)
    }
    val _tmpFilePath: String? = entity.filePath
    if (_tmpFilePath == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpFilePath)
    }
    val _tmpFileUri: String? = entity.fileUri
    if (_tmpFileUri == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpFileUri)
    }
    val _tmpMimetype: String? = entity.mimetype
    if (_tmpMimetype == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpMimetype)
    }
    // type and byteSize are non-null and have no null branch; the Int type widens to Long, so a
    // type of 3 is stored as the integer 3.
    statement.bindLong(7, entity.type.toLong())
    statement.bindLong(8, entity.byteSize)
  }
}
