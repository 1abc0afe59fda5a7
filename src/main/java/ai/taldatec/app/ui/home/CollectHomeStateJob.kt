/*
 * Collects HomeUiStates.uiState without end, handing each emitted state through HomeStateCollector
 * kind 0 to activity.handleState.
 */
package ai.taldatec.app.ui.home

import state.HomeUiStates

class CollectHomeStateJob(private val activity: HomeActivity) {
    public suspend operator fun invoke() {
        val uiState = HomeUiStates.uiState
        uiState.collect(
            HomeStateCollector(
                0,
                activity
            )
        )
    }
}
