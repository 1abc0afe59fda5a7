package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.core.model.channel.ChannelType

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.metadata.EventMetadata
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport

import app.data.picker.ChannelItem

import kotlin.jvm.internal.Ref

/**
 * taskId 0 adds a channel built from a (type, recipients) pair. Any other id hands first, second,
 * third and enabled to SessionReportingCoordinator.a.
 */
class ScheduleSaveTask(
    private val taskId: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val enabled: Boolean,
) : Runnable {
    override fun run() {
        if (taskId == 0) {
            // The type is read from the Ref when the task runs, not when it was created.
            val channelType = (first as Ref.ObjectRef<*>).element as ChannelType?
            val fragment = second as ScheduleRecipientsFragment
            // toMutableList copies the pair's recipients, so the item owns its own list.
            val item = ChannelItem(
                channelType,
                fragment.isAnyShowing(),
                ((third as Pair<*, *>).second as Collection<Any?>).toMutableList(),
                mutableListOf(),
                null,
                null
            )
            // The item is added to the model before its view, and the empty state is refreshed
            // last.
            fragment.recipientsViewModel.addItem(item)
            fragment.addChannelView(
                item,
                true,
                enabled && item.hasNonDefaultGroups()
            )
            fragment.updateEmptyState()
            return
        }
        SessionReportingCoordinator.a(
            first as SessionReportingCoordinator,
            second as CrashlyticsReport.Session.Event,
            third as EventMetadata,
            enabled
        )
    }
}
