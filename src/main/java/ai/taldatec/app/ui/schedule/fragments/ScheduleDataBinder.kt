/*
 * Acts as a Function1 whose untyped holder, fragment and payload are cast differently for each
 * branch, so passing the wrong types throws ClassCastException. In the channel branch it opens a
 * recipient picker sheet for one channel card. Results flow back through two sheet callbacks that
 * edit the card found through ComponentCache. recipientsCallback adds only recipients that are not
 * already present. selectCallback brings the card's type-1 recipients in line with the picked
 * list.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.core.model.recipient.Recipient

import android.content.pm.PackageManager
import androidx.sqlite.SQLiteConnection
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder
import app.data.picker.RecipientInfoDataHolder
import app.importsheet.RecipientSelectionSheet
import app.schedule.RecipientSnapshot
import app.ui.ComponentCache

// bindingId 0 acts on a channel view holder; any other id runs a LocalizeDao_Impl lookup.
class ScheduleDataBinder(
    private val holder: Any?,
    private val fragment: Any?,
    private val payload: Any?,
    private val bindingId: Int,
) : Function1<Any?, Any?> {

    /**
     * Holder becomes the Int? argument and fragment the String argument of the static lookup.
     */
    override fun invoke(p1: Any?): Any? {
        if (bindingId != 0) {
            val database = payload as LocalizeDao_Impl
            val connection = p1 as SQLiteConnection
            return LocalizeDao_Impl.getByChannelTypeAndText(
                holder as Int?,
                fragment as String,
                database,
                connection
            )
        }
        // The cast still throws if the argument is not a ChannelViewHolder.
        val view = p1 as ChannelViewHolder
        val model = (holder as ChannelViewHolder).item
        model?.let { it.channelType?.id }
        // The channel comes from payload, not from the holder's item.
        openRecipientPicker(fragment as ScheduleRecipientsFragment, payload as ChannelItem)
        return Unit
    }

    /** Opens the recipient picker for the channel item; what it picks is added to the channel's card. */
    private fun openRecipientPicker(fragment: ScheduleRecipientsFragment, item: ChannelItem) {
        // Holds one entry per current recipient, null where a holder has no recipient; e.g. [Ann,
        // null] for two holders.
        val names = item.recipients.map { it.recipient?.name }.toList()

        // A channel item without a type throws here, before any sheet is shown.
        val channelType = item.channelType!!
        val context = fragment.requireContext()
        val pkg = channelType.packageName
        // Installed is true only when a package name is set and PackageManager resolves it; a null
        // name or NameNotFoundException gives false.
        val installed = if (pkg != null) {
            try {
                context.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        } else false

        // Two passes: keep the holders whose recipient has type 1, then unwrap them, skipping null
        // recipients.
        val phones = ArrayList<RecipientInfoDataHolder>()
        for (info in item.recipients) {
            if (info.recipient?.type == 1) phones.add(info)
        }
        val phoneRecipients = ArrayList<Recipient>()
        for (info in phones) {
            info.recipient?.let { phoneRecipients.add(it) }
        }

        val sheet = RecipientSelectionSheet(
            channelType,
            item.groups,
            installed,
            item.dualVersion,
            ScheduleActivity::class.java,
            false,
            phoneRecipients.toList(),
            names
        )
        // Both callbacks capture this item, so their results apply to this channel's card.
        sheet.recipientsCallback = { list -> addPickedRecipients(item, sheet, list) }
        sheet.selectCallback = { list -> applyPickedLists(fragment, item, list) }
        // Shown on the child fragment manager, so the sheet is tied to this fragment.
        sheet.show(fragment.childFragmentManager, "RecipientPicker")
    }

    /** Adds the picked recipients that the channel does not hold yet; false closes the sheet. */
    private fun addPickedRecipients(item: ChannelItem, sheet: RecipientSelectionSheet, list: List<Recipient>): Boolean {
        // Presence is decided by RecipientSnapshot equality over name, legacyValue, value, group
        // and channel. If picked A matches an existing recipient in all five fields and B does
        // not, only B is added.
        val filtered: MutableList<Recipient> = mutableListOf()
        for (recipient in list) {
            val options = item.recipients.mapNotNull { section ->
                section.recipient?.let { RecipientSnapshot(it.name, it.legacyValue, it.value, it.group, it.channel) }
            }
            val check = RecipientSnapshot(recipient.name, recipient.legacyValue, recipient.value, recipient.group, recipient.channel)
            if (!options.contains(check)) {
                filtered.add(recipient)
            }
        }
        for (toAdd in filtered) {
            // Uses getOrCreate with the sheet's context, unlike find in applyPickedLists; a null
            // result skips the add.
            ComponentCache.getOrCreate<ChannelViewHolder>(item, sheet.requireContext())?.addRecipient(toAdd)
        }
        return false
    }

    /**
     * Makes the channel's recipient lists (recipients of type 1) those picked: new ones are added and
     * the ones no longer picked removed. Returns false, which closes the sheet.
     */
    private fun applyPickedLists(fragment: ScheduleRecipientsFragment, item: ChannelItem, list: List<Recipient>): Boolean {
        // Logged on every select callback, even when the list is empty.
        fragment.appEventLogger.logEvent(AppEvent.RecipientListUsed)

        for (recipient in list) {
            // Here presence uses Recipient equality, unlike the snapshot comparison above.
            if (!item.recipients.map { it.recipient }.contains(recipient)) {
                // When no holder is cached for the item, the add is skipped without notice.
                ComponentCache.find<ChannelViewHolder>(item)?.addRecipient(recipient)
            }
        }

        // Computed after the adds. If the card holds type-1 X and Y and the picked list is [Y, Z],
        // Z is added and X is removed.
        val toRemove = item.recipients.mapNotNull { it.recipient }
            .filter { it.type == 1 && !list.contains(it) }

        // With no holder or no recipients, nothing is removed.
        val channelView = ComponentCache.find<ChannelViewHolder>(item)
        // Removal filters the holder's own item recipients, not item.recipients.
        val sections = channelView?.item?.recipients
        if (sections != null) {
            channelView.removeRecipients(sections.filter { toRemove.contains(it.recipient) })
        }
        return false
    }
}
