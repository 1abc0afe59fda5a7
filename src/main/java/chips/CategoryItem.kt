package chips

import ai.taldatec.core.model.bucket.BucketCategory
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder
import app.ui.selection.BucketChip

/** A bucket category shown as a chip of the buckets screen. */
class CategoryItem(var category: BucketCategory?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder = BucketChip(context, this)
}
