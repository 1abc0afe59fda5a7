package priribex

import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.view.View
import app.adapter.bucket.BucketAdapter

internal suspend fun loadBuckets(owner: BucketSelectionSheet) {
    val binding = owner.binding!!
    ProgressView.reset(binding.progressView)

    // Empty-view visibility uses the unfiltered list. A category with no buckets shows an empty
    // list without the empty view.
    var buckets = owner.bucketsLazy.value.getBuckets(null).orEmpty()
    owner.binding!!.emptyView.visibility = if (buckets.isEmpty()) View.VISIBLE else View.GONE

    owner.binding!!.emptyView.setOnButtonClickListener(BucketCallback(owner, 2))
    val bucketCategory = owner.bucketCategory
    // Filtering applies only when the chosen category has an id. A null category or id shows every
    // bucket.
    if (bucketCategory?.id != null) {
        buckets = buckets.filter { it.bucketCategory?.id == owner.bucketCategory?.id }
    }

    val adapter = BucketAdapter(owner.context, buckets).apply {
        searchQuery = owner.sessionId
        selectable = true
        showIcon = true
        // The adapter hands onItemLongClick to each row as its check listener: kind 3 adds or
        // removes the bucket. onItemClick is asked on bind whether a row is checked: kind 4 reports
        // membership.
        onItemLongClick = BucketCallback(owner, 3)
        onItemClick = BucketCallback(owner, 4)
    }

    owner.binding!!.recyclerView.adapter = adapter
    owner.binding!!.progressView.hide()
    owner.updateCountLabel()
}
