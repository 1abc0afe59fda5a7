/*
 * Dispatches two-argument list callbacks by kind. Kinds 0 and 1 take a chip and a category and
 * pass gateFeature a lambda for "feature_buckets" that runs BucketCategoryActionHandler with the
 * same kind (0 updates, 1 deletes). Kind 2 and any other kind take a row holder and a bucket, and
 * open showBucketFeature for the bucket's id with a BucketDialogAction of kind 0 for kind 2 and
 * kind 1 otherwise.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import priribex.BucketRowViewHolder
import app.ui.selection.BucketChip
import app.paywall.ActionStyle

class BucketItemHandler(private val activity: BucketsActivity, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Each cast throws ClassCastException if the caller passes arguments of other
                // types.
                val holder = p1 as BucketChip
                val item = p2 as BucketCategory
                activity.premiumAccessManager.gateFeature(
                    "feature_buckets",
                    activity,
                    ActionStyle.DEFAULT,
                    null
                ) { BucketCategoryActionHandler(activity, item, 0)() }
            }
            1 -> {
                val holder = p1 as BucketChip
                val item = p2 as BucketCategory

                activity.premiumAccessManager.gateFeature(
                    "feature_buckets",
                    activity,
                    ActionStyle.DEFAULT,
                    null
                ) { BucketCategoryActionHandler(activity, item, 1)() }
            }

            2 -> {
                val holder = p1 as BucketRowViewHolder
                val bucket = p2 as Bucket
                val handler = BucketDialogAction(0, activity, bucket)
                // The same action object is passed for both callback parameters, so one instance
                // handles either outcome.
                activity.showBucketFeature(bucket.id, handler, handler)
            }
            else -> {
                val holder = p1 as BucketRowViewHolder
                val bucket = p2 as Bucket
                val handler = BucketDialogAction(1, activity, bucket)
                activity.showBucketFeature(bucket.id, handler, handler)
            }
        }
        return Unit
    }
}
