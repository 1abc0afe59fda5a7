/*
 * Writes a FlowEntity into the flows table with an insert that replaces any row clashing on a key.
 * createQuery supplies SQL with 18 placeholders, and bind fills them in the same order as the
 * column list, so the two must change together. Nullable fields bind SQL NULL and Int fields are
 * widened to Long. Nullable Booleans are stored as 1, 0 or NULL.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.entities.flow.FlowEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Binds a [FlowEntity] to the insert-or-replace statement of the `flows` table.
 */
internal class FlowDaoInsertAdapter : EntityInsertAdapter<FlowEntity>() {
  /**
   * OR REPLACE means that writing an entity whose id already exists deletes the old row and writes
   * this one, so the call acts as an upsert rather than failing.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `flows` (`id`,`title`,`description`,`type`,`channelTypeId`,`recipientGroupId`,`actionTypeId`,`switcherBlockId`,`launcherBlockId`,`operatorBlockId`,`senderBlockId`,`finisherBlockId`,`batchSize`,`supportAttachments`,`supportMultiSelection`,`supportsMultipleIterations`,`supportsAccountSwitching`,`supportsPollMultipleOptions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholder n must match the nth column above; for example, placeholder 4 is type and
   * placeholder 13 is batchSize, and both are non-null values bound directly.
   */
  public override fun bind(statement: SQLiteStatement, entity: FlowEntity) {
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
    if (entity.title == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, entity.title!!)
    }
    if (entity.description == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, entity.description!!)
    }
    statement.bindLong(4, entity.type.toLong())
    if (entity.channelTypeId == null) {
      statement.bindNull(5)
    } else {
      // The nullable Int ids are checked for null first, then widened to Long because integer
      // binding takes a Long.
      statement.bindLong(5, entity.channelTypeId!!.toLong())
    }
    if (entity.recipientGroupId == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, entity.recipientGroupId!!.toLong())
    }
    if (entity.actionTypeId == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, entity.actionTypeId!!.toLong())
    }
    if (entity.switcherBlockId == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, entity.switcherBlockId!!)
    }
    if (entity.launcherBlockId == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, entity.launcherBlockId!!)
    }
    if (entity.operatorBlockId == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, entity.operatorBlockId!!)
    }
    if (entity.senderBlockId == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, entity.senderBlockId!!)
    }
    if (entity.finisherBlockId == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, entity.finisherBlockId!!)
    }
    statement.bindLong(13, entity.batchSize.toLong())
    // Each Boolean goes through an Int? first: true becomes 1, false becomes 0, and null stays
    // null and then binds SQL NULL. The four flags after this one repeat the same three-way
    // mapping.
    val _tmp: Int?
    val _tmpSupportAttachments: Boolean? = entity.supportAttachments
    if (_tmpSupportAttachments == null) {
      _tmp = null
    } else {
      _tmp = if (_tmpSupportAttachments) 1 else 0
    }
    if (_tmp == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmp.toLong())
    }
    val _tmp_1: Int?
    val _tmpSupportMultiSelection: Boolean? = entity.supportMultiSelection
    if (_tmpSupportMultiSelection == null) {
      _tmp_1 = null
    } else {
      _tmp_1 = if (_tmpSupportMultiSelection) 1 else 0
    }
    if (_tmp_1 == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmp_1.toLong())
    }
    val _tmp_2: Int?
    val _tmpSupportsMultipleIterations: Boolean? = entity.supportsMultipleIterations
    if (_tmpSupportsMultipleIterations == null) {
      _tmp_2 = null
    } else {
      _tmp_2 = if (_tmpSupportsMultipleIterations) 1 else 0
    }
    if (_tmp_2 == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmp_2.toLong())
    }
    val _tmp_3: Int?
    val _tmpSupportsAccountSwitching: Boolean? = entity.supportsAccountSwitching
    if (_tmpSupportsAccountSwitching == null) {
      _tmp_3 = null
    } else {
      _tmp_3 = if (_tmpSupportsAccountSwitching) 1 else 0
    }
    if (_tmp_3 == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmp_3.toLong())
    }
    val _tmp_4: Int?
    val _tmpSupportsPollMultipleOptions: Boolean? = entity.supportsPollMultipleOptions
    if (_tmpSupportsPollMultipleOptions == null) {
      _tmp_4 = null
    } else {
      _tmp_4 = if (_tmpSupportsPollMultipleOptions) 1 else 0
    }
    if (_tmp_4 == null) {
      statement.bindNull(18)
    } else {
      // Placeholder 18 is the last one; the insert has no WHERE clause to bind.
      statement.bindLong(18, _tmp_4.toLong())
    }
  }
}
