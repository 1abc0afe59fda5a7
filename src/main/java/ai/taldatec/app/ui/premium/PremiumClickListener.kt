/*
 * Handles taps on the premium screen, with one listener instance per tap kind, picked by the
 * action code passed to the constructor. Scrolling reads the activity's binding. Continue and
 * update first stop guests and unverified users with a bottom sheet. Continue then finds the
 * checked plan card, logs a checkout event and starts the purchase in the view model's scope.
 * Update opens an input dialog whose result goes to PremiumUpdateCallback. Any other code resets
 * the promo state and refreshes the purchase options.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.R
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import analytics.trackEvent
import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.dialog.showBottomSheetDialogDefaults
import app.dialog.NavigationClickListener
import app.dialog.DialogBuilder
import app.ui.ComponentCache
import app.billing.ui.IapOptionDialog

/**
 * The action code is fixed for the listener's lifetime, so each button needs its own instance
 * built with one of the companion constants.
 */
class PremiumClickListener(private val activity: PremiumActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            SCROLL_TO_TOP -> {
                (activity.binding.scrollView as ScrollView).smoothScrollTo(0, activity.binding.cardView.top)
            }
            CONTINUE -> {
                activity.apply {
                    // apply is inline, so the return below exits onClick itself, not only the
                    // lambda, and nothing after the guard runs.
                    if (currentUser?.isGuest == true) {
                        showBottomSheetDialogDefaults(
                            context = this,
                            title = getString(R.string.login_to_continue),
                            message = getString(R.string.login_to_continue_message),
                            btnPrimaryLabel = getString(R.string.login),
                            actionA = NavigationClickListener(
                                this,
                                1
                            ),
                            btnSecondaryLabel = getString(R.string.get_back),
                        )
                        return
                    }
                    // Checked only after the guest check, so a guest who also needs verification
                    // sees just the login sheet.
                    if (currentUser?.verificationRequired == true) {
                        showBottomSheetDialogDefaults(
                            context = this,
                            title = getString(R.string.email_is_not_verified),
                            message = getString(R.string.email_is_not_verified_message),
                            btnPrimaryLabel = getString(R.string.verify_email),
                            actionA = NavigationClickListener(
                                this,
                                0
                            ),
                            btnSecondaryLabel = getString(R.string.get_back),
                        )
                        return
                    }
                    // The selected plan is the one whose option view is checked
                    val selected = viewModel.resultState.value?.firstOrNull {
                        // A plan with no binding, or with an unchecked box, is skipped; if no plan
                        // is checked, the elvis return ends the click with no event and no
                        // purchase.
                        val holder = ComponentCache.getOrCreateBinding(it) as IapOptionDialog?
                        holder?.binding?.checkBox?.isChecked == true
                    }?.option ?: return
                    // Example: subscriptionTerm null and basePlanId "" gives "one_time", while a
                    // non-blank basePlanId alone gives "subscription".
                    val productType = when {
                        selected.subscriptionTerm != null -> "subscription"
                        selected.basePlanId.isNullOrBlank().not() -> "subscription"
                        else -> "one_time"
                    }
                    appEventLogger.trackEvent(
                        AppEvent.BeginCheckout,
                        AppEventParams.Builder().apply {
                            put("entry_point", entryPoint)
                            put("product_id", selected.productId)
                            put("product_type", productType)
                            // Missing values are sent as an empty string or zero, so every key is
                            // present in each event.
                            put("base_plan", selected.basePlanId ?: "")
                            put("offer_id", selected.offerId ?: "")
                            put("is_trial", selected.isTrial)
                            put("trial_days", selected.trialDays ?: 0)
                            put("currency", selected.currencyCode ?: "")
                            put("price_micros", selected.finalPriceMicros ?: 0L)
                            put("discount_pct", selected.discountPercent ?: 0)
                            put("promo_code", selected.promoCode ?: "")
                        }.build()
                    )
                    // The view model is held in a local and passed to purchaseRunner; running it
                    // in viewModelScope ties the coroutine to the view model's lifetime, not to
                    // this click.
                    val premiumViewModel = viewModel
                    premiumViewModel.viewModelScope.launch {
                        purchaseRunner(premiumViewModel, activity, selected)
                    }
                }
            }
            UPDATE -> {
                activity.apply {
                    if (currentUser?.isGuest == true) {
                        showBottomSheetDialogDefaults(
                            context = this,
                            title = getString(R.string.login_to_continue),
                            message = getString(R.string.login_to_continue_message),
                            btnPrimaryLabel = getString(R.string.login),
                            actionA = NavigationClickListener(
                                this,
                                1
                            ),
                            btnSecondaryLabel = getString(R.string.get_back),
                        )
                        return
                    }
                    if (currentUser?.verificationRequired == true) {
                        showBottomSheetDialogDefaults(
                            context = this,
                            title = getString(R.string.email_is_not_verified),
                            message = getString(R.string.email_is_not_verified_message),
                            btnPrimaryLabel = getString(R.string.verify_email),
                            actionA = NavigationClickListener(
                                this,
                                0
                            ),
                            btnSecondaryLabel = getString(R.string.get_back),
                        )
                        return
                    }
                    // The APPLY callback sends the dialog's text to bindApply, which only
                    // validates non-blank input.
                    DialogBuilder.inputDialog(
                        this,
                        getString(R.string.manage_subscription),
                        null,
                        getString(R.string.proceed),
                        PremiumUpdateCallback(this, PremiumUpdateCallback.APPLY),
                        null
                    ).show()
                }
            }
            else -> {
                // APPLY_PROMO and every other unlisted code land here: the promo code and promo
                // data are cleared before the options are refreshed with false.
                activity.viewModel.promoCode = null
                activity.viewModel.promoData.value = null
                activity.viewModel.refreshIapState(false)
            }
        }
    }

    companion object {
        const val SCROLL_TO_TOP = 0
        const val CONTINUE = 1
        const val UPDATE = 2
        const val APPLY_PROMO = 3
    }
}
