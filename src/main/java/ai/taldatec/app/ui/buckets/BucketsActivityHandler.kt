/*
 * Handles one-argument callbacks for the buckets screen, choosing the branch by kind. Category
 * lists rebuild the chip group, a chosen category checks its chip and reloads buckets, and bucket
 * lists refill the adapter. A count toggles the card, and created, updated, renamed or deleted
 * items drive navigation, logging, ads and chip edits. Kinds 10, 11 and any other kind serve row
 * selection: they keep messageList in step with checked rows, enter selection mode, and report
 * whether a row is selected. Chips are found through ComponentCache by the CategoryItem held in
 * bucketListView, so that list and the chip group must stay matched.
 */
package ai.taldatec.app.ui.buckets

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.bucket.Bucket
import ai.taldatec.core.model.bucket.BucketCategory
import app.ads.AdPlacement
import android.content.Intent
import priribex.BucketRowViewHolder
import app.ui.ComponentCache
import app.ui.selection.BucketChip
import chips.CategoryItem
import androidx.lifecycle.viewModelScope
import android.view.View
import kotlinx.coroutines.launch

class BucketsActivityHandler(private val activity: BucketsActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg0: Any?): Any? {
        when (kind) {
            0 -> {
                val categories = arg0 as List<BucketCategory>
                // Empties bucketList before the chips are rebuilt below.
                activity.viewModel.bucketList.value = ArrayList()
                
                // Needs at least two children; with exactly two, childCount - 2 is 0 and nothing
                // is removed.
                activity.binding.chips.apply {
                    // Keep only the first and the last child view
                    removeViews(1, childCount - 2)
                }

                categories.forEach { category ->
                    val bucketItem = CategoryItem(category)
                    activity.addBucketCard(bucketItem)
                    
                    // Ids are compared, not objects, so the earlier selection is re-checked even
                    // though the rebuilt chips are new.
                    if(activity.viewModel.selectedCategory.value?.id == category.id) {
                        val chip = ComponentCache.getOrCreateBinding(bucketItem) as BucketChip?
                        val chipView = chip?.itemView
                        if (chipView != null) {
                            activity.binding.chips.check(chipView.id)
                        }
                    }
                }
                // Removes every categoriesView observer owned by the activity, so this rebuild
                // runs for one delivery.
                activity.viewModel.categoriesView.removeObservers(activity)
            }
            1 -> {
                val category = arg0 as BucketCategory?
                if(category == null){
                    activity.binding.chips.check(R.id.new_category)
                    ProgressView.reset(activity.binding.progress)
                    BucketViewModel.loadBuckets(activity.viewModel)
                } else {
                    // Reloads only when the category has an entry in bucketListView and its chip
                    // view exists; otherwise nothing changes.
                    val bucketCategory = activity.viewModel.bucketListView.value?.find { it.category?.id == category.id }
                    if(bucketCategory!=null){
                        val chip = ComponentCache.getOrCreateBinding(bucketCategory) as BucketChip?
                        val chipView = chip?.itemView
                        if(chipView!=null) {
                            activity.binding.chips.check(chipView.id)
                            ProgressView.reset(activity.binding.progress)
                            BucketViewModel.loadBuckets(activity.viewModel)
                        }
                    }
                }
            }
            2 -> {
                val buckets = arg0 as List<Bucket>
                // Counts load in the view model scope while the adapter is refilled here.
                activity.viewModel.viewModelScope.launch { BucketCountLoader(activity.viewModel).load() }

                activity.adapter?.apply {
                    selectable = activity.isSelectionMode
                    hasFooter = true
                    clear()
                    addAll(buckets.orEmpty())
                    activity.binding.progress.hide()
                    
                    // An updated bucket wins over a deleted one. The found bucket is scrolled to,
                    // then both values are reset so the scroll happens once; with neither, the
                    // list goes to the top.
                    val updatedBucket = activity.viewModel.updatedBucketView.value ?: activity.viewModel.bucketDeletedView.value
                    if(updatedBucket!=null){
                        // A null id falls back to 0L, and a null adapter gives -1, which skips the
                        // scroll.
                        val pos = activity.adapter?.indexOfId(updatedBucket.id ?: 0L) ?: -1
                        if(pos!=-1)
                            activity.binding.recycler.scrollToPosition(pos)

                        activity.viewModel.updatedBucket.value = null
                        activity.viewModel.bucketDeleted.value = null
                    } else {
                        activity.binding.recycler.scrollToPosition(0)
                    }
                }
            }
             3 -> {
                 val count = arg0 as Int?
                 activity.showBannerAd()
                 
                 // The card shows only for a count of exactly 0: 0 shows it, while 3 or null hide
                 // it.
                 if (count == null || count != 0) {
                     activity.binding.card.visibility = View.GONE
                 } else {
                     activity.binding.card.visibility = View.VISIBLE
                 }
            }
            4 -> {
                val bucketItem = CategoryItem(arg0 as BucketCategory?)
                activity.addBucketCard(bucketItem)
                // The new category becomes the selected one once its chip has been added.
                activity.viewModel.selectedCategory.value = bucketItem.category!!
            }
            5 -> {
                val category = arg0 as BucketCategory
                // Renames in place: the chip's stored category and label change first, then every
                // adapter row of that category.
                val bucketCategory = activity.viewModel.bucketListView.value?.find { it.category?.id == category.id }
                if(bucketCategory!=null){
                    val chip = ComponentCache.getOrCreateBinding(bucketCategory) as BucketChip?
                    if(chip!=null){
                        chip.bucket?.category = category
                        chip.binding.chip.text = category.name
                    }
                }

                activity.adapter?.apply {

                    // Loop positions are adapter positions and getItem takes a data index, hence
                    // pos - headerCount; with one header and rows at 1..3, items 0..2 are read.
                    val firstPos = headerCount
                    val lastPos = getLastDataPosition()
                    // lastPos is the last row's own position, so the range takes it in.
                    for(pos in firstPos..lastPos){
                        val bucket = getItem(pos - headerCount) as Bucket?
                        if(bucket?.bucketCategory?.id == category.id)
                            bucket?.bucketCategory?.name=category.name
                    }
                    // One notification covers every data row, e.g. positions 1..3 give a count of
                    // 3, including rows whose name did not change.
                    notifyItemRangeChanged(firstPos, lastPos - firstPos + 1)
                }

            }
            6 -> {
                 // Delete category logic
                 val category = arg0 as BucketCategory
                 // The edited list is written back to bucketList so the LiveData publishes it; the
                 // selection is cleared even when no entry matched.
                 val bucketCategory = activity.viewModel.bucketListView.value?.find { it.category?.id == category.id }
                 if(bucketCategory!=null){
                     val viewModel = activity.viewModel
                     val v = viewModel.bucketListView.value?:ArrayList()
                     v.remove(bucketCategory)
                     viewModel.bucketList.value = v
                     val chip = ComponentCache.getOrCreateBinding(bucketCategory) as BucketChip?
                     if(chip!=null) {
                         activity.binding.chips.apply {
                             removeView(chip.itemView)
                         }
                     }
                 }
                 activity.viewModel.selectedCategory.value = null
            }
            7 -> {
                 val bucket = arg0 as Bucket?
                 if(bucket != null) {
                     // Tracking runs once per pending update and only for a bucket with a positive
                     // id; the flag is cleared right after.
                     if (activity.pendingUpdate && (bucket.id ?: 0L) > 0L) {
                         activity.premiumAccessManager.trackFeatureBucket(bucket.id ?: 0L, activity.bucketPreviewSessionId)
                         activity.pendingUpdate = false
                     }
                     // Opens the bucket screen with its id (0L when null) and the preview session
                     // id, then logs BucketCreated and requests the matching interstitial.
                     val intent = Intent(activity, BucketActivity::class.java)
                     intent.putExtra("EXTRA_BUCKET_ID", bucket.id ?: 0L)
                     intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", activity.bucketPreviewSessionId)
                     activity.startActivity(intent)
                     activity.appEventLogger.logEvent(AppEvent.BucketCreated)
                     activity.adsService.showInterstitial(activity, AdPlacement.INTER_BUCKET_CREATED)
                 }
            }
            8 -> {
                 val bucket = arg0 as Bucket?
                 if(bucket != null) {
                     // Only a non-null bucket logs BucketUpdated and requests its interstitial.
                     activity.appEventLogger.logEvent(AppEvent.BucketUpdated)
                     activity.adsService.showInterstitial(activity, AdPlacement.INTER_BUCKET_UPDATED)
                 }
            }
            9 -> {
                 val name = arg0 as String?
                 if(!name.isNullOrBlank()){
                     val category = BucketCategory(null, name)
                     activity.viewModel.viewModelScope.launch { activity.viewModel.createBucketCategory(category) }
                 }
            }
            10 -> {
                val holder = arg0 as BucketRowViewHolder
                
                // Keeps messageList in step with the row: a checked row is added once, an
                // unchecked one removed, and the list is set again so observers see it.
                val item = holder.payload as Bucket?
                if (item != null) {
                    if (holder.isSelected()) {
                        val messages = activity.viewModel.messageList.value ?: ArrayList()
                        if (!messages.contains(item)) {
                            messages.add(item)
                            activity.viewModel.messageList.value = messages
                        }
                    } else {
                        val messages = activity.viewModel.messageList.value ?: ArrayList()
                        messages.remove(item)
                        activity.viewModel.messageList.value = messages
                    }
                }

                // The count is read after the write. In selection mode the title shows it and edit
                // is offered only for exactly one bucket; reaching 0, e.g. by unchecking the last
                // row, clears the selection.
                val itemCount = activity.viewModel.messageListView.value?.size ?: 0
                if (activity.isSelectionMode) {
                     activity.binding.toolbar.title = activity.getString(R.string.x_selected, itemCount)

                    // Update menu items visibility
                    activity.binding.toolbar.menu.apply {
                        findItem(R.id.deleteBucketMenu).isVisible = true
                        findItem(R.id.editBucketMenu).isVisible = itemCount == 1
                    }
                }
                if (itemCount == 0) {
                    activity.clearSelection()
                }
            }
            11 -> {
                val holder = arg0 as BucketRowViewHolder
                // Switches the screen into selection mode for the row that triggered it.
                activity.showSelectionMode()
            }
            else -> {
                val holder = arg0 as BucketRowViewHolder
                val item = holder.payload as Bucket?
                return item?.let {
                    activity.viewModel.messageListView.value?.contains(it) == true
                } ?: false
            }
        }
        return Unit
    }
}
