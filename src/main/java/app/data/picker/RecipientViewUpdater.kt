/*
 * Runnable that changes a RecipientGroupView's container for one recipient. The constructor used
 * picks the action, since both constructors take the same two types in swapped order. Mode 1 adds
 * the recipient to the group's overflow holder, creating that holder and its view on first use.
 * Mode 0 removes the recipient's own view from the container.
 */
package app.data.picker

import java.lang.Runnable

class RecipientViewUpdater
private constructor(
    val mode: Int,
    val holder: RecipientGroupView,
    val recipientInfo: RecipientInfoDataHolder
) : Runnable {

    constructor(holder: RecipientGroupView, recipientInfo: RecipientInfoDataHolder) : this(
        1,
        holder,
        recipientInfo
    )

    constructor(recipientInfo: RecipientInfoDataHolder, holder: RecipientGroupView) : this(
        0,
        holder,
        recipientInfo
    )

    override fun run() {
        when (mode) {
            1 -> {

                val moreDataHolder = holder.groupData.run {
                    // The overflow holder is created once per group and reused on later runs, so
                    // repeated mode-1 runs append to one list instead of adding another view.
                    if (this?.recipientMoreDataHolder == null) {
                        val dataHolder = RecipientMoreDataHolder().apply { recipientDataHolders = mutableListOf() }

                        holder.groupData?.recipientMoreDataHolder = dataHolder

                        val recyclerView = holder.layoutBinding.container

                        // Add the view of the new "more" holder to the group's container
                        val recipientHolder = dataHolder.getOrCreateBinding<RecipientMoreViewHolder>(holder.context2)?.also {
                            // Expanding the overflow row opens the picker dialog through the
                            // mode-0 callback.
                            it.onExpandCallback = RecipientListCallback(holder, 0)
                        }
                        recyclerView.addView(recipientHolder?.itemView)

                        dataHolder
                    } else {
                        this!!.recipientMoreDataHolder!!
                    }
                }

                val recipientHolder = moreDataHolder.getOrCreateBinding<RecipientMoreViewHolder>()
                recipientHolder?.run {
                    this.dataHolder?.recipientDataHolders?.add(recipientInfo)
                    updateCountLabel()
                }
            }
            // Remove the recipient's view from the group's container
            0 -> {
                recipientInfo.getOrCreateBinding<RecipientInfoViewHolder>()?.also {
                    holder.layoutBinding.container.removeView(it.itemView)
                }
            }
        }
    }
}
