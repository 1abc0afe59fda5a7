package chips

import ai.taldatec.app.module.variables.model.VariableCategory
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache

/** A variable category shown as a chip of the variables screen. */
class VariableCategoryItem(var category: VariableCategory?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?) = ChipWrapper(context, this)
}
