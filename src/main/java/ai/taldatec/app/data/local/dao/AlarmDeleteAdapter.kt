/*
 * Deletes one alarm row by its id. A null id binds NULL, which no id equals in SQL, so nothing is
 * deleted.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.alarm.AlarmEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class AlarmDeleteAdapter() : EntityDeleteOrUpdateAdapter<AlarmEntity>() {
  protected override fun createQuery(): String = "DELETE FROM `alarms` WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: AlarmEntity) {
    val _tmpId: Long? = entity.id
    if (_tmpId == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, _tmpId)
    }
  }
}
