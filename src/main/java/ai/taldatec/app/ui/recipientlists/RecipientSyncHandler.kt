/*
 * Handles recipient picking for the recipients view in two modes chosen by constructor argument
 * order. Mode 0 asks the feature guard and, if allowed, opens the picker with a mode 1 handler as
 * its result callback. Mode 1 drops picked recipients already shown, compared by a snapshot of
 * name, legacy value, value, group and channel, and inserts the rest in the view model's scope.
 */
package ai.taldatec.app.ui.recipientlists

import app.automation.showFeatureRecipientLists
import ai.taldatec.core.model.recipient.Recipient
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.recipientchannels.ChannelRecipientsView
import app.schedule.RecipientSnapshot

class RecipientSyncHandler private constructor(

        private val mode: Int,
        private val fragment: ChannelRecipientsView,
        private val activity: RecipientListActivity

) : (Any?) -> Any {

    /**
     * Fragment first gives mode 1, the picker result handler.
     */
    constructor(fragment: ChannelRecipientsView, activity: RecipientListActivity) : this(1, fragment, activity)

    /**
     * Activity first gives mode 0, the selection handler wired in by RecipientListActionHandler.
     */
    constructor(activity: RecipientListActivity, fragment: ChannelRecipientsView) : this(0, fragment, activity)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        return when (mode) {

            /**
             * Lets the user pick recipients if the guard lets the action through
             */
            0 -> {

                p1 as ChannelRecipientsView

                activity.actionGuard.showFeatureRecipientLists(activity, callback = {
                    activity.pickRecipients(RecipientSyncHandler(fragment, activity))
                })

                Unit
            }

            /**
             * When on the fly recipients are selected, add the ones the view doesn't hold yet to the viewModel
             */
            else -> {

                val recipientList = p1 as List<Recipient>

                val copy = ArrayList<Recipient>()

                for (next in recipientList) {

                    // Without a data holder every recipient is skipped, so an empty list goes to
                    // the insert.
                    val dataHolder = fragment.dataHolder ?: continue

                    // Snapshot of the view's current recipients, rebuilt for each picked
                    // recipient; entries with no recipient are left out.
                    val listInLocal = dataHolder.recipients.mapNotNull {
                        it.recipient?.let {
                            RecipientSnapshot(
                                    it.name,
                                    it.legacyValue,
                                    it.value,
                                    it.group,
                                    it.channel
                            )
                        }
                    }

                    val info = RecipientSnapshot(
                            next.name,
                            next.legacyValue,
                            next.value,
                            next.group,
                            next.channel
                    )

                    // Example: picking two recipients where one matches a shown recipient in all
                    // five fields inserts only the other.
                    if (!listInLocal.contains(info)) {
                        copy.add(next)
                    }
                }

                activity.viewModel.apply {
                    viewModelScope.launch {
                        InsertRecipientsCoroutine(this@apply, copy).run()
                    }
                }

                false

            }
        }
    }
}
