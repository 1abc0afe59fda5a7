/*
 * Deletes the jobs row whose id equals the entity's id; bind fills the single placeholder, and a
 * null id binds NULL, which matches no row.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobDeleteAdapter : EntityDeleteOrUpdateAdapter<JobEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `jobs` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: JobEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
