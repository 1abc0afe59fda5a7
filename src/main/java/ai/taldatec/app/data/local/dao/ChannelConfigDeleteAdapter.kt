/*
 * Deletes the channelConfigs row whose id matches the entity's id; the Room base adapter prepares
 * createQuery once and calls bind for each entity.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class ChannelConfigDeleteAdapter : EntityDeleteOrUpdateAdapter<ChannelConfigEntity>() {
  protected override fun createQuery(): String =
      "DELETE FROM `channelConfigs` WHERE `id` = ?"

  override fun bind(statement: SQLiteStatement, entity: ChannelConfigEntity) {
    val _tmpId: Long? = entity.id
    // A null id binds NULL, and id = NULL is never true in SQL, so nothing is deleted.
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
