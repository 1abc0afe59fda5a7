/*
 * Overwrites all seven columns of the tasks row that matches the entity's id, with the same
 * conversions as the insert adapter. It then binds the id again as parameter 8 for the WHERE
 * clause.
 */
package ai.taldatec.app.data.local.dao

import ai.taldatec.app.data.local.converters.PollOptionsConverter
import ai.taldatec.app.data.local.entities.task.TaskEntity
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class TaskEntityUpdateAdapter : EntityDeleteOrUpdateAdapter<TaskEntity>() {
  /**
   * UPDATE OR ABORT undoes this statement and raises an error on a constraint violation. Because
   * SET id and WHERE id take the same value, the id never changes here.
   */
  protected override fun createQuery(): String = "UPDATE OR ABORT `tasks` SET `id` = ?,`jobId` = ?,`actionTypeId` = ?,`message` = ?,`title` = ?,`reviewRating` = ?,`pollOptions` = ? WHERE `id` = ?"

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
      statement.bindDouble(6, _tmpReviewRating.toDouble())
    }
    val _tmpPollOptions: List<String>? = entity.pollOptions
    // Uses the same conversion as insert, so an updated list is stored in the same text form as a
    // newly inserted one.
    val _tmp: String? = PollOptionsConverter.fromList(_tmpPollOptions)
    if (_tmp == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmp)
    }
    // A null id makes the WHERE clause id = NULL, which matches no row, so the update changes
    // nothing.
    val _tmpId_1: Long? = entity.id
    if (_tmpId_1 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpId_1)
    }
  }
}
