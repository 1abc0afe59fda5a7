/*
 * Handles the edit and save buttons of a label row. Each click fetches the premium access manager
 * from the Hilt application component and calls showFeatureLabels with a LabelEditToggle for the
 * same holder as the callback. Action 0 passes toggle action 0, which opens editing; any other
 * value passes 1, which saves.
 */
package labels.ui

import android.content.Context
import android.view.View
import dagger.hilt.android.EntryPointAccessors
import app.ui.selection.PremiumEntryPoint
import app.automation.showFeatureLabels

class PremiumGateClickListener(
    private val context: Context,
    private val holder: LabelViewHolder,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val applicationContext = context.applicationContext
                EntryPointAccessors.fromApplication(applicationContext, PremiumEntryPoint::class.java)
                        .premiumAccessManager().showFeatureLabels(context, callback = LabelEditToggle(holder, 0))
            }
            else -> {
                val applicationContext = context.applicationContext
                EntryPointAccessors.fromApplication(applicationContext, PremiumEntryPoint::class.java)
                        .premiumAccessManager().showFeatureLabels(context, callback = LabelEditToggle(holder, 1))
            }
        }
    }
}
