/*
 * Turns each click on an action editor control into one fixed behavior chosen by actionId: an info
 * bottom sheet, a callback to the owner's timeFragment, a new poll option, or the bucket picker.
 * The bucket path runs in two phases. First, onClick opens BucketSelectionSheet seeded with the
 * buckets already on the action. Later, the sheet calls back with its choice, and
 * showSelectedBuckets applies it by removing every old chip, refilling the holder list and
 * queueing the new chips.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.bucket.Bucket
import android.view.View
import app.dialog.showAlertDialog
import app.dialog.showBottomSheetDialogDefaults
import app.logging.di.AppEventLoggerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import priribex.BucketSelectionSheet

/**
 * Handles clicks for one action editor, with actionId fixed at construction. Ids 0 to 4 show an
 * info sheet, 5 asks the fragment for the attachment picker, 6 adds a poll option, and every other id opens bucket
 * selection.
 */
class ScheduleClickHandler(
    val owner: ActionEditorView,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {

            // CHANNEL INFO
            0 -> {
                // Every info sheet fills placeholder_two_strings with a heading and a description;
                // ids 0 and 1 show identical content, and ids 3 and 4 reuse the channel
                // description under their own heading.
                showBottomSheetDialogDefaults(
                    context = owner.context,
                    title = null,
                    message = owner.context.getString(
                        R.string.placeholder_two_strings,
                        owner.context.getString(R.string.channels),
                        owner.context.getString(R.string.channel_info_description)
                    ),
                    btnPrimaryLabel = owner.context.getString(R.string.info_sheet_got_it),
                    btnSecondaryLabel = owner.context.getString(R.string.dialog_close_button)
                )
            }

            // CHANNEL INFO
            1 -> {
                showBottomSheetDialogDefaults(
                    context = owner.context,
                    title = null,
                    message = owner.context.getString(
                        R.string.placeholder_two_strings,
                        owner.context.getString(R.string.channels),
                        owner.context.getString(R.string.channel_info_description)
                    ),
                    btnPrimaryLabel = owner.context.getString(R.string.info_sheet_got_it),
                    btnSecondaryLabel = owner.context.getString(R.string.dialog_close_button)
                )
            }

            // RECIPIENTS
            2 -> {
                showBottomSheetDialogDefaults(
                    context = owner.context,
                    title = null,
                    message = owner.context.getString(
                        R.string.placeholder_two_strings,
                        owner.context.getString(R.string.message_recipients),
                        owner.context.getString(R.string.message_recipients_description)
                    ),
                    btnPrimaryLabel = owner.context.getString(R.string.info_sheet_got_it),
                    btnSecondaryLabel = owner.context.getString(R.string.dialog_close_button)
                )
            }

            // BUCKETS
            3 -> {
                showBottomSheetDialogDefaults(
                    context = owner.context,
                    title = null,
                    message = owner.context.getString(
                        R.string.placeholder_two_strings,
                        owner.context.getString(R.string.buckets),
                        owner.context.getString(R.string.channel_info_description)
                    ),
                    btnPrimaryLabel = owner.context.getString(R.string.info_sheet_got_it),
                    btnSecondaryLabel = owner.context.getString(R.string.dialog_close_button)
                )
            }

            // ATTACHMENTS
            4 -> {
                showBottomSheetDialogDefaults(
                    context = owner.context,
                    title = null,
                    message = owner.context.getString(
                        R.string.placeholder_two_strings,
                        owner.context.getString(R.string.attachments),
                        owner.context.getString(R.string.channel_info_description)
                    ),
                    btnPrimaryLabel = owner.context.getString(R.string.info_sheet_got_it),
                    btnSecondaryLabel = owner.context.getString(R.string.dialog_close_button)
                )
            }

            5 -> {
                // Nothing happens while timeFragment is null; the owner itself is passed to it.
                owner.timeFragment?.invoke(owner)
            }

            // ---------------- POLL ----------------
            6 -> {
                // The new option's number is one past the current count: with two options addItem
                // receives 3, and a null action or list gives 1.
                val pollCount = owner.action?.pollOptionDataHolders?.size ?: 0
                owner.addItem(pollCount + 1)
            }

            // ---------------- BUCKETS SELECTION ----------------
            else -> {

                // Each existing holder must carry a bucket; a null one makes the !! throw before
                // the sheet opens.
                val selectedBuckets =
                    owner.action?.bucketDataHolders
                        ?.map { it.bucket!! }
                        ?.toMutableList()
                        ?: mutableListOf()

                // The sheet receives a fresh ArrayList copy of the current selection, not the
                // action's holder list.
                val sheet = BucketSelectionSheet(owner.context, ArrayList(selectedBuckets))

                sheet.onBucketIdSelected = ActionFieldHandler(owner, 0)
                // The sheet hands back its chosen buckets through this lambda, so the choice is
                // applied only then, not when onClick runs.
                sheet.onBucketsSelected = { buckets -> showSelectedBuckets(buckets) }
                sheet.show()
            }
        }
    }

    /**
     * Replaces the action's buckets and their chips with the chosen ones. Buckets without any
     * message are dropped, and the user is told so.
     */
    private fun showSelectedBuckets(buckets: MutableList<Bucket>) {
        // The event is logged before filtering, so it is recorded even when every chosen bucket
        // turns out to be empty.
        EntryPointAccessors.fromApplication(owner.context.applicationContext, AppEventLoggerEntryPoint::class.java)
            .appEventLogger()
            .logEvent(AppEvent.BucketUsed)
        // The bucket holders and their chips are both rebuilt from the picked buckets, so the old
        // ones are removed first.
        owner.action?.bucketDataHolders?.forEach { ChipAddRemoveTask(owner, it, 1).run() }
        // Clearing comes after the synchronous run calls above, so all old chips are gone before
        // the new holders are added.
        owner.action?.bucketDataHolders?.clear()
        // Buckets with a message count of zero are rejected: choosing A with 3 messages and B with
        // 0 drops B, shows the alert once and adds only A.
        val invalid = buckets.filter { it.bucketMessageCount == 0 }
        if (invalid.isNotEmpty()) {
            // This removes from the sheet's list in place.
            buckets.removeAll(invalid)
            val ctx = owner.context
            showAlertDialog(ctx, ctx.getString(R.string.invalid_buckets_removed_title), null,
                ctx.getString(R.string.invalid_buckets_removed_message), ctx.getString(R.string.dialog_close_button))
        }
        for (bucket in buckets) {
            val item = BucketItem(bucket)
            // The holder list is updated right away, but each chip is added later through post on
            // the buckets row.
            owner.action?.bucketDataHolders?.add(item)
            owner.binding.variantsLayout.post(ChipAddRemoveTask(owner, item, 0))
        }
    }
}
