/*
 * Writes a JobConfigEntity as a jobConfigs row and replaces any row whose key clashes; bind maps
 * each nullable field to its placeholder and binds NULL when the field is null.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.job.JobConfigEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class JobConfigInsertAdapter : EntityInsertAdapter<JobConfigEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `jobConfigs` (`jobId`,`speedMultiplier`,`triggerType`,`alertType`,`alertBeforeInMillis`) VALUES (?,?,?,?,?)"

  override fun bind(statement: SQLiteStatement, entity: JobConfigEntity) {
    val _tmpJobId: Long? = entity.jobId
    if (_tmpJobId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpJobId)
    }
    val _tmpSpeedMultiplier: Float? = entity.speedMultiplier
    if (_tmpSpeedMultiplier == null) {
      statement.bindNull(2)
    } else {
      // The Float is widened exactly to Double, so the stored REAL keeps float precision: 0.1f is
      // stored as 0.10000000149011612, not 0.1.
      statement.bindDouble(2, _tmpSpeedMultiplier.toDouble())
    }
    val _tmpTriggerType: Int? = entity.triggerType
    if (_tmpTriggerType == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpTriggerType.toLong())
    }
    val _tmpAlertType: Int? = entity.alertType
    if (_tmpAlertType == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpAlertType.toLong())
    }
    // alertBeforeInMillis is already a Long and binds unchanged; only the Int fields need toLong.
    val _tmpAlertBeforeInMillis: Long? = entity.alertBeforeInMillis
    if (_tmpAlertBeforeInMillis == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpAlertBeforeInMillis)
    }
  }
}
