/*
 * Writes a ChannelConfigEntity as a channelConfigs row and replaces any row whose key clashes; the
 * Room base adapter prepares createQuery and calls bind for each entity, filling one placeholder
 * per nullable field.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class ChannelConfigInsertAdapter : EntityInsertAdapter<ChannelConfigEntity>() {
  /**
   * OR REPLACE deletes a row that breaks a uniqueness constraint and then inserts the new one, so
   * a repeated id overwrites the stored row instead of failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `channelConfigs` (`id`,`jobId`,`channelTypeId`,`batchSize`,`dualVersion`) VALUES (?,?,?,?,?)"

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
      // Int fields are widened with toLong because integers are bound only through bindLong; for
      // example, batchSize 50 binds as 50L.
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
  }
}
