package jobext

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import app.delegate.JobFormatter

/** Gives the job's tasks the catalogue's localised action types (see [JobFormatter.format]). */
fun JobModel.applyCatalogTypes(actionTypes: List<Any?>?, channelTypes: List<Any?>?) =
    JobFormatter.format(this, actionTypes?.filterIsInstance<ActionType>(), channelTypes?.filterIsInstance<ChannelType>())

/** The names of the job's task actions, in task order. */
val JobModel.description: String
    get() = tasks.orEmpty().mapNotNull { it.actionType?.let { type -> type.nameLocalized ?: type.name } }.joinToString(", ")

/** Where the job sends: the names of its recipients' channel apps. */
fun JobModel.getLocation(context: Context): String =
    recipients.orEmpty().mapNotNull { it.channelType?.let { type -> type.nameLocalized ?: type.name } }.distinct().joinToString(", ")
