package app.data.picker

import ai.taldatec.core.model.label.Label
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache
import app.ui.input.EventViewHolder
import editor.LabelChipHolder

/**
 * A label put on the job in the editor. Its view holder is the chip that shows it, kept with the
 * item so the screen finds the same chip again.
 */
class LabelChip(var label: Label?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder = LabelChipHolder(context, this)
}
