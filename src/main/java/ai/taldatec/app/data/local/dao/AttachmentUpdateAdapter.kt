/*
 * Rewrites every column of an existing attachments row from an AttachmentEntity and finds the row
 * by the entity's id. Parameters 1 to 8 carry the new values and parameter 9 the lookup key.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.task.AttachmentEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AttachmentUpdateAdapter : EntityDeleteOrUpdateAdapter<AttachmentEntity>() {
  /**
   * UPDATE OR ABORT stops this statement and undoes its changes with an error on a constraint
   * violation. SET id and WHERE id receive the same value, so this update never changes the id.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `attachments` SET `id` = ?,`taskId` = ?,`name` = ?,`filePath` = ?,`fileUri` = ?,`mimetype` = ?,`type` = ?,`byteSize` = ? WHERE `id` = ?"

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
    statement.bindLong(7, entity.type.toLong())
    statement.bindLong(8, entity.byteSize)
    // The id is read again for the WHERE clause; when it is null, id = NULL matches nothing and
    // the update touches no row.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpId_1)
    }
  }
}
