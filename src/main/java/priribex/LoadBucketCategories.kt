/*
 * Rebuilds the category chips. It clears rows, adds a CategoryItem for each fetched category and
 * adds that item's unchecked chip to the container. It then reloads buckets so they match.
 */
package priribex

import android.view.View
import app.ui.ComponentCache
import app.ui.selection.BucketChip
import chips.CategoryItem

internal suspend fun loadBucketCategories(owner: BucketSelectionSheet) {
    owner.rows.clear()
    // Keep the first child of the chip container and drop the category chips after it
    owner.binding!!.categoryChips.removeViews(1, owner.binding!!.categoryChips.childCount - 1)
    // A null result is treated as no categories, so only the first chip is left.
    val categories = owner.bucketsLazy.value.getBucketCategories().orEmpty()
    categories.forEach { category ->
        val chipData = CategoryItem(category)
        owner.rows.add(chipData)
        val vh = ComponentCache.ensureBinding(chipData, owner.context) as BucketChip?
        vh?.also {
            it.checked = false
            val chip = it.binding.chip
            chip.setCloseIconVisible(chip.isChecked && it.checked)
            // A fresh id per chip lets the chip-check listener map a checked view id back to its
            // row's category.
            val id = View.generateViewId()
            it.itemView.id = id
            owner.binding!!.categoryChips.addView(it.itemView, owner.binding!!.categoryChips.childCount)
        }
    }

    owner.reloadBuckets()
}
