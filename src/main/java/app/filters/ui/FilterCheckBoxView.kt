package app.filters.ui

import ai.taldatec.app.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.CheckBoxBinding
import app.ui.input.EventViewHolder
import com.google.android.material.checkbox.MaterialCheckBox

class FilterCheckBoxView(context: Context, val item: FilterRowHolder?) : EventViewHolder(context, inflateFilterCheckBox(context), 0, true) {

    private val box = itemView as MaterialCheckBox
    val binding = CheckBoxBinding(box, box)

    init {
        // A null title leaves the box text unset.
        item?.filter?.title?.let { box.text = this.context.getString(it) }
        box.isChecked = item?.filter?.selected ?: false
        // The listener is attached after isChecked is set, so binding does not fire it.
        box.setOnCheckedChangeListener { _, _ -> item?.filter?.selected = binding.checkBox.isChecked }
    }
}

private fun inflateFilterCheckBox(context: Context): View {
    return LayoutInflater.from(context).inflate(R.layout.row_filter_check_box, null)
}
