/*
 * Rebuilds the sheet's flow action card from the channel's flows that have no group or belong to
 * one of the sheet's groups. With no such flow the card is hidden. Otherwise its visibility
 * follows hideActions together with hasNonDefaultGroup. When several flows remain, each gets a
 * tonal button labelled with its group's status text.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import app.contacts.picker.ClickHandler
import kotlinx.coroutines.CoroutineScope

class RefreshFlowCardsContinuation(
    private val fragment: RecipientSelectionSheet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

            // A flow with a null group passes the filter for any set of groups.
            val flows = fragment.coreDataPort.value.getChannelFlows(fragment.channel.id, 1)
                .filter { flow ->
                    flow.group == null || flow.group in fragment.groups.map { it.id }
                }

            if (flows.isNotEmpty()) {
                val rootBinding = fragment.binding
                val hasCustomGroup = fragment.hideActions && fragment.hasNonDefaultGroup()
                rootBinding.actionCard.isVisible = hasCustomGroup
                (rootBinding.actionCard as ExpandableActionCard).setActionOnly(flows.size == 1)
                rootBinding.actionContainer.removeAllViews()
                if (flows.size > 1) {
                    flows.forEach { flow ->
                        val group = fragment.groups.find { it.id == flow.group } ?: return@forEach
                        val button = fragment.layoutInflater.inflate(
                            R.layout.button_action_tonal,
                            null,
                            false
                        ) as MaterialButton
                        button.text =
                            fragment.getRowFormatter()
                                .getStatusText(fragment.requireContext(), group.id)
                        button.setOnClickListener(ClickHandler(16, fragment, flow))
                        fragment.binding.actionContainer.addView(
                            button,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            } else {
                fragment.binding.actionCard.isGone = true
            }
        return
    }
}
