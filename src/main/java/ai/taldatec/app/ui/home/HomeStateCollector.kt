package ai.taldatec.app.ui.home

import ai.taldatec.app.data.remote.api.responses.IAPPromotionsResponse
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.ui.account.SignInActivity
import android.content.Intent
import android.view.View
import app.dialog.DialogHelper
import kotlinx.coroutines.flow.FlowCollector
import loading.LoadingHelper
import purchase.HomeAction
import purchase.HomeEvent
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
                activity.renderUiState(uiState)
            }
            1 -> {
                // Kinds 1 and 2 behave identically: success toasts the message, opens
                // SignInActivity and finishes this activity. A null message toasts an empty
                // string.
                val state = value as AuthResult<*>
                if (state is AuthLoading) {
                    LoadingHelper.show(activity.loadingDialog)
                } else if (state is ApiSuccessResult) {
                    LoadingHelper.hide(activity.loadingDialog)
                    DialogHelper.showToast(activity, state.message ?: "")
                    val intent = Intent(activity, SignInActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (state is ApiErrorResult) {
                    LoadingHelper.hide(activity.loadingDialog)
                    DialogHelper.showToast(activity, state.message ?: "")
                }
            }
            2 -> {
                val state = value as AuthResult<*>
                if (state is AuthLoading) {
                    LoadingHelper.show(activity.loadingDialog)
                } else if (state is ApiSuccessResult) {
                    LoadingHelper.hide(activity.loadingDialog)
                    DialogHelper.showToast(activity, state.message ?: "")
                    val intent = Intent(activity, SignInActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()
                } else if (state is ApiErrorResult) {
                    LoadingHelper.hide(activity.loadingDialog)
                    DialogHelper.showToast(activity, state.message ?: "")
                }
            }
            3 -> {
                val state = value as AuthResult<*>
                if (state is AuthLoading) {
                } else if (state is ApiSuccessResult) {
                    // Without an adapter nothing changes, and promotionsState keeps its success
                    // value.
                    if (activity.homeAdapter != null) {
                        val adapter = activity.homeAdapter!!
                        val response = state.data as IAPPromotionsResponse?
                        val promotions = response?.promotions
                        // Keeps the first promotion whose isMain is true; a null response or no
                        // match sets null.
                        adapter.promotion = promotions?.firstOrNull { promotion: Promotion -> promotion.isMain == true }
                        // Refresh the row whose item id is -3
                        val index = adapter.items.indexOf(-3)
                        // indexOf gives -1 when no item equals -3, so no row is refreshed.
                        if (index >= 0) {
                            adapter.notifyItemChanged(index)
                        }
                        // Reset state
                        activity.viewModel.promotionsState.value = AuthIdle
                    }
                } else if (state is ApiErrorResult) {
                    // Reset state
                    activity.viewModel.promotionsState.value = AuthIdle
                }
            }
            4 -> {
                // A null event skips everything, including clearPurchaseState.
                val event = value as HomeEvent?
                if (event != null) {
                    // Silent actions leave the UI unchanged for every state.
                    if (event.action is HomeAction.Silent) {
                        if (event.state is ApiSuccessResult) {
                        } else if (event.state is ApiErrorResult) {
                        } else if (event.state is AuthLoading) {
                        }
                    }
                    else if (event.action is HomeAction.WithProgress) {
                        if (event.state is AuthLoading) {
                            val progressBar = activity.binding.content.loadingLayout.b
                            progressBar.visibility = View.VISIBLE
                            // Fades in over 200 ms; visibility is set first so the fade can show.
                            progressBar.animate()
                                .alpha(1f)
                                .setDuration(200)
                                .start()
                        } else if (event.state is ApiSuccessResult) {
                            val progressBar = activity.binding.content.loadingLayout.b
                            // Success and error both fade the bar out over 200 ms before the end
                            // action runs.
                            progressBar.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(com.facebook.internal.b_2(progressBar, 9))
                                .start()
                        } else if (event.state is ApiErrorResult) {
                            val progressBar = activity.binding.content.loadingLayout.b
                            progressBar.animate()
                                .alpha(0f)
                                .setDuration(200)
                                .withEndAction(com.facebook.internal.b_2(progressBar, 9))
                                .start()
                        }
                    }
                    // Runs for every non-null event, whatever its action or state.
                    val billingManager = activity.billingManager
                    billingManager.clearPurchaseState(event.action)
                }
            }
            else -> {
                // Kind 5 and any other kind land here; both outcomes reset secondaryState to
                // AuthIdle, and loading is ignored.
                val state = value as AuthResult<*>
                if (state is AuthLoading) {
                } else if (state is ApiSuccessResult || state is ApiErrorResult) {
                    val secondaryState = activity.viewModel.secondaryState
                    secondaryState.value = AuthIdle
                }
            }
        }
    }
}
