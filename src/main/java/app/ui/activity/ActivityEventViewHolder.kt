/*
 * Holds one activity-event row, bound through ItemActivityEventBinding. Clicks are routed through
 * the owning ActivityTarget adapter, and the holder exposes the bound event's job title. A static
 * check reports whether a status is one of three cancel codes; null gives false.
 */
package app.ui.activity

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.ActivityEventModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.bucket.ActivityTarget
import app.ui.input.EventViewHolder
import ai.taldatec.app.databinding.ItemActivityEventBinding

class ActivityEventViewHolder(context: Context, val binding: ItemActivityEventBinding) : EventViewHolder(context, binding.root, 36865, true) {

    companion object {
        @JvmStatic
        fun isCancelStatus(status: Int?): Boolean {
            return status == 4031
                    || status == 4032
                    || status == 4033
        }
    }

    /**
     * Inflates the row without attaching it to rootView, which only supplies layout params.
     */
    constructor(context: Context, rootView: ViewGroup) : this(context, ItemActivityEventBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_activity_event, rootView, false)))

    var checked = false

    /**
     * A tap hands the event to the list's onItemClick; unless that returns true, the event is marked
     * read here too (its read time set, its dot hidden). A list that takes no clicks does nothing.
     */
    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        val target = bindingAdapter as? ActivityTarget ?: return
        if (!target.clickEnabled) return
        // Uses the holder's own bindPosition rather than the parameter, and a null item ends the
        // click silently.
        val model = target.getItem(this.bindPosition) as ActivityEventModel? ?: return
        val filter = target.onItemClick
        if (filter != null && !(filter.invoke(model) as Boolean)) {
            model.entity?.readAt = System.currentTimeMillis()
            binding.unreadIndicator.visibility = View.GONE
        }
    }

    fun getJobTitle(): String? {
        val event = payload as ActivityEventModel? ?: return null
        val job = event.job ?: return null

        // Null and empty titles both give null, so callers only ever receive a non-empty title.
        return if (job.entity?.title.isNullOrEmpty()) null else job.entity?.title.toString()
    }
}
