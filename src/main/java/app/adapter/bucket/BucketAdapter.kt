/*
 * Shows Bucket items in a RecyclerView followed by one progress row, which has type -999 at
 * getLastPosition() and is counted by footerCount = 1. onCreateViewHolder builds a
 * ProgressViewHolder or a BucketRowViewHolder and wires callbacks into it. onBindViewHolder
 * subtracts headerCount from each position to get the data index and fills the row from that
 * Bucket. selectable and showIcon are applied again on every bind, but the callbacks and
 * searchQuery are copied into a holder only when it is created.
 */
package app.adapter.bucket

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.bucket.Bucket
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import priribex.BucketRowViewHolder
import androidx.recyclerview.widget.RecyclerView

class BucketAdapter(
    context: Context,
    dataSet: List<*>
) :
    BaseItemAdapter(context, dataSet) {
    var onItemClick: ((BucketRowViewHolder) -> Any?)? = null
    var onItemLongClick: ((BucketRowViewHolder) -> Any?)? = null
    var selectable: Boolean = false
    var showIcon: Boolean = true
    var searchQuery: String? = null
    var bucketListener: ((BucketRowViewHolder) -> Any?)? = null
    /**
     * The progress row gets id -1. A data row gets its Bucket id, or 0 when the item is not a
     * Bucket or has no id, so several rows can share id 0.
     */
    override fun getItemId(position: Int): Long {
        if (position == getLastPosition()) return -1
        return (items as? List<*>)?.let { dataSet ->
            (dataSet[position - headerCount] as? Bucket)?.id
        } ?: 0
    }

    // -999 marks the trailing progress row
    override fun getItemViewType(position: Int): Int =
        if (position == getLastPosition()) -999 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EventViewHolder
        val type = getItemViewType(position)
        val index = position - headerCount
        if (type == -999) bindHolder(viewHolder, position, true)
        else (viewHolder as BucketRowViewHolder).also { p ->
            val payload = getItem(index) as? Bucket
            p.bindPosition = index
            p.adapterPosition = position
            // If the item is not a Bucket, only the position fields change, and a recycled holder
            // keeps the previous item's text and icon.
            if (payload != null) {
                p.payload = payload
                val colorCode = payload.colorCode
                val name = payload.name
                p.binding.bucketName.text = name
                p.binding.bucketIcon.also {
                    // The icon has three states: gone when showIcon is off, invisible but still
                    // taking space when there is no color, and otherwise shown in the parsed
                    // color. Color.parseColor throws on a string it cannot parse.
                    if (!showIcon) {
                        it.visibility = View.GONE
                    } else if (colorCode == null) {
                        it.visibility = View.INVISIBLE
                    } else {
                        it.visibility = View.VISIBLE
                        it.setBackgroundColor(Color.parseColor(colorCode))
                    }
                }
                // A null count is treated as 0. The same number picks the plural form and fills
                // the format argument.
                p.binding.bucketSize.text = p.context.resources.getQuantityString(
                    R.plurals.bucket_message_count_ota2ikfoc,
                    payload.bucketMessageCount ?: 0,
                    payload.bucketMessageCount ?: 0
                )
                // The chip and bottomSpace are toggled in opposite directions, so exactly one of
                // them is visible. The chip shows when a category is set, and the space shows when
                // it is null.
                p.binding.bucketChip.also { chip ->
                    chip.visibility =
                        if (payload.bucketCategory?.let { true } == true) View.VISIBLE else View.GONE
                    p.binding.bottomSpace.visibility =
                        if (payload.bucketCategory?.let { true } == true) View.GONE else View.VISIBLE
                    chip.text = payload.bucketCategory?.name
                }
                p.setSelectionMode(selectable)
                // In selectable mode, onItemClick is called as a query during bind. Only a result
                // equal to true highlights the row; null, Unit or false leave it plain.
                p.setHighlighted(if (selectable) onItemClick?.invoke(p) == true else false)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -999) ProgressViewHolder(context, parent)
        else BucketRowViewHolder(context, parent).also { q ->
            q.setSelectionMode(selectable)
            q.setHighlighted(false)
            q.binding.bucketIcon.visibility = if (showIcon) View.VISIBLE else View.GONE
            // onItemLongClick becomes the selectionListener and bucketListener the
            // longPressListener. Reassigning these fields later reaches only holders created
            // afterwards.
            q.selectionListener = onItemLongClick
            q.longPressListener = bucketListener
            q.powerToolSessionId = searchQuery
        }

    init {
        footerCount = 1
    }

}
