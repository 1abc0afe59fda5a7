package app.recipients.row

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.recipientlists.RecipientListActivity
import ai.taldatec.app.ui.recipientlists.RecipientListsEventHandler
import ai.taldatec.core.model.recipient.Recipient
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.impl.y_2
import app.contacts.picker.ClickHandler
import colors.ColorUtils
import com.google.android.material.textview.MaterialTextView
import app.ui.input.EventViewHolder
import app.ui.row.RowCheckListener
import views.ViewFinder

class RecipientRowView private constructor(
    context: Context,
    val binding: y_2
) : EventViewHolder(context, binding.root, 0, true) {

    constructor(context: Context, parent: ViewGroup?) : this(context, inflateBinding(context, parent))

    companion object {
        // Inflates the row layout and binds its required children, failing on the first missing one
        private fun inflateBinding(context: Context, parent: ViewGroup?): y_2 {
            val view = LayoutInflater.from(context).inflate(2131558636, parent, false)
            // id always holds the last ID looked up, so the exception names the first required
            // view that is missing.
            var id = 2131362046
            val space = ViewFinder.findChildViewById(view, 2131362046) as Space?
            if (space != null) {
                id = 2131362122
                val checkBox = ViewFinder.findChildViewById(view, 2131362122) as CheckBox?
                if (checkBox != null) {
                    id = 2131362704
                    val chip = ViewFinder.findChildViewById(view, 2131362704) as ThemedFontChip?
                    if (chip != null) {
                        id = 2131362705
                        if (ViewFinder.findChildViewById(view, 2131362705) as AppCompatImageView? != null) {
                            id = 2131362706
                            if (ViewFinder.findChildViewById(view, 2131362706) as AppCompatImageView? != null) {
                                id = 2131362707
                                val titleView = ViewFinder.findChildViewById(view, 2131362707) as MaterialTextView?
                                if (titleView != null) {
                                    id = 2131362708
                                    val workList = ViewFinder.findChildViewById(view, 2131362708) as AppCompatImageView?
                                    if (workList != null) {
                                        id = 2131362712
                                        val subtitleView = ViewFinder.findChildViewById(view, 2131362712) as MaterialTextView?
                                        if (subtitleView != null) {
                                            id = 2131362939
                                            val holderSpace = ViewFinder.findChildViewById(view, 2131362939) as Space?
                                            if (holderSpace != null) {
                                                // The layout root must be a FrameLayout, or this
                                                // cast throws.
                                                return y_2(
                                                    view as FrameLayout, space, checkBox, chip, titleView,
                                                    workList, subtitleView, holderSpace
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    var selectionListener: ((Boolean) -> Unit)? = null

    var openListener: RecipientListsEventHandler? = null

    var selected = false

    /**
     * Created once per row and applied as the row foreground while selected.
     */
    val selectedBackground = ColorDrawable(ColorUtils.getColor(context, R.color.selectedListItemBackground))

    var selectionMode = true

    /**
     * Listeners are attached once per holder, so rebinding does not add duplicates.
     */
    init {
        (binding.c as CheckBox).setOnCheckedChangeListener(RowCheckListener(this, 16))
        (binding.f as AppCompatImageView).setOnClickListener(ClickHandler(15, context, this))
    }

    /**
     * selected is assigned before setChecked, which notifies the checked-change listener only when
     * the state actually changes.
     */
    fun applySelectedState(selected: Boolean) {
        this.selected = selected
        (binding.c as CheckBox).setChecked(selected)
        (binding.a as FrameLayout).setForeground(if (this.selected) selectedBackground else null)
    }

    /**
     * Exactly one of the checkbox and the spacer is visible in each mode.
     */
    fun applySelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        (binding.c as CheckBox).setVisibility(if (this.selectionMode) View.VISIBLE else View.GONE)
        (binding.h as Space).setVisibility(if (this.selectionMode) View.GONE else View.VISIBLE)
    }

    fun isBoxChecked(): Boolean {
        return (binding.c as CheckBox).isChecked()
    }

    override fun onItemClicked(view: View, type: Int, holderId: Int, id: Int) {
        super.onItemClicked(view, type, holderId, id)
        // In selection mode a tap toggles the checkbox instead of opening the list, so the change
        // goes through the checked-change listener.
        if (this.selectionMode) {
            (binding.c as CheckBox).setChecked(!this.isBoxChecked())
            return
        }
        // A row with no payload opens the list with id 0L.
        getContext().startActivity(Intent(
            getContext(),
            RecipientListActivity::class.java
        ).putExtra(
            "EXTRA_RECIPIENT_LIST_ID",
            (payload as Recipient?)?.id ?: 0L
        ))
    }

    /**
     * Returns true in both modes, so the long press is consumed. Outside selection mode it
     * notifies openListener, switches to selection mode and checks this row.
     */
    override fun onLongClick(view: View): Boolean {
        if (this.selectionMode) {
            (binding.c as CheckBox).setChecked(!this.isBoxChecked())
        } else {
            if (this.openListener != null) {
                this.openListener?.invoke(this)
            }
            this.applySelectionMode(true)
            (binding.c as CheckBox).setChecked(true)
        }
        return true
    }
}
