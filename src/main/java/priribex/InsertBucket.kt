/*
 * Stores a new bucket through the repository and writes the returned id back into it. A pending
 * selection is tracked and then cleared. The bucket is then added to the sheet's list and adapter
 * before BucketActivity opens for it with the session id.
 */
package priribex

import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.core.model.bucket.Bucket
import android.view.View
import kotlin.jvm.internal.Ref

internal suspend fun insertBucket(
    owner: BucketSelectionSheet,
    bucket: Bucket,
    newBucketUnlocked: Ref.BooleanRef,
) {
    owner.bucketsLazy.value.insertBucket(bucket).also {
        bucket.id = it
        newBucketUnlocked.element = true
    }
    val sessionId = owner.sessionId
    if (owner.hasSelection) {
        owner.pendingBucketId = bucket.id
        // The non-null assertion depends on the id assigned from insertBucket's result above.
        owner.dialogHelperLazy.value.trackFeatureBucket(bucket.id!!, sessionId)
        owner.hasSelection = false
    }
    owner.buckets.add(bucket)
    owner.adapter?.add(bucket)
    // The list now holds at least this bucket, so the empty view is hidden.
    owner.binding!!.emptyView.visibility = View.GONE
    val context = owner.context
    val intent = android.content.Intent(context, BucketActivity::class.java)
    intent.putExtra("EXTRA_BUCKET_ID", bucket.id)
    intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", sessionId)
    context.startActivity(intent)
}
