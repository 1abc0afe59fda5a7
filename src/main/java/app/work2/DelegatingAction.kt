/*
 * Packs one of five deferred actions into a single no-argument function, picking the branch by
 * kind and casting owner, arg1 and arg2 to the types that branch expects. Kind 0 stores work
 * progress inside a database transaction. Kinds 1 and 3 work out an entitlement or search key,
 * then run the follow-up action passed in arg2. Kind 2 builds a SchedulePassCoroutine from a job
 * and list and hands it to z_2.t, and any other kind opens a recipient picker sheet. Callers must
 * pair each kind with matching argument types, or the casts throw ClassCastException.
 */
package app.work2

import J4.D
import J4.P_2
import J4.m_2

import ai.taldatec.app.ui.home.HomeActivity
import ai.taldatec.app.ui.schedule.ScheduleActivity
import ai.taldatec.app.ui.schedule.SchedulePassCoroutine
import ai.taldatec.app.ui.schedule.fragments.MultiChannelPremiumAction
import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.job.Job
import ai.taldatec.core.model.recipient.Recipient

import android.content.pm.PackageManager
import android.view.MenuItem

import androidx.lifecycle.Z_2
import androidx.work.impl.model.WorkProgress

import app.callbacks.SwitchCallback
import app.data.picker.ChannelItem
import app.data.picker.ChannelViewHolder
import app.data.picker.RecipientInfoDataHolder
import app.importsheet.RecipientSelectionSheet
import app.ui.dispatch.TaskDispatcher

import java.util.ArrayList
import java.util.UUID

import q9.z_2

class DelegatingAction(
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val factory = owner as LazyFactory
                val workId = (arg1 as UUID).toString()
                D.e().a(LazyFactory.TAG, "Updating progress for $arg1 ($arg2)")
                // Lookup, state check and insert share one transaction; endTransaction in finally
                // closes it on every path, and changes are kept only if setTransactionSuccessful
                // was reached.
                factory.database.beginTransaction()
                try {
                    // A missing spec throws before setTransactionSuccessful, so the transaction is
                    // rolled back.
                    val spec = factory.database.workSpecDao().getWorkSpec(workId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only while the spec is RUNNING; other states skip the
                    // insert but still commit.
                    if (spec.state == P_2.RUNNING) {
                        factory.database.workProgressDao()
                            .insert(WorkProgress(workId, arg2 as m_2))
                    } else {
                        D.e().h(LazyFactory.TAG, "Ignoring setProgressAsync(...). WorkSpec ($workId) is not in a RUNNING state.")
                    }
                    factory.database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    D.e().d(LazyFactory.TAG, "Error updating Worker progress", e)
                    throw e
                } finally {
                    factory.database.endTransaction()
                }
                null
            }
            1 -> {
                HomeActivity.NO_FLAGS
                val activity = owner as HomeActivity
                // The key is looked up under "action" by the action type's id; when none is found
                // nothing is queued, but the dispatcher in arg2 still runs.
                val key = activity.getPremiumAccessManager().entitlementStore
                    .get("action", (arg1 as ActionType).id)?.key
                if (key != null) {
                    activity.pendingActions.add(key)
                }
                (arg2 as TaskDispatcher).let { it() }
                Unit
            }
            2 -> {
                val activity = owner as ScheduleActivity
                @Suppress("UNCHECKED_CAST")
                z_2.t(
                    Z_2.e(activity),
                    null,
                    null,
                    SchedulePassCoroutine(activity, arg1 as Job, arg2 as List<Nothing>, null),
                    3
                )
                Unit
            }
            3 -> {
                val fragment = owner as ScheduleRecipientsFragment
                // Without a schedule view model no search term is added, yet the premium action in
                // arg2 still runs.
                fragment.scheduleViewModel?.let { vm ->
                    val manager = fragment.premiumAccessManager
                    // Ids 1 to 6 and 8 to 10 map to fixed keys. Id 7 and any other id fall back to
                    // the "channel" entitlement lookup; for example, 7 becomes get("channel",
                    // 7)?.key, which may be null and is passed on as is.
                    val key = when (val itemId = (arg1 as MenuItem).itemId) {
                        1 -> "whatsapp_automation"
                        2 -> "whatsapp_business_automation"
                        3 -> "telegram_automation"
                        4 -> "viber_automation"
                        5 -> "instagram_automation"
                        6 -> "instagram_dm_automation"
                        8 -> "signal_automation"
                        9 -> "slack_automation"
                        10 -> "gmail_automation"
                        else -> manager.entitlementStore
                            .get("channel", itemId)?.key
                    }
                    vm.addSearchTerm(key)
                }
                (arg2 as MultiChannelPremiumAction).let { it() }
                Unit
            }
            else -> {
                val fragment = owner as ScheduleRecipientsFragment
                fragment.getRecipientsViewModel().selectedChannelHolderSingleLiveEvent
                    .setValue(arg1 as ChannelViewHolder)

                val item = arg2 as ChannelItem
                // Holds one entry per recipient info, with null where the recipient is missing, so
                // it can be longer than the phone list built below.
                val names = item.recipientInfos.map { it.recipient?.name }.toList()

                // A null channel type throws NullPointerException here.
                val channelType = item.channelType!!
                val context = fragment.requireContext()
                val pkg = channelType.packageName
                // The channel's package is looked up with the package manager;
                // NameNotFoundException, or a channel with no package name, counts as not
                // installed.
                val installed = if (pkg != null) {
                    try {
                        context.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
                        true
                    } catch (_: PackageManager.NameNotFoundException) {
                        false
                    }
                } else false

                val phones = ArrayList<RecipientInfoDataHolder>()
                for (info in item.recipientInfos) {
                    // Only recipients of type 1 are kept; infos with a null recipient fail this
                    // test, so the next loop's let only unwraps.
                    if (info.recipient?.type == 1) phones.add(info)
                }
                val phoneRecipients = ArrayList<Recipient>()
                for (info in phones) {
                    info.recipient?.let { phoneRecipients.add(it) }
                }

                val sheet = RecipientSelectionSheet<ScheduleActivity>(
                    channelType,
                    item.title,
                    installed,
                    item.groupId,
                    ScheduleActivity::class.java,
                    false,
                    phoneRecipients.toList(),
                    names
                )
                // Both callbacks are set before show; 7 and 8 pick the SwitchCallback branch, with
                // item and sheet, or fragment and item, as its arguments.
                sheet.recipientsCallback = SwitchCallback(7, item, sheet)
                sheet.selectCallback = SwitchCallback(8, fragment, item)
                sheet.show(fragment.childFragmentManager, "RecipientPicker")
                Unit
            }
        }
    }
}
