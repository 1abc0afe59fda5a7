package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.flow.FlowEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Binds the id of a [FlowEntity] to the delete statement of the `flows` table.
 */
internal class FlowDaoDeleteAdapter : EntityDeleteOrUpdateAdapter<FlowEntity>() {
  public override fun createQuery(): String = "DELETE FROM `flows` WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: FlowEntity) {
    // In SQL, `id = NULL` is never true, so an entity without an id deletes nothing.
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
  }
}
