package app.delegate

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager

object JobFormatter {

    /**
     * Gives the action type of each of the job's tasks the localised name and description of the
     * catalogue's action type with its id; a job read before the catalogue has loaded (null lists)
     * keeps its stored texts. A job's channels are kept by id only, so [channelTypes] has nothing
     * to set.
     */
    fun format(job: JobModel, actionTypes: List<ActionType>?, channelTypes: List<ChannelType>?) {
        job.tasks?.forEach { task ->
            val stored = task.actionType ?: return@forEach
            val type = actionTypes?.firstOrNull { it.id == stored.id } ?: return@forEach
            stored.nameLocalized = type.nameLocalized
            stored.descriptionLocalized = type.descriptionLocalized
        }
    }

    /** The job's card text: the names of its tasks' actions, in task order. */
    fun description(job: JobModel): String =
        job.tasks.orEmpty().mapNotNull { it.actionType?.let { type -> type.nameLocalized ?: type.name } }.joinToString(", ")

    /** The job's card summary: when it runs next, or nothing when no run is ahead. */
    fun summary(job: JobModel, context: Context): String {
        val next = job.asCoreModel.nextScheduleTimeInMillis ?: return ""
        return DateUtils.formatDateTime(
            context, next,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH
        )
    }

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Gives [view] the focus, where it can take it. */
    @JvmStatic
    fun focusView(view: View) {
        view.requestFocus()
    }
}
