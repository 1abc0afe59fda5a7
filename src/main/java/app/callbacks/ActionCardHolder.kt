/*
 * Builds a view holder that shows a chip for each quick action type above a set of cards, and
 * sends chip taps to a HomeActionHandler. The public constructor inflates the layout through
 * inflateBinding, and the private one takes a binding that is already built. Initialisation stores
 * the binding and the actions, renders the chips, and then wires the sys-monitor card to
 * ShortcutClickListener kind 4, which opens SysMonitorActivity. renderActions can be called again
 * with new data and rebuilds the chip group from scratch each time. The setting store and the
 * analytics tracker are fetched lazily through EntryPointFetcher.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.ui.home.HomeActionHandler
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.ComponentCache
import app.ui.input.EventViewHolder
import ai.taldatec.core.model.action.ActionType
import app.ui.binding.ActionCardsBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView

class ActionCardHolder private constructor(context: Context, binding: ActionCardsBinding, actions: QuickActionsDataHolder?) : EventViewHolder(context, binding.root, -2, true) {

    val binding: ActionCardsBinding
    /**
     * Each chip's listener reads this when the chip is tapped, so setting it after construction
     * still reaches chips built during init. While it is null, taps do nothing.
     */
    var homeFragment: HomeActionHandler? = null
    var actions: QuickActionsDataHolder?

    val settingStore by lazy(EntryPointFetcher(this, 0))
    private val appEventLogger by lazy(EntryPointFetcher(this, 1))

    init {
        // The binding has to be assigned before renderActions runs, because that method clears
        // binding.chipGroup.
        this.binding = binding
        this.actions = actions
        this.renderActions(actions)
        binding.sysMonitorCard.setOnClickListener(ShortcutClickListener(context, 4))
    }

    private companion object {
        @JvmStatic
        fun inflateBinding(context: Context, parent: ViewGroup?): ActionCardsBinding {
            val root = LayoutInflater.from(context).inflate(R.layout.view_action_cards, parent, false)
            // If an ID is absent, this throws NullPointerException naming the resource. So the
            // layout must contain every ID looked up below, including the views whose result is
            // dropped.
            fun <T : View> View.findRequiredView(id: Int): T =
                findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
            // Views that are only checked for presence, not kept in the binding
            root.findRequiredView<MaterialCardView>(R.id.card)
            root.findRequiredView<MaterialCardView>(R.id.second_card)
            val chipGroup = root.findRequiredView<ChipGroup>(R.id.container)
            root.findRequiredView<MaterialTextView>(R.id.card_first_title)
            root.findRequiredView<MaterialTextView>(R.id.card_second_title)
            root.findRequiredView<MaterialCardView>(R.id.third_card)
            val layout = root.findRequiredView<LinearLayout>(R.id.card_layout)
            val firstText = root.findRequiredView<MaterialTextView>(R.id.card_first_text)
            val secondText = root.findRequiredView<MaterialTextView>(R.id.card_second_text)
            root.findRequiredView<MaterialTextView>(R.id.card_third_title)
            val thirdText = root.findRequiredView<MaterialTextView>(R.id.card_third_text)
            val fourthText = root.findRequiredView<MaterialTextView>(R.id.card_fourth_text)
            val fifthText = root.findRequiredView<MaterialTextView>(R.id.card_fifth_text)
            val sysMonitorCard = root.findRequiredView<MaterialCardView>(R.id.sys_monitor_card)
            // The cast needs the layout's root view to be a LinearLayout.
            return ActionCardsBinding(
                root as LinearLayout,
                chipGroup,
                layout,
                firstText,
                secondText,
                thirdText,
                fourthText,
                fifthText,
                sysMonitorCard)
        }
    }

    constructor(context: Context, actions: QuickActionsDataHolder?, parent: ViewGroup?) : this(context, inflateBinding(context, parent), actions)

    fun renderActions(actions: QuickActionsDataHolder?) {
        this.actions = actions
        // Clearing first makes a repeated call replace the chips rather than append to them. Null
        // actions or null actionTypes leave the group empty.
        this.binding.chipGroup.removeAllViews()
        val actionTypes = this.actions?.actionTypes
        if (actionTypes != null) {
            val it = actionTypes.iterator()
            while (it.hasNext()) {
                val dashboardActionDataHolder = DashboardActionDataHolder(it.next() as ActionType?)
                // When ComponentCache.ensureBinding returns null, that action gets no chip. The
                // other chips are appended in the iterator's order.
                val chipView = ComponentCache.ensureBinding(dashboardActionDataHolder, context2) as ChipView?
                if (chipView != null) {
                    val chipGroup = this.binding.chipGroup
                    chipGroup.addView(chipView.view, chipGroup.childCount)
                    // The picked chip's action type goes to the home's action handler.
                    chipView.listener = { _, type -> homeFragment?.invoke(type as ActionType?) }
                }
            }
        }
    }
}
