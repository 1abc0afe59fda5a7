/*
 * Turns each value from a premium-screen flow into UI changes, and the constructor mode decides
 * how the value is read. Modes 0 and 1, and every mode other than 2, read it as an AuthResult.
 * Loading shows the thin top bar when plans are already listed, or resets the full-screen
 * ProgressView when none are. Errors go either to a dialog or to the inline ProgressView with a
 * retry button. Mode 0 covers purchase and SKU loading, mode 1 covers promo validation, and the
 * last branch covers redemption; each resets its own flow to AuthIdle after a final result. Mode 2
 * reads PurchaseEvent values and clears the billing manager's purchase state after an error or a
 * success.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.data.remote.api.responses.IAPVerifyPurchaseResponse
import ai.taldatec.app.data.remote.models.iap.PromoCode
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiResultHandler
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthIdle
import app.ui.errors.AuthLoading
import app.ui.errors.AuthResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.billing.ui.IapOptionDialog
import purchase.PurchaseEvent
import purchase.PurchaseSource
import ai.taldatec.app.libs.design.kotlin.ProgressView

/**
 * mode picks the branch in emit: 0, 1 and 2 each have their own branch, and any other value falls
 * into the redemption branch.
 */
class PremiumUiStateCollector(private val activity: PremiumActivity, private val mode: Int) :
    FlowCollector<Any?> {

    /**
     * Each branch casts the value without a check, so a value of the wrong type throws. Only mode
     * 2 lets a null value through, and it returns early on null.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // There is no null guard here: a null value or one that is not an AuthResult makes
                // the cast throw before any UI changes.
                val result = value as AuthResult<*>

                when (result) {
                    is AuthLoading -> {
                        // A non-empty plan list means plans are already on screen, so only the top
                        // bar fades in over 200 ms. A null or empty list resets the full-screen
                        // ProgressView instead.
                        if (!activity.viewModel.resultState.value.isNullOrEmpty()) {
                            activity.binding.progressHolder.progressBar.visibility = View.VISIBLE
                            activity.binding.progressHolder.progressBar.animate()
                                .alpha(1f)
                                .setDuration(200L)
                                .start()
                        } else {
                            ProgressView.reset(activity.binding.progressView)
                        }
                    }

                    is ApiErrorResult -> {
                        // The bar is set to GONE only in the end action, so the 200 ms fade
                        // finishes before layout drops it.
                        activity.binding.progressHolder.progressBar.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                            .start()

                        // With plans listed, the error appears in a dialog whose retry is
                        // PremiumActivityAction in mode 0. With no plans, the message replaces the
                        // full-screen progress content.
                        if (!activity.viewModel.resultState.value.isNullOrEmpty()) {
                            ApiResultHandler.showErrorDialog(
                                result,
                                activity,
                                PremiumActivityAction(
                                    activity,
                                    0
                                )
                            )
                        } else {
                            // The message is chosen in this order: the string resource id, then
                            // the raw message, then a fallback string resource. For example, a
                            // null messageResId with message "Timeout" shows "Timeout".
                            val message = result.messageResId?.let { activity.getString(it) }
                                ?: result.message
                                ?: activity.getString(2131951795)
                            // The loading views are hidden before the content is set, so the
                            // message and its button are not drawn over a spinner.
                            activity.binding.progressView.hideLoadingViews()
                            activity.binding.progressView.setContent(message)
                            // Retry in mode 0 calls refreshIapState(force = false).
                            activity.binding.progressView.setOnButtonClickListener(
                                PremiumClickHandler(
                                    activity,
                                    0
                                )
                            )
                        }

                        // Reset state
                        activity.viewModel.purchaseStateFlow.value = AuthIdle
                        // Both flows are reset after an error; the AuthIdle they then emit falls
                        // into the ignored case below.
                        activity.viewModel.skuFlow.value = AuthIdle
                    }

                    is ApiSuccessResult<*> -> {
                        // Success hides the full-screen ProgressView as well as fading out the top
                        // bar, so either loading look from the AuthLoading case is cleared.
                        activity.binding.progressView.hide()

                        activity.binding.progressHolder.progressBar.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                            .start()

                        // The billing manager is asked for existing purchases on every success in
                        // this branch, before the flows are reset.
                        activity.billingManager.queryExistingPurchases()

                        // Reset state
                        activity.viewModel.purchaseStateFlow.value = AuthIdle
                        activity.viewModel.skuFlow.value = AuthIdle
                    }

                    is AuthIdle -> Unit
                }
            }

            // Promo-code validation uses the same loading handling as mode 0. Its retries use mode
            // 1, and only validationFlowAlias is reset.
            1 -> {
                val result = value as AuthResult<*>

                when (result) {
                    is AuthLoading -> {
                        if (!activity.viewModel.resultState.value.isNullOrEmpty()) {
                            activity.binding.progressHolder.progressBar.visibility = View.VISIBLE
                            activity.binding.progressHolder.progressBar.animate()
                                .alpha(1f)
                                .setDuration(200L)
                                .start()
                        } else {
                            ProgressView.reset(activity.binding.progressView)
                        }
                    }

                    is ApiErrorResult -> {
                        // Both the dialog retry and the inline retry use mode 1, so a retry from
                        // the inline button calls validatePromo again.
                        if (!activity.viewModel.resultState.value.isNullOrEmpty()) {
                            ApiResultHandler.showErrorDialog(
                                result,
                                activity,
                                PremiumActivityAction(
                                    activity,
                                    1
                                )
                            )
                        } else {
                            val message = result.messageResId?.let { activity.getString(it) }
                                ?: result.message
                                ?: activity.getString(2131951795)
                            activity.binding.progressView.hideLoadingViews()
                            activity.binding.progressView.setContent(message)
                            activity.binding.progressView.setOnButtonClickListener(
                                PremiumClickHandler(
                                    activity,
                                    1
                                )
                            )
                        }

                        // The reset runs after either error path has updated the UI.
                        activity.viewModel.validationFlowAlias.value = AuthIdle
                    }

                    is ApiSuccessResult<*> -> {
                        activity.binding.progressView.hide()

                        activity.binding.progressHolder.progressBar.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                            .start()

                        // result.data may be null. In that case type is null and the code counts
                        // as a discount, so a missing preview still leads to a non-forced price
                        // refresh.
                        val promoCode = result.data as PromoCode?
                        val type = promoCode?.preview?.type
                        // Only a missing type or exactly "discount" counts as a discount. Any
                        // other string, including "Discount", takes the redemption path.
                        val isDiscount = type == null || type == "discount"
                        // The view model posts the code from the IO thread, which may land after
                        // this; set here, the refresh below prices the plans with it.
                        activity.viewModel.promoData.value = promoCode

                        // The reset comes after promoData is set, so the refresh below already
                        // sees the new code.
                        activity.viewModel.validationFlowAlias.value = AuthIdle

                        if (isDiscount) {
                            // The refresh is not forced here, in contrast to the forced refresh
                            // after a purchase update or a redemption.
                            activity.viewModel.refreshIapState(force = false)
                        } else {
                            val viewModel = activity.viewModel
                            // Redemption reads viewModel.promoCode, not the validated result. If
                            // it is null, nothing is launched and the screen is left with progress
                            // hidden.
                            val code = viewModel.promoCode
                            if (code != null) {
                                // The job is launched in viewModelScope, not in the collecting
                                // coroutine, so it keeps running if this collection is cancelled.
                                viewModel.viewModelScope.launch {
                                    redeemFlowCollector(viewModel, code)
                                }
                            }
                        }
                    }

                    is AuthIdle -> Unit
                }
            }

            2 -> {
                // A null event returns at once, which also skips the clearPurchaseState call at
                // the end.
                val event = value as PurchaseEvent? ?: return
                val result = event.result

                // outcome chooses between the purchase-update and restore handling; the result is
                // read from the same event in both.
                when (event.outcome) {
                    PurchaseSource.Update -> {
                        when (result) {
                            is AuthLoading -> {
                                // Unlike modes 0 and 1, update loading always shows the top bar,
                                // whatever the plan list holds.
                                activity.binding.progressHolder.progressBar.visibility = View.VISIBLE
                                activity.binding.progressHolder.progressBar.animate()
                                    .alpha(1f)
                                    .setDuration(200L)
                                    .start()

                                // The proceed button gets true while loading and false once an
                                // error or success arrives.
                                activity.binding.proceedButton.setViewsEnabledAndVisibleVarargs(true)
                            }

                            is ApiErrorResult -> {
                                activity.binding.progressHolder.progressBar.animate()
                                    .alpha(0f)
                                    .setDuration(200L)
                                    .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                                    .start()

                                activity.binding.proceedButton.setViewsEnabledAndVisibleVarargs(false)

                                // An error whose apiCode is "invalid_purchase_account_id" is not
                                // shown. Any other error opens a dialog, and its retry callback is
                                // given this same event.
                                if (result.apiCode != "invalid_purchase_account_id") {
                                    ApiResultHandler.showErrorDialog(
                                        result = result,
                                        context = activity,
                                        retry = PurchaseRetryCallback(activity, event),
                                    )
                                }
                            }

                            is ApiSuccessResult -> {
                                activity.binding.progressHolder.progressBar.animate()
                                    .alpha(0f)
                                    .setDuration(200L)
                                    .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                                    .start()

                                activity.binding.proceedButton.setViewsEnabledAndVisibleVarargs(false)

                                // The refresh after a successful update is forced, whereas promo
                                // validation uses a non-forced one.
                                activity.viewModel.refreshIapState(force = true)
                            }

                            is AuthIdle -> Unit
                        }
                    }

                    // A restore changes the UI only on a success that carries a conflict. Loading
                    // and errors are ignored, though an error still clears state below.
                    PurchaseSource.Restore -> {
                        when (result) {
                            is AuthLoading -> Unit
                            is ApiErrorResult -> Unit

                            is ApiSuccessResult -> {
                                val data = result.data as IAPVerifyPurchaseResponse?
                                if (data != null) {
                                    val conflict = data.conflict
                                    if (conflict != null) {
                                        val plans = activity.viewModel.resultState.value
                                        if (plans != null) {
                                            // The conflict is matched by subscription term id when
                                            // its type is exactly "subscription", and by in-app
                                            // product id otherwise. find returns the first plan
                                            // that matches.
                                            val planItem = plans.find { plan ->
                                                if (conflict.type == "subscription") {
                                                    conflict.info?.subscriptionTermId == plan.option?.subscriptionTerm?.id
                                                } else {
                                                    conflict.info?.inAppProductId == plan.option?.inAppProduct?.id
                                                }
                                            }
                                            if (planItem != null) {
                                                // The binding is cast to IapOptionDialog?; a null
                                                // leaves the plan card unchanged.
                                                val optionView = planItem.getOrCreateBinding() as IapOptionDialog?
                                                if (optionView != null) {
                                                    // Mark the conflicting plan as unavailable and show the conflict message
                                                    val message = conflict.message
                                                    optionView.isBound = false
                                                    val optionBinding = optionView.binding
                                                    optionBinding.card.isClickable = false
                                                    // The checked state is read before unchecking, so
                                                    // the analytics listener below receives the value
                                                    // from before the conflict.
                                                    val isChecked = optionBinding.checkBox.isChecked
                                                    val checkBox = optionBinding.checkBox
                                                    checkBox.isChecked = false
                                                    // The check box is set to INVISIBLE rather than
                                                    // GONE, so it still takes up its space and the card
                                                    // layout does not shift.
                                                    checkBox.visibility = View.INVISIBLE
                                                    // The 2 dp stroke is converted with the system
                                                    // display metrics and truncated, so 2 dp at density
                                                    // 2.0 gives 4 px.
                                                    val strokeWidth = TypedValue.applyDimension(
                                                        TypedValue.COMPLEX_UNIT_DIP,
                                                        2f,
                                                        Resources.getSystem().displayMetrics
                                                    ).toInt()
                                                    val card = optionBinding.card
                                                    card.strokeWidth = strokeWidth
                                                    val strokeColor = TypedValue()
                                                    // Stroke and background colours are resolved from
                                                    // theme attributes of the option view's context2.
                                                    // With resolveRefs true, references are followed to
                                                    // the final value in data.
                                                    optionView.context2.theme
                                                        .resolveAttribute(2130968845, strokeColor, true)
                                                    card.setStrokeColor(strokeColor.data)
                                                    val backgroundColor = TypedValue()
                                                    optionView.context2.theme
                                                        .resolveAttribute(2130968846, backgroundColor, true)
                                                    card.setCardBackgroundColor(backgroundColor.data)
                                                    val conflictMessage = optionBinding.captionText
                                                    conflictMessage.text = message
                                                    // The caption is hidden when the conflict message is
                                                    // null or blank, and shown otherwise.
                                                    conflictMessage.visibility =
                                                        if (conflictMessage.text.isNullOrBlank()) View.GONE else View.VISIBLE

                                                    // The listener is optional. When it is set, it
                                                    // receives the option view and the checked state
                                                    // from before the reset.
                                                    optionView.analyticsListener?.invoke(
                                                        optionView,
                                                        isChecked
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            is AuthIdle -> Unit
                        }
                    }
                }

                // Clear purchase state once a result is handled: clearing a loading or idle state
                // could overwrite a result the billing thread set meanwhile.
                if (result is ApiErrorResult || result is ApiSuccessResult) activity.billingManager.clearPurchaseState(event.outcome)
            }

            else -> {
                // Redemption results: loading works as in modes 0 and 1, and every error goes to a
                // dialog with PremiumActivityAction in mode 2, whether or not plans are listed.
                val result = value as AuthResult<*>

                when (result) {
                    is AuthLoading -> {
                        if (!activity.viewModel.resultState.value.isNullOrEmpty()) {
                            activity.binding.progressHolder.progressBar.visibility = View.VISIBLE
                            activity.binding.progressHolder.progressBar.animate()
                                .alpha(1f)
                                .setDuration(200L)
                                .start()
                        } else {
                            ProgressView.reset(activity.binding.progressView)
                        }
                    }

                    is ApiErrorResult -> {
                        ApiResultHandler.showErrorDialog(
                            result,
                            activity,
                            PremiumActivityAction(
                                activity,
                                2
                            )
                        )

                        // On error only redeemFlow is reset; the progress bar and proceed button
                        // are left as they were.
                        activity.viewModel.redeemFlow.value = AuthIdle
                    }

                    is ApiSuccessResult<*> -> {
                        activity.binding.progressHolder.progressBar.animate()
                            .alpha(0f)
                            .setDuration(200L)
                            .withEndAction { activity.binding.progressHolder.progressBar.visibility = View.GONE }
                            .start()

                        // The proceed button gets false here, matching the purchase-update success
                        // in mode 2.
                        activity.binding.proceedButton.setViewsEnabledAndVisibleVarargs(false)

                        // Success forces an IAP refresh, the same as after a purchase update,
                        // before redeemFlow returns to AuthIdle.
                        activity.viewModel.refreshIapState(force = true)
                        activity.viewModel.redeemFlow.value = AuthIdle
                    }

                    is AuthIdle -> Unit
                }
            }
        }
    }
}
