/*
 * Turns row and button events of the bucket sheet into one function object that acts on the
 * sheet's shared buckets list. Kinds 0 and 3 add or remove a row's bucket to match its checked
 * state and then refresh the count label. Kinds 1 and 4, like any other kind, return a Boolean
 * saying whether the row's bucket is in the list. Kind 2 sends the bucket feature through the
 * dialog helper's gate.
 */
package priribex

import ai.taldatec.core.model.bucket.Bucket
import app.paywall.ActionStyle

/**
 * Row and button callbacks of the bucket selection sheet; [kind] selects the behaviour.
 */
class BucketCallback(val owner: BucketSelectionSheet, val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewHolder = view as BucketRowViewHolder
                val bucket = viewHolder.payload as Bucket?
                if (bucket != null) {
                    if (viewHolder.isSelected()) {
                        // The contains check keeps duplicates out when a checked row reports
                        // again. A null payload changes nothing, but the label is still refreshed.
                        if (!owner.buckets.contains(bucket)) {
                            owner.buckets.add(bucket)
                        }
                    } else {
                        owner.buckets.remove(bucket)
                    }
                }
                owner.updateCountLabel()
                Unit
            }
            // Returns a Boolean instead of Unit, and callers read it as the row's checked state. A
            // null payload counts as unchecked.
            1 -> {
                val b = view as BucketRowViewHolder
                val item = b.payload as Bucket?
                item != null && owner.buckets.contains(item)
            }
            2 -> {
                // view is the clicked button, which is not needed. The two gate outcomes are handled by BucketSheetAction kinds 5 and 6.
                owner.dialogHelperLazy.value.gateFeature(
                    "feature_buckets",
                    owner.context,
                    ActionStyle.ALERT,
                    BucketSheetAction(owner, 5),
                    BucketSheetAction(owner, 6),
                )
                Unit
            }
            // Same add-or-remove logic as kind 0.
            3 -> {
                val h = view as BucketRowViewHolder
                val bucket = h.payload as Bucket?
                if (bucket != null) {
                    if (h.isSelected()) {
                        if (!owner.buckets.contains(bucket)) {
                            owner.buckets.add(bucket)
                        }
                    } else {
                        owner.buckets.remove(bucket)
                    }
                }
                owner.updateCountLabel()
                Unit
            }
            else -> {
                val b = view as BucketRowViewHolder
                val item = b.payload as Bucket?
                item != null && owner.buckets.contains(item)
            }
        }
    }
}
