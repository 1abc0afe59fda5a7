/*
 * Maps an integer case index to one of 30 single-argument functions, so one class can stand in for
 * many different lambdas. Each call to invoke casts its argument to the type that the chosen case
 * expects and returns that case's result. A mismatched argument therefore throws
 * ClassCastException. The later cases pass a SQLiteConnection or SQLiteStatement to database
 * helpers.
 */
package R

import ai.taldatec.app.R
import ai.taldatec.app.data.local.dao.ActionTypeDao_Impl
import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl
import ai.taldatec.app.data.local.dao.AlarmDao_Impl
import ai.taldatec.app.data.local.dao.AppConfigDao_Impl
import ai.taldatec.app.data.local.dao.BlockDao_Impl
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.ui.activityfeed.ActivityFeedFilter
import ai.taldatec.core.model.block.Block
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.task.Attachment
import android.text.InputType
import android.view.MenuItem
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.ui.row.VariableRow
import M0.CheckCategory
import app.data.picker.RecipientInfoDataHolder
import app.ui.binding.SimpleInputBinding

class SwitchFunction(
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * The result type depends on the case: Int, Unit, Boolean, String, Iterable, a Set of Int or a
     * DAO helper's return value. That is why the return type is Any?.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Yields the start index of the match; for example, Regex("b+") matched in "abbbc" has
            // range 1..3, so this returns 1.
            0 ->  {
                val matchResult = p1 as MatchResult
                matchResult.range.first
            }
            // Cases 1 to 4 only cast the argument and then return Unit, so their sole effect is
            // the type check.
            1 ->  {
                val visible = p1 as Boolean
                Unit
            }
            2 ->  {
                val filterCriteria = p1 as ActivityFeedFilter
                Unit
            }
            3 ->  {
                val editedRecipient = p1 as Recipient
                Unit
            }
            4 ->  {
                val advancedVariableList = p1 as List<*>
                Unit
            }
            // Cases 5 and 6 ignore the cast value and always answer false, while case 12 below
            // always answers true.
            5 ->  {
                val dataHolder = p1 as RecipientInfoDataHolder
                false
            }
            6 ->  {
                val dataList = p1 as List<*>
                false
            }
            // Returns the pair's second component as an Iterable; the cast throws if it holds
            // anything else.
            7 ->  {
                val chipEntry = p1 as Pair<*, *>
                chipEntry.second as Iterable<*>
            }
            // Cases 8 and 9 behave identically: true only when the item's id equals R.id.Filter.
            8 ->  {
                val menuItem = p1 as MenuItem
                menuItem.itemId == R.id.Filter
            }
            9 ->  {
                val menuItem = p1 as MenuItem
                menuItem.itemId == R.id.Filter
            }
            10 ->  {
                val category = p1 as CheckCategory
                category.name
            }
            // Makes the field a text password input so typed characters are masked; it changes the
            // binding in place and returns Unit.
            11 ->  {
                val binding = p1 as SimpleInputBinding
                binding.input.inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
                Unit
            }
            12 ->  {
                val variableRow = p1 as VariableRow
                true
            }
            13 ->  {
                val row = p1 as Variable
                Unit
            }
            // Cases 14 to 18 each pass the attachment to one Block predicate and return its answer
            // unchanged.
            14 ->  {
                val attachment = p1 as Attachment
                Block.isAudio(attachment)
            }
            15 ->  {
                val attachment = p1 as Attachment
                Block.isAudioOrDocument(attachment)
            }
            16 ->  {
                val attachment = p1 as Attachment
                Block.isImageOrVideo(attachment)
            }
            17 ->  {
                val attachment = p1 as Attachment
                Block.isDocumentOrAudio(attachment)
            }
            18 ->  {
                val attachment = p1 as Attachment
                Block.isVisualMedia(attachment)
            }
            // Advances the statement by one row and returns step()'s result, which is true while a
            // row is available.
            19 ->  {
                val stmt = p1 as SQLiteStatement
                stmt.step()
            }
            // Reads column 0 of every remaining row as a Long and narrows it to Int. The values go
            // into a set, so duplicates collapse: rows 5, 7, 5 give {5, 7}, and no rows give an
            // empty set.
            20 ->  {
                val _stmt = p1 as SQLiteStatement
                val _result = buildSet {
                    while (_stmt.step()) {
                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        add(_tmp)
                    }
                }
                _result
            }
            // From here on, each case passes the connection to a DAO helper and returns whatever
            // that helper returns.
            21 ->  {
                val _connection = p1 as SQLiteConnection
                ActionTypeDao_Impl.getAllOnConnection(_connection)
            }
            22 ->  {
                val _connection = p1 as SQLiteConnection
                ActionTypeDao_Impl.clearAllOnConnection(_connection)
            }
            23 ->  {
                val _connection = p1 as SQLiteConnection
                ActivityEventDao_Impl.clearAllRows(_connection)
            }
            24 ->  {
                val _connection = p1 as SQLiteConnection
                ActivityEventDao_Impl.executeCountUnread(_connection)
            }
            25 ->  {
                val _connection = p1 as SQLiteConnection
                AlarmDao_Impl.clearAllSql(_connection)
            }
            26 ->  {
                val _connection = p1 as SQLiteConnection
                AppConfigDao_Impl.clearAllRows(_connection)
            }
            27 ->  {
                val _connection = p1 as SQLiteConnection
                AppConfigDao_Impl.getAllRows(_connection)
            }
            28 ->  {
                val _connection = p1 as SQLiteConnection
                BlockDao_Impl.clearBlocks(_connection)
            }
            else ->  {
                // Any index outside 0 to 28, including negatives, falls through to this block
                // count.
                val _connection = p1 as SQLiteConnection
                BlockDao_Impl.countBlocks(_connection)
            }
        }
    }

}
