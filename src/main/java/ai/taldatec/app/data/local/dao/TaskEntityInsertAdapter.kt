/*
 * Writes a TaskEntity into tasks with INSERT OR REPLACE and binds its seven fields in column
 * order. Nullable fields become SQL NULL, reviewRating is widened to a double, and pollOptions is
 * flattened to one text value by PollOptionsConverter.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.PollOptionsConverter
import ai.taldatec.app.data.local.entities.task.TaskEntity
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class TaskEntityInsertAdapter : EntityInsertAdapter<TaskEntity>() {
  /**
   * OR REPLACE: a row that conflicts on a uniqueness constraint is removed and this one inserted,
   * so saving a task again overwrites it.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `tasks` (`id`,`jobId`,`actionTypeId`,`message`,`title`,`reviewRating`,`pollOptions`) VALUES (?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: TaskEntity) {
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
    val _tmpActionTypeId: Int? = entity.actionTypeId
    if (_tmpActionTypeId == null) {
      statement.bindNull(3)
    } else {
      // actionTypeId is an Int widened to Long, so 5 binds as the integer 5.
      statement.bindLong(3, _tmpActionTypeId.toLong())
    }
    val _tmpMessage: String? = entity.message
    if (_tmpMessage == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpMessage)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpTitle)
    }
    val _tmpReviewRating: Float? = entity.reviewRating
    if (_tmpReviewRating == null) {
      statement.bindNull(6)
    } else {
      // Widening Float to Double is exact, so 4.5f is stored as 4.5 and reads back as 4.5f.
      statement.bindDouble(6, _tmpReviewRating.toDouble())
    }
    val _tmpPollOptions: List<String>? = entity.pollOptions
    // fromList turns the list into the stored string; when it returns null, column 7 gets NULL.
    val _tmp: String? = PollOptionsConverter.fromList(_tmpPollOptions)
    if (_tmp == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmp)
    }
  }
}
