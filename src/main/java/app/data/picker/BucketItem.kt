/*
 * Wraps one optional Bucket as a list component whose createBinding hands the item to a new
 * BucketViewHolder that renders it as a chip.
 */
package app.data.picker

import ai.taldatec.core.model.bucket.Bucket
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

data class BucketItem(
    val bucket: Bucket?
) : ComponentCache() {

    override fun createBinding(context: Context, parent: ViewGroup?): EventViewHolder {
        return BucketViewHolder(context, this)
    }

    override fun toString(): String {
        return "BucketDataHolder(bucket=$bucket)"
    }
}
