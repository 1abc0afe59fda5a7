/*
 * Rewrites every column of the jobs row whose id equals the entity's id, binding seven SET values
 * in column order and then id again for WHERE.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobUpdateAdapter : EntityDeleteOrUpdateAdapter<JobEntity>() {
  /**
   * OR ABORT undoes only this statement and raises an error if a constraint fails, without rolling
   * back earlier statements in the same transaction.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `jobs` SET `id` = ?,`title` = ?,`status` = ?,`archived` = ?,`createdAt` = ?,`updatedAt` = ?,`version` = ? WHERE `id` = ?"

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
      statement.bindText(2, _tmpTitle)
    }
    val _tmpStatus: Int? = entity.status
    if (_tmpStatus == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpStatus.toLong())
    }
    // A null archived binds NULL, so the update clears the column instead of writing false; true
    // and false bind 1 and 0.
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
    // Placeholder 8 repeats id for WHERE, so a job keeps its id through updates and a null id
    // updates no row.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpId_1)
    }
  }
}
