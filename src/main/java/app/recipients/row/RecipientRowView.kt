/*
 * Recipient list row that is either in selection mode, where clicks toggle a checkbox, or in
 * browse mode, where clicks open the list's screen. The checkbox holds the checked state. Its
 * change listener notifies selectionListener and swaps the row's foreground highlight. Clicks,
 * long clicks and applySelectedState all change it through setChecked. A long press in browse mode
 * notifies openListener and switches the row into selection mode with the box checked. Inflation
 * checks each required child view up front and reports the first one missing.
 */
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
import ai.taldatec.app.databinding.RowRecipientBinding
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import app.ui.input.EventViewHolder
import androidx.viewbinding.ViewBindings.findChildViewById

class RecipientRowView private constructor(
    context: Context,
    val binding: RowRecipientBinding
) : EventViewHolder(context, binding.root, 0, true) {

    /**
     * Public entry point: inflates the binding, then hands it to the private constructor, whose
     * root becomes the holder's view.
     */
    constructor(context: Context, parent: ViewGroup?) : this(context, inflateBinding(context, parent))

    companion object {
        // Inflates the row layout and binds its required children, failing on the first missing one
        private fun inflateBinding(context: Context, parent: ViewGroup?): RowRecipientBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.row_recipient, parent, false)
            // id always holds the view being checked, so when a lookup returns null the thrown
            // message names that view; the binding is built only after all nine lookups succeed.
            var id = R.id.space
            val space = findChildViewById<View>(view, R.id.space) as Space?
            if (space != null) {
                id = R.id.checkbox
                val checkBox = findChildViewById<View>(view, R.id.checkbox) as CheckBox?
                if (checkBox != null) {
                    id = R.id.recipient_chip
                    val chip = findChildViewById<View>(view, R.id.recipient_chip) as ThemedFontChip?
                    if (chip != null) {
                        id = R.id.recipient_first_icon
                        if (findChildViewById<View>(view, R.id.recipient_first_icon) as AppCompatImageView? != null) {
                            id = R.id.recipient_second_icon
                            if (findChildViewById<View>(view, R.id.recipient_second_icon) as AppCompatImageView? != null) {
                                id = R.id.recipient_title
                                val titleView = findChildViewById<View>(view, R.id.recipient_title) as MaterialTextView?
                                if (titleView != null) {
                                    id = R.id.work_list
                                    val workList = findChildViewById<View>(view, R.id.work_list) as AppCompatImageView?
                                    if (workList != null) {
                                        id = R.id.recipient_subtitle
                                        val subtitleView = findChildViewById<View>(view, R.id.recipient_subtitle) as MaterialTextView?
                                        if (subtitleView != null) {
                                            id = R.id.checkbox_space
                                            val holderSpace = findChildViewById<View>(view, R.id.checkbox_space) as Space?
                                            if (holderSpace != null) {
                                                return RowRecipientBinding.bind(view)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Turns the id into its full resource name for the error message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Called with this row on every checked change, whether it comes from a click, a long click or
     * applySelectedState.
     */
    var selectionListener: ((RecipientRowView) -> Any?)? = null

    /**
     * Called only from onLongClick in browse mode, with this row as the argument.
     */
    var openListener: ((Any?) -> Any?)? = null

    /**
     * Written only by applySelectedState; toggles made by clicks are read back through
     * isBoxChecked.
     */
    var selected = false

    val selectedBackground = ColorDrawable(ContextCompat.getColor(context, R.color.selectedListItemBackground))

    /**
     * The flag starts true, but checkbox visibility changes only when applySelectionMode runs.
     */
    var selectionMode = true

    init {
        // RowCheckListener kind 16 and ClickHandler kind 15, in place.
        binding.checkbox.setOnCheckedChangeListener { _, _ ->
            selectionListener?.invoke(this)
            // The highlight follows the checkbox rather than the selected field, and it is applied
            // after the listener runs.
            binding.root.foreground = if (isBoxChecked()) selectedBackground else null
        }
        // The work list icon opens the list in both modes.
        binding.workList.setOnClickListener { openList() }
    }

    fun applySelectedState(selected: Boolean) {
        this.selected = selected
        // setChecked fires the change listener only when the state actually changes, so the next
        // line also sets the foreground when the state is unchanged.
        binding.checkbox.setChecked(selected)
        binding.root.setForeground(if (this.selected) selectedBackground else null)
    }

    fun applySelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
        // The checkbox and its placeholder space swap, so exactly one of them fills the slot in
        // either mode.
        binding.checkbox.setVisibility(if (this.selectionMode) View.VISIBLE else View.GONE)
        binding.checkboxSpace.setVisibility(if (this.selectionMode) View.GONE else View.VISIBLE)
    }

    fun isBoxChecked(): Boolean {
        return binding.checkbox.isChecked()
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        // In selection mode a click toggles the box, which runs the change listener, and the list
        // is not opened.
        if (this.selectionMode) {
            binding.checkbox.setChecked(!this.isBoxChecked())
            return
        }
        openList()
    }

    fun openList() {
        // Opens RecipientListActivity with the payload's id under EXTRA_RECIPIENT_LIST_ID; a null
        // payload sends 0.
        context.startActivity(Intent(
            context,
            RecipientListActivity::class.java
        ).putExtra(
            "EXTRA_RECIPIENT_LIST_ID",
            (payload as Recipient?)?.id ?: 0L
        ))
    }

    /**
     * Always consumes the long click. In browse mode the row switches to selection mode and checks
     * its box, which fires selectionListener after openListener.
     */
    override fun onLongClick(view: View): Boolean {
        if (this.selectionMode) {
            binding.checkbox.setChecked(!this.isBoxChecked())
        } else {
            if (this.openListener != null) {
                this.openListener?.invoke(this)
            }
            this.applySelectionMode(true)
            binding.checkbox.setChecked(true)
        }
        return true
    }
}
