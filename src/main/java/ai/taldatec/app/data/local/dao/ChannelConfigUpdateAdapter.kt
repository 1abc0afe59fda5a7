/*
 * Rewrites every column of the channelConfigs row whose id equals the entity's id; bind fills the
 * five SET placeholders in column order and then the WHERE placeholder.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class ChannelConfigUpdateAdapter : EntityDeleteOrUpdateAdapter<ChannelConfigEntity>() {
  /**
   * OR ABORT rolls back this statement and raises an error on a constraint violation; an id that
   * matches no row changes nothing and raises no error.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `channelConfigs` SET `id` = ?,`jobId` = ?,`channelTypeId` = ?,`batchSize` = ?,`dualVersion` = ? WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: ChannelConfigEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
    val _tmpJobId: Long? = entity.jobId
    if (_tmpJobId == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpJobId)
    }
    val _tmpChannelTypeId: Int? = entity.channelTypeId
    if (_tmpChannelTypeId == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpChannelTypeId.toLong())
    }
    val _tmpBatchSize: Int? = entity.batchSize
    if (_tmpBatchSize == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpBatchSize.toLong())
    }
    val _tmpDualVersion: Int? = entity.dualVersion
    if (_tmpDualVersion == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpDualVersion.toLong())
    }
    // The WHERE key reads id again, so SET id writes back the same value; this adapter cannot move
    // a row to a new id, and a null id matches no row.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpId_1)
    }
  }
}
