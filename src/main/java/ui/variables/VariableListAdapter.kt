/*
 * RecyclerView adapter that shows Variable items as VariableRow views, followed by one progress
 * footer row. Rows are wired to the adapter's callbacks when they are created. Each bind then
 * fills in the localized label, the visible chip, the hint and the stored value, and re-applies
 * selection mode. Only while editable is true does valueValidator decide highlighting.
 */
package ui.variables

import ai.taldatec.app.R
import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.module.variables.model.Variable
import ai.taldatec.app.module.variables.model.VariableValue
import ai.taldatec.app.ui.variables.VariablesPairCallback
import ai.taldatec.app.ui.variables.VariablesUiCallback
import ai.taldatec.core.model.recipient.Recipient
import app.ui.input.BaseItemAdapter
import app.ui.input.EventViewHolder
import app.ui.input.ProgressViewHolder
import app.ui.row.VariableRow
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.variables.variableValue
import java.util.Locale

class VariableListAdapter(context: Context, list: List<*>) :
    BaseItemAdapter(context, list) {

    var editable: Boolean = false

    init {
        // Reserves one footer slot; getItemViewType treats the last position as that progress row.
        footerCount = 1
    }

    var onFieldClick: VariablesUiCallback? = null
    var onValueChanged: ((VariableRow) -> Any?)? = null
    var valueValidator: VariablesUiCallback? = null
    var onVariableSelected: VariablesPairCallback? = null

    // -999 marks the progress row.
    override fun getItemViewType(position: Int): Int {
        return if (position == getLastPosition()) -999 else 0
    }

    override fun getItemId(position: Int): Long {
        // The progress row gets id -1 and data rows use their list index, so with headerCount 1,
        // position 3 gets id 2.
        return if (position == getLastPosition()) -1L else (position - headerCount).toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -999) {
            return ProgressViewHolder(context, parent)
        }

        val row = VariableRow(context, parent, false)
        row.setSelectionMode(editable)
        row.setHighlighted(false)

        // Callbacks are copied into a row only when it is created, so changing these properties
        // later affects only rows created afterwards.
        row.onRemove = onFieldClick
        row.onLongClickCallback = onValueChanged
        row.onValueChanged = onVariableSelected

        return row
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EventViewHolder

        val index = position - headerCount
        val viewType = getItemViewType(position)

        if (viewType == -999) {
            bindHolder(holder, position, true)
            return
        }

        holder as VariableRow
        // If the item is null, only the positions are set and the row keeps whatever it showed
        // before.
        val variable = getItem(index) as Variable?

        holder.bindPosition = index
        holder.adapterPosition = position

        if (variable != null) {
            holder.payload = variable
            holder.setEditing(false)

            val binding = holder.binding
            val context = holder.context

            val app = context.applicationContext as? TaldaTecApp
            // Uses the app's language setting, else the device language. If the context is not a
            // TaldaTecApp, the label falls back to "en".
            val languageCode = if (app != null) {
                app.settings().language?.androidCode ?: Locale.getDefault().language
            } else {
                null
            }
            binding.variableText.text =
                variable.getLocalizedValue(languageCode ?: "en") ?: variable.key

            // Exactly one chip is visible: user-defined variables show the trailing chip, and
            // others show the variable chip.
            binding.variableChip.visibility = if (variable.userDefined) View.GONE else View.VISIBLE
            binding.trailingChip.visibility = if (!variable.userDefined) View.GONE else View.VISIBLE

            val hint = context.getString(if (variable.userDefined) R.string.variable_user_value_hint else R.string.variable_value_hint)
            binding.valueInputLayout.hint = hint

            // The value is resolved against a fixed sample Recipient with id 0.
            val stored: VariableValue? = variableValue(variable, context, "", Recipient(0L, "John Smith", null, null, 0, 0))

            if (stored != null) {
                binding.valueInput.setText(stored.value)
                binding.valueInputLayout.helperText = stored.hint
            } else {
                // With no stored value, both the text and the helper text are cleared, so a
                // recycled row shows nothing stale.
                binding.valueInput.setText(null as String?)
                binding.valueInputLayout.helperText = null as String?
            }

            holder.setSelectionMode(editable)

            if (!editable) {
                holder.setHighlighted(false)
                return
            }

            val validator = valueValidator
            // A missing validator means no highlight; a validator that returns a non-Boolean
            // throws ClassCastException here.
            val highlighted = if (validator != null) validator(holder) as Boolean else false
            holder.setHighlighted(highlighted)
        }
    }

}
