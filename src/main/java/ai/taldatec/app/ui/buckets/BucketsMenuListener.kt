/*
 * Handles category chip selection and the toolbar's edit and delete items for BucketsActivity. A
 * checked chip sets the view model's selectedCategory, edit opens the bucket editor, and delete
 * runs the deletion step behind a premium gate.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.paywall.ActionStyle
import app.ui.ComponentCache
import com.google.android.material.chip.ChipGroup

class BucketsMenuListener(
    private val activity: BucketsActivity,
) : ChipGroup.OnCheckedStateChangeListener,
    Toolbar.OnMenuItemClickListener {

    override fun onCheckedChanged(group: ChipGroup, list: List<Int>) {
        if (list.isNotEmpty()) {
            // Find the selected category
            val item = activity.viewModel.bucketListView.value?.firstOrNull {
                // Only the first checked id is used. An entry matches when its cached binding's
                // item view has that id, and no match posts null.
                ComponentCache.getOrCreateBinding(it)?.itemView?.id == list[0]
            }
            activity.viewModel.selectedCategory.postValue(item?.category)
            return
        }
        activity.viewModel.selectedCategory.postValue(null)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.editBucketMenu -> {
                val bucket = activity.viewModel.messageListView.value?.firstOrNull()
                bucket?.let {
                    // Index 2 falls through to BucketDialogAction's editor branch. The same object
                    // is passed as both callbacks, so each one opens the editor for this bucket.
                    val action = BucketDialogAction(2, activity, bucket)
                    activity.showBucketFeature(bucket.id, action, action)
                }
            }
            R.id.deleteBucketMenu -> {
                activity.premiumAccessManager.gateFeature(
                    "feature_buckets",
                    activity,
                    ActionStyle.DEFAULT,
                    null,
                    { BucketsActivityAction(activity, 4)() }
                )
            }
            else -> return false
        }
        return true
    }
}
