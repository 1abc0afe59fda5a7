/*
 * Acts as a function object whose meaning depends on kind. With 0 it casts the argument to
 * ProgressView, starts ScheduleActivity to create a task and returns Unit. Any other kind casts
 * the argument to ImportColumn and returns its label string.
 */
package app.callbacks

import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn
import ai.taldatec.app.ui.schedule.ScheduleActivity
import android.content.Context
import android.content.Intent

internal class ScheduleActionHandler(
    private val context: Context,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? =
        when (kind) {
            0 -> {
                item as ProgressView
                val intent = Intent(context, ScheduleActivity::class.java)
                intent.action = "ACTION_CREATE_NEW_TASK"
                context.startActivity(intent)
            }
            else -> context.getString((item as ImportColumn).labelResId)
        }
}
