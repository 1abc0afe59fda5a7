package ai.taldatec.app.ui.home

import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.models.iap.Promotion
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import purchase.PurchaseEvent
import purchase.PurchaseSource
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult
import state.HomeUiState

/**
 * Collector for the Home screen flows; [kind] selects which flow's values are handled.
 */
class HomeStateCollector(private val kind: Int, private val activity: HomeActivity) :
    FlowCollector<Any?> {
    /**
     * Each kind casts value without checking, so pairing a kind with a flow of another element
     * type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val uiState = value as HomeUiState
                activity.handleState(uiState)
            }
            1, 2 -> {
                // Kinds 1 and 2 (logout and account deletion) behave identically: success toasts
                // the message, opens SignInActivity and finishes this activity.
                activity.onAccountClosed(value as AuthResult<*>)
            }
            3 -> {
                val state = value as AuthResult<*>
                if (state is ApiSuccessResult) {
                    // Without an adapter nothing changes, and filterStateFlow keeps its success
                    // value.
                    if (activity.feedAdapter != null) {
                        val adapter = activity.feedAdapter!!
                        val response = state.data as IAPPromotionsResponse?
                        val promotions = response?.promotions
                        // Keeps the first promotion whose isMain is true; a null response or no
                        // match sets null.
                        adapter.promo = promotions?.firstOrNull { promotion: Promotion -> promotion.isMain == true }
                        // Refresh the row whose item id is -3
                        val index = adapter.layoutTypes.indexOf(-3)
                        // indexOf gives -1 when no item equals -3, so no row is refreshed.
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                        // Reset state
                        activity.viewModel.filterStateFlow.value = AuthIdle
                    }
                } else if (state is ApiErrorResult) {
                    // Reset state
                    activity.viewModel.filterStateFlow.value = AuthIdle
                }
            }
            4 -> {
                // A null event skips everything, including clearPurchaseState.
                val event = value as PurchaseEvent?
                if (event != null) {
                    // A restore leaves the UI unchanged for every state; a purchase's update shows
                    // the progress bar while it is verified.
                    if (event.outcome == PurchaseSource.Update) {
                        if (event.result is AuthLoading) {
                            val progressBar = activity.binding.content.loadingBar
                            progressBar.visibility = View.VISIBLE
                            // Fades in over 200 ms; visibility is set first so the fade can show.
                            progressBar.animate()
                                .alpha(1f)
                                .setDuration(200)
                                .start()
                        } else if (event.result is ApiSuccessResult) {
                            val progressBar = activity.binding.content.loadingBar
                            // Success and error both fade the bar out over 200 ms before the end
                            // action runs.
                            progressBar.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction { progressBar.visibility = View.GONE }
                                .start()
                        } else if (event.result is ApiErrorResult) {
                            val progressBar = activity.binding.content.loadingBar
                            progressBar.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction { progressBar.visibility = View.GONE }
                                .start()
                        }
                    }
                    // Runs for every non-null event, whatever its action or state.
                    val billingManager = activity.billingManager
                    billingManager.clearPurchaseState(event.outcome)
                }
            }
            else -> {
                // Kind 5 and any other kind land here: the session refresh's result; both outcomes
                // reset its state to AuthIdle, and loading is ignored.
                val state = value as AuthResult<*>
                if (state is ApiSuccessResult || state is ApiErrorResult) {
                    activity.viewModel.clearSessionState()
                }
            }
        }
    }
}
