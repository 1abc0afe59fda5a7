package di

import ai.taldatec.core.model.label.LabelCategory
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache

/** A label category shown as a chip of the labels screen. */
class LabelItem(var category: LabelCategory?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?) = LabelChipView(context, this)
}
