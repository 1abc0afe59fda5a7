package app.ui.activity

import ai.taldatec.app.R
import ai.taldatec.app.data.local.models.ActivityEventModel
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.input.EventViewHolder
import priribex.ActivityBucketBinding

class ActivityEventViewHolder(context: Context, val binding: ActivityBucketBinding) : EventViewHolder(context, binding.root, 36865, true) {

    companion object {
        /**
         * Only 4031, 4032 and 4033 count as cancel statuses. Null or any other value gives false.
         */
        @JvmStatic
        fun isCancelStatus(status: Int?): Boolean {
            return status == 4031
                    || status == 4032
                    || status == 4033
        }
    }

    constructor(context: Context, rootView: ViewGroup) : this(context, ActivityBucketBinding.bind(LayoutInflater.from(context).inflate(R.layout.activity_bucket, rootView, false)))

    var checked = false

    fun getJobTitle(): String? {
        // Gives null when there is no payload or the event has no job.
        val event = payload as ActivityEventModel? ?: return null
        val job = event.job ?: return null

        // An empty title is returned as null, so callers never get an empty string.
        return if (job.entity?.title.isNullOrEmpty()) null else job.entity?.title.toString()
    }
}
