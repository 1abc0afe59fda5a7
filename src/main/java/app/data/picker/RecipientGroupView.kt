/*
 * Shows one recipient group as a titled list of chips and keeps its views in step with the group's
 * RecipientInfoDataHolder list. addRecipient, removeRecipient and removeRecipients change that
 * list at once, while most view changes are posted to recipientListView and run later, in posting
 * order. Past maxVisibleCount individual chips, further recipients go into a
 * RecipientMoreDataHolder whose one chip shows their count, and removals move them back into free
 * slots. While the group is collapsed, group recipients get no chips of their own; a checkable
 * status chip at index 0 stands for them and reports toggles through onSelectListener.
 */
package app.data.picker

import ai.taldatec.app.R
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ai.taldatec.app.databinding.PickerRecipientGroupBinding
import ai.taldatec.app.databinding.ThemedChipBinding
import app.ui.input.EventViewHolder

/**
 * The layout is inflated without a parent, so the caller must attach itemView. If groupData is
 * null, every list update is skipped, but chip views are still added.
 */
class RecipientGroupView(context: Context, val groupData: RecipientGroupDataHolder?)
    : EventViewHolder(
        context,
        LayoutInflater.from(context).inflate(R.layout.picker_recipient_group, null, false),
        0,
        false
) {

    /**
     * Invoked with this view and the chip's data holder when a chip's close icon is tapped;
     * nothing is removed unless the listener calls removeRecipient.
     */
    var onRemoveListener: ((RecipientGroupView, RecipientInfoDataHolder?) -> Unit)? = null
    /**
     * Receives every change to the status chip's checked state, including the isChecked
     * assignments made in this class.
     */
    var onSelectListener: ((RecipientGroupView, Boolean) -> Unit)? = null
    var recipientMoreDialog: (() -> Boolean)? = null

    private val layoutBinding = PickerRecipientGroupBinding.bind(itemView)
    /**
     * Non-null exactly while the status chip is in recipientListView; several branches test it to
     * mean that group recipients are collapsed.
     */
    var moreChipBinding: ThemedChipBinding? = null //chip to show collapsed status
    var collapseEnabled = true
    /**
     * With 10, the 11th counted recipient goes to the overflow holder instead of getting its own
     * chip.
     */
    private val maxVisibleCount = 10
    /**
     * These colours are picked by adapterPosition modulo size, so groups alternate styles. For
     * example, position 3 uses index 1.
     */
    val checkedIconTints = arrayListOf(
        R.color.primary_text,
        R.color.accent
    )
    /**
     * Indexed the same way as checkedIconTints; for example, position 2 uses card_background.
     */
    val chipBackgroundColors = arrayListOf(
        R.color.card_background,
        R.color.gray
    )
    val chipStrokeColors = arrayListOf(
        R.color.chip_stroke,
        R.color.transparent
    )

    /**
     * Read when new chips are added, to set close-icon visibility, and by setCollapsed, to decide
     * whether to show the status chip.
     */
    var enabled = true

    companion object {
        /**
         * A null recipient never counts as a group recipient.
         */
        fun isGroupRecipient(recipientInfoDataHolder: RecipientInfoDataHolder): Boolean {
            return recipientInfoDataHolder.recipient?.group == 1
        }
    }

    init {

        layoutBinding.run {
            // Title priority is the recipient-list string, then the untargeted string, then the
            // group's localized name; a null name leaves the text empty.
            groupTitle.text = if (groupData?.recipientTypeList == true) context.getString(
                R.string.picker_recipient_name_recipient_list) else if (groupData?.unTargeted == true) context.getString(
                    R.string.picker_recipient_name_untargeted) else groupData?.recipientGroup?.nameLocalized

            // The title is hidden when no text resulted, for example when groupData is null.
            groupTitle.isVisible = groupTitle.text.isNotEmpty()
            groupDescription.text = groupData?.recipientGroup?.descriptionLocalized
            groupDescription.isVisible = groupDescription.text.isNotEmpty()

            if (groupData?.statusSupported == true) {
                showMoreChip()
            }
        }
    }

    /**
     * Stores the flag in groupData.statusSupported, so a new view built from the same data starts
     * in the same state through init.
     */
    fun setCollapsed(collapsed: Boolean) {
        groupData?.statusSupported = collapsed
        if (groupData?.statusSupported == true) {
            // When the view is disabled, the status chip is not shown, but the flag is still
            // stored.
            if (enabled) {
                showMoreChip()
                // The chip starts checked only if a group recipient is already in the list.
                groupData?.recipientDataHolders?.firstOrNull { isGroupRecipient(it) }?.let {
                    moreChipBinding?.chip?.isChecked = true
                }
            }
        } else {
            // Clearing the binding makes later calls treat the group as expanded.
            moreChipBinding?.let {
                layoutBinding.recipientListView.removeView(it.root)
                moreChipBinding = null
            }
        }
    }

    fun addRecipient(recipientInfoDataHolder: RecipientInfoDataHolder) {
        // The list changes before addRecipientView runs, so the count made there includes this
        // recipient.
        if (isGroupRecipient(recipientInfoDataHolder)) {
            //add RecipientList always at first position
            groupData?.recipientDataHolders?.add(0, recipientInfoDataHolder)
        } else {
            groupData?.recipientDataHolders?.add(recipientInfoDataHolder)
        }
        addRecipientView(recipientInfoDataHolder)
    }

    /**
     * A non-null index means an explicit insert position, used when refilling from the overflow;
     * such calls skip the limit check.
     */
    fun addRecipientView(recipientInfoDataHolder: RecipientInfoDataHolder, index: Int? = null) {
        if (moreChipBinding != null && isGroupRecipient(recipientInfoDataHolder)) {
            //never add Recipient List if collapsed and only set chip selected
            moreChipBinding?.chip?.isChecked = true
            return
        }

        // For example, while collapsed, one group recipient plus 11 others counts as 11; while
        // expanded, the same list counts as 12. Either count is above 10, so the recipient
        // overflows.
        val currentCount = if (moreChipBinding != null) {
            //the recipient list chip is shown, so group recipients are not counted
            groupData?.recipientDataHolders?.count {
                !isGroupRecipient(it)
            }
        } else {
            //count all recipients incl. group
            groupData?.recipientDataHolders?.size
        } ?: 0

        // The overflow decision is made now, but the holder is created or updated in a posted
        // runnable, so its state lags behind the data list until the queue runs.
        if (collapseEnabled && index == null && currentCount > maxVisibleCount) {
            layoutBinding.recipientListView.post {
                //too many visible recipients, put it into the "more" data holder
                val moreDataHolder = groupData?.recipientMoreDataHolder
                // The first overflow creates the holder with this recipient and appends its chip
                // at the end. The list must be set before getOrCreateBinding, because
                // RecipientMoreViewHolder reads it when it is constructed.
                if (moreDataHolder == null) {
                    val newMoreDataHolder = RecipientMoreDataHolder().apply {
                        recipientDataHolders = mutableListOf(recipientInfoDataHolder)
                    }
                    groupData?.recipientMoreDataHolder = newMoreDataHolder
                    (newMoreDataHolder.getOrCreateBinding(context2) as RecipientMoreViewHolder?)?.let {
                        layoutBinding.recipientListView.addView(it.itemView)
                    }
                } else {
                    // Later overflows only append to the holder and refresh its count text.
                    moreDataHolder.recipientDataHolders.add(recipientInfoDataHolder)
                    (moreDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.updateCountLabel()
                }
            }
            return
        } else {
            layoutBinding.recipientListView.post {
                (recipientInfoDataHolder.getOrCreateBinding(context2) as RecipientInfoViewHolder?)?.let { holder ->
                    holder.chipBinding.root.isCloseIconVisible = enabled
                    // Close taps on the chip are forwarded to onRemoveListener together with this
                    // group view.
                    holder.onCloseListener = { _, dataHolder ->
                        onRemoveListener?.invoke(this, dataHolder)
                    }
                    // A chip kept by its data holder may already sit in a list (bound twice when a job is reopened).
                    (holder.itemView.parent as? android.view.ViewGroup)?.removeView(holder.itemView)
                    // With an index, the chip is inserted at that position; otherwise it is
                    // appended after all existing children.
                    if (index != null) {
                        layoutBinding.recipientListView.addView(holder.itemView, index)
                    } else {
                        layoutBinding.recipientListView.addView(holder.itemView)
                    }
                }
            }
        }
    }

    /**
     * The status chip and the close icon of each recipient in the main list are updated now; chips
     * added later read enabled.
     */
    fun setChipsEnabled(enabled: Boolean) {
        this.enabled = enabled
        moreChipBinding?.let {
            it.chip.isEnabled = this.enabled
        }
        groupData?.recipientDataHolders?.forEach {
            (it.getOrCreateBinding() as RecipientInfoViewHolder?)?.let { holder ->
                holder.chipBinding.root.isCloseIconVisible = this.enabled
            }
        }
    }

    /**
     * The status chip is inflated only once and inserted at index 0, while the styling below runs
     * on every call. A channelType id of 5 selects the express short label, and a null channelType
     * leaves the text null.
     */
    fun showMoreChip() {
        if (moreChipBinding == null) {
            moreChipBinding = ThemedChipBinding.inflate(LayoutInflater.from(context2))
            moreChipBinding?.chip?.run {
                text = groupData?.channelType?.let {
                    context2.getString(
                        if (it.id == 5) R.string.picker_recipient_list_short_express
                        else R.string.picker_recipient_list_short_default
                    )
                }
                isEnabled = this@RecipientGroupView.enabled
                setOnCheckedChangeListener { _, isChecked ->
                    //allow selecting / deselecting chip
                    onSelectListener?.invoke(this@RecipientGroupView, isChecked)
                }
            }

            layoutBinding.recipientListView.addView(
                moreChipBinding!!.root,
                0
            )
        }
        moreChipBinding?.let {
            it.chip.isEnabled = enabled
            // For example, position 4 gives index 0 in each of the three colour lists.
            it.chip.checkedIconTint = ColorStateList.valueOf(
                ContextCompat.getColor(context2, checkedIconTints[adapterPosition % checkedIconTints.size])
            )
            it.chip.chipBackgroundColor = ContextCompat.getColorStateList(
                context2, chipBackgroundColors[adapterPosition % chipBackgroundColors.size]
            )
            it.chip.chipStrokeColor = ContextCompat.getColorStateList(
                context2, chipStrokeColors[adapterPosition % chipStrokeColors.size]
            )
        }
    }

    /**
     * The data list is updated before the view updates are decided.
     */
    fun removeRecipient(recipientInfoDataHolder: RecipientInfoDataHolder?) {
        groupData?.recipientDataHolders?.remove(recipientInfoDataHolder)
        if (moreChipBinding != null && recipientInfoDataHolder != null && isGroupRecipient(recipientInfoDataHolder)) {
            //never remove Recipient List if collapsed and only uncheck chip
            moreChipBinding?.chip?.isChecked = false
            return
        }

        val groupDataHolder = groupData?.recipientMoreDataHolder
        // A recipient found in the overflow holder is removed only from there, and the method
        // returns; it never had a chip in the list.
        if (collapseEnabled && groupDataHolder != null) {
            // removeRecipient returns Unit, which is non-null, so the second let returns whenever
            // the recipient was found.
            groupDataHolder.recipientDataHolders.firstOrNull { it == recipientInfoDataHolder }
                ?.let {
                    (groupDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.removeRecipient(it)
                }
                ?.let { return }
            // Otherwise the visible chip is removed later, and the freed slot may be refilled from
            // the overflow.
            layoutBinding.recipientListView.post {
                (recipientInfoDataHolder?.getOrCreateBinding() as RecipientInfoViewHolder?)?.let {
                    layoutBinding.recipientListView.removeView(it.itemView)
                }
                // When the overflow is empty, its chip is removed and the reference cleared, so
                // the next overflow creates a new holder.
                if (groupDataHolder.recipientDataHolders.isEmpty()) {
                    //remove "more chip" if empty
                    layoutBinding.recipientListView.removeView(
                        (groupDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.itemView)
                    groupData?.recipientMoreDataHolder = null
                } else {
                    // The only children that are not individual chips are the overflow chip and,
                    // while collapsed, the status chip. For example, collapsed with childCount 9
                    // gives 7 individual chips and a delta of 3.
                    val delta = maxVisibleCount - (layoutBinding.recipientListView.childCount - (if (moreChipBinding != null) 2 else 1))
                    if (delta > 0) {
                        //if free space to add some individual view,
                        //add them from the "more" data holder
                        for (i in 0 .. delta) {
                            if (groupDataHolder.recipientDataHolders.size == 0) break

                            // Each step moves the first overflowed recipient to the position just
                            // before the last child. Because the index is non-null,
                            // addRecipientView posts the insert without checking the limit again.
                            val firstElement = groupDataHolder.recipientDataHolders.first()
                            (groupDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.removeRecipient(firstElement)
                            addRecipientView(firstElement, layoutBinding.recipientListView.childCount - 1)
                        }
                    }
                }
            }
            return
        }

        // Without an overflow holder, only the chip itself is removed.
        layoutBinding.recipientListView.post {
            (recipientInfoDataHolder?.getOrCreateBinding() as RecipientInfoViewHolder?)?.let {
                layoutBinding.recipientListView.removeView(it.itemView)
            }
        }
    }

    /**
     * Unlike removeRecipient, views are removed synchronously here; the overflow is then trimmed
     * and refilled.
     */
    fun removeRecipients(dhs: List<RecipientInfoDataHolder>) {
        groupData?.recipientDataHolders?.removeAll(dhs)

        // Any group recipient in the batch unchecks the status chip.
        if (dhs.firstOrNull { isGroupRecipient(it) } != null) {
            moreChipBinding?.chip?.isChecked = false
        }

        // removeView does nothing for views that are not children, such as the views of overflowed
        // recipients.
        dhs.mapNotNull {
            (it.getOrCreateBinding() as RecipientInfoViewHolder?)?.itemView
        }.forEach {
            layoutBinding.recipientListView.removeView(it)
        }

        groupData?.recipientMoreDataHolder?.let { groupMoreDataHolder ->
            (groupMoreDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.let {
                it.moreDataHolder?.recipientDataHolders?.removeAll(dhs)
                it.updateCountLabel()
                val itemCount = it.moreDataHolder?.recipientDataHolders?.size ?: 0
                val moreHolderItemView = it.itemView
                if (itemCount == 0) {
                    //remove "more chip" if empty
                    layoutBinding.recipientListView.removeView(moreHolderItemView)
                    groupData?.recipientMoreDataHolder = null
                } else {
                    val delta = maxVisibleCount - (layoutBinding.recipientListView.childCount - (if (moreChipBinding != null) 2 else 1))
                    // Here collapseEnabled is checked only before refilling, not before trimming.
                    if (collapseEnabled && delta > 0) {
                        //if free space to add some individual view,
                        //add them from the "more" data holder
                        for (i in 0..delta) {
                            if ((it.moreDataHolder?.recipientDataHolders?.size ?: 0) == 0) {
                                //remove "more chip" if empty
                                layoutBinding.recipientListView.removeView(moreHolderItemView)
                                groupData?.recipientMoreDataHolder = null
                                // This return leaves removeRecipients entirely once the overflow
                                // empties during a refill.
                                return
                            }

                            val firstElement = groupMoreDataHolder.recipientDataHolders.first()
                            (groupMoreDataHolder.getOrCreateBinding() as RecipientMoreViewHolder?)?.removeRecipient(firstElement)
                            addRecipientView(firstElement, layoutBinding.recipientListView.childCount - 1)
                        }
                    }
                }
            }
        }
    }
}
