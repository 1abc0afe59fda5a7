/*
 * Writes a JobEntity as a jobs row and replaces any row whose key clashes; bind walks the seven
 * fields in column order and binds NULL for each null field.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobInsertAdapter : EntityInsertAdapter<JobEntity>() {
  /**
   * OR REPLACE removes a conflicting row before inserting, so writing a job with an existing id
   * overwrites that row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `jobs` (`id`,`title`,`status`,`archived`,`createdAt`,`updatedAt`,`version`) VALUES (?,?,?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: JobEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(2)
    } else {
      // Title is the only text column and goes through bindText.
      statement.bindText(2, _tmpTitle)
    }
    val _tmpStatus: Int? = entity.status
    if (_tmpStatus == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpStatus.toLong())
    }
    // The Boolean archived is stored as an integer: true binds 1, false binds 0, and null stays
    // NULL instead of defaulting to false.
    val _tmpArchived: Int? = entity.archived?.let { if (it) 1 else 0 }
    if (_tmpArchived == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpArchived.toLong())
    }
    val _tmpCreatedAt: Long? = entity.createdAt
    if (_tmpCreatedAt == null) {
      statement.bindNull(5)
    } else {
      // Timestamps bind as plain Long values without conversion.
      statement.bindLong(5, _tmpCreatedAt)
    }
    val _tmpUpdatedAt: Long? = entity.updatedAt
    if (_tmpUpdatedAt == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpUpdatedAt)
    }
    val _tmpVersion: Int? = entity.version
    if (_tmpVersion == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpVersion.toLong())
    }
  }
}
