/*
 * Runs onDone at once when kind is 0 and the fragment has no action items yet. Otherwise it routes
 * through the premium gate for multi actions, passing a kind 1 copy of itself and a lambda that
 * calls onDone. Any nonzero kind records the search term and then calls onDone.
 */
package ai.taldatec.app.ui.schedule.fragments

import app.paywall.ActionStyle

class MultiActionsCallback(private val fragment: ScheduleActionsFragment,
                           private val onDone: () -> Any?,
                           private val kind: Int):
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (fragment.viewModel.actionItems.value.isNullOrEmpty()) {
                    onDone.invoke()
                } else {
                    // Several actions in one schedule need premium access
                    fragment.premiumAccessManager.gateFeature(
                        "multi_actions",
                        fragment.requireContext(),
                        ActionStyle.DEFAULT,
                        MultiActionsCallback(fragment, onDone, 1),
                        { onDone() }
                    )
                }
            }
            else -> {
                // A null schedule view model skips the term, but onDone below still runs.
                fragment.getScheduleViewModel()?.addSearchTerm("multi_actions")
                onDone.invoke()
            }
        }
    }
}
