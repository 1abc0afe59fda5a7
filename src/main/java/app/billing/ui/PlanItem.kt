package app.billing.ui

import ai.taldatec.app.features.billing.model.IAPOption
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache

/** A plan offered on the paywall; its card is an IapOptionDialog. */
class PlanItem : ComponentCache() {
    var option: IAPOption? = null

    override fun createBinding(context: Context, parent: ViewGroup?): IapOptionDialog = IapOptionDialog(context, this)
}
