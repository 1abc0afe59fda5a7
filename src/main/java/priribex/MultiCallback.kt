/*
 * Packs several listener interfaces into one class. Each method chooses its behaviour by kind, or
 * uses none, and casts target to the type it needs, so a wrong pairing fails with
 * ClassCastException when the method is called. A chip-check change sets a bucket or label
 * category and reloads. Task success and failure are forwarded to the target callback, and an
 * earned reward sets a flag. A picked URI has its read permission persisted before it is handed
 * on. get builds a text message about a record or a part.
 */
package priribex

import android.content.Intent
import android.net.Uri
import app.ui.ComponentCache
import app.ui.binding.ChannelPickerBinding
import app.util.CallbackHandler
import callbacks.SuccessCallback
import com.google.android.material.chip.ChipGroup
import labels.ui.LabelCategorySheet
import messages.TextMessage
import parts.PartName
import records.IdentifiedRecord
import records.Record
import util.DateFormatUtils

/**
 * Shared listener; [kind] selects the behaviour and [target] is the object it acts on.
 */
class MultiCallback(val target: Any, val kind: Int) :
    chips.OnChipsCheckedListener,
    logging.LabelsViewModel,
    com.google.android.gms.ads.OnUserEarnedRewardListener,
    com.google.android.gms.tasks.OnSuccessListener<Any?>,
    com.google.android.gms.tasks.OnFailureListener,
    results.ResultCallback {
    override fun get(): Any =
        when (kind) {
            1 -> {
                val record = target as Record
                if (record is IdentifiedRecord) {
                    // The id is shown as unsigned hex. For example, 255 gives "ff" and -1 gives
                    // "ffffffff".
                    TextMessage("record id = ${Integer.toHexString(record.getRecordId())}")
                } else {
                    TextMessage("record = $record")
                }
            }
            else ->
                TextMessage("Save part '${DateFormatUtils.format((target as PartName).uri.toASCIIString())}'")
        }

    /**
     * Ignores the reward details and only marks the shared flag as earned.
     */
    override fun onUserEarnedReward(p1: com.google.android.gms.ads.rewarded.RewardItem) {
        (target as kotlin.jvm.internal.Ref.BooleanRef).element = true
    }
    /**
     * Every kind passes the result straight to the target. Kinds 6 and 7 cast it to
     * CallbackHandler, and all other kinds cast it to SuccessCallback.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            6 -> (target as CallbackHandler).invoke(p0)
            7 -> (target as CallbackHandler).invoke(p0)
            9 -> (target as SuccessCallback).invoke(p0)
            10 -> (target as SuccessCallback).invoke(p0)
            11 -> (target as SuccessCallback).invoke(p0)
            else -> (target as SuccessCallback).invoke(p0)
        }
    }
    /**
     * The list holds the checked chip ids, and only the first is used. Kind 0 acts on the bucket
     * sheet and every other kind acts on the label sheet.
     */
    override fun onCheckedChanged(i: ChipGroup, intent: ArrayList<*>) {
        when (kind) {
            0 -> {
                val view = target as BucketSelectionSheet
                if (!intent.isEmpty()) {
                    // A row is found by comparing its cached chip view id with the checked id. If
                    // nothing matches, the category is null, the same as having no chip checked.
                    val bucketCategory =
                        view.rows.firstOrNull { it ->
                            ComponentCache
                                .getOrCreateBinding(it)
                                ?.itemView
                                ?.id == intent[0]
                        }
                            ?.category
                    view.bucketCategory = bucketCategory
                } else {
                    view.bucketCategory = null
                }
                // Reloads in both branches, so the list always follows the new filter.
                view.reloadBuckets()
            }
            else -> {
                val view = target as LabelCategorySheet
                if (!intent.isEmpty()) {
                    val labelCategory =
                        view.pendingLabels.firstOrNull { it ->
                            ComponentCache
                                .getOrCreateBinding(it)
                                ?.itemView
                                ?.id == intent[0]
                        }
                            ?.category
                    view.category = labelCategory
                } else {
                    view.category = null
                }
                view.loadCategories()
            }
        }
    }

    /**
     * The exception is dropped, and the dispatcher is invoked with null.
     */
    override fun onFailure(p0: java.lang.Exception) {
        (target as app.ui.clicks.LambdaDispatcher).invoke(null)
    }
    override fun onActivityResult(destination: Any?) {
        val uri = destination as Uri?
        val action = target as ChannelPickerBinding
        val callback = action.onUriPicked
        // A cancelled pick returns a null URI, and then the callback is not called.
        if (uri == null) return
        try {
            // Permission errors are caught and ignored, so the callback still gets the URI even
            // when access was not persisted.
            action.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
        } catch (e: IllegalArgumentException) {
        }
        callback(uri)
    }
}
