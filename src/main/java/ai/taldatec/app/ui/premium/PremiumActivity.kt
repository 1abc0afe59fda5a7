/*
 * Runs the paywall screen, which lists plan cards, promo chips and the benefits of the selected
 * plan, with a subscribe button. onCreate inflates the layout and registers the activity as a
 * billing observer. It then binds the view model's LiveData and flows to views and logs a
 * paywall-shown event. Last, it clears the item and result lists and starts either promo
 * validation or an IAP state refresh, chosen by the promotion extra. Picking an option drives
 * updateButton, updateDescription and showBenefits in turn. Purchase results reach
 * onPurchasesUpdated until onDestroy unregisters the observer.
 */
package ai.taldatec.app.ui.premium

import ai.taldatec.app.R
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.remote.api.ApiLinks.localeUrl
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.data.remote.models.iap.Entitlement
import ai.taldatec.app.data.remote.models.iap.Promotion
import ai.taldatec.app.features.billing.data.BillingManager
import ai.taldatec.app.features.billing.data.BillingObserver
import ai.taldatec.app.features.billing.model.IAPOption
import ai.taldatec.app.features.billing.model.IAPOptionExt
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.app.module.appevent.data.AppEventParams
import ai.taldatec.app.ui.account.HiltInjectedActivity

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.billing.ui.PlanItem
import app.billing.ui.IapStatusDataHolder
import app.billing.ui.IapOptionDialog
import ai.taldatec.app.databinding.ItemBenefitBinding
import ai.taldatec.app.databinding.PremiumBinding
import analytics.trackEvent
import pricing.describeOption
import R.linkifyPlaceholders
import app.ui.errors.ApiSuccessResult
import app.ui.errors.AuthLoading
import app.ui.BaseActivity
import app.ui.ComponentCache

@AndroidEntryPoint
class PremiumActivity : HiltInjectedActivity(1), BillingObserver {

    @Inject
    lateinit var billingManager: BillingManager

    val viewModel: PremiumViewModel by viewModels()

    /**
     * Assigned in onCreate; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumBinding

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var subscriptionManager: SubscriptionManager

    /* ---------------- lifecycle ---------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first, because Hilt injects the lateinit managers during this call and the
        // lines below use them.
        super.onCreate(savedInstanceState)

        binding = PremiumBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        BaseActivity.applyMargins(this, binding.benefits)

        // Stays hidden until showBenefits has filled the benefits container.
        binding.seeBenefitsButton.visibility = View.GONE

        binding.seeBenefitsButton.setOnClickListener {
            // Scrolls to the benefits container's top offset within the scroll view.
            binding.scrollView.smoothScrollTo(0, binding.benefits.top)
        }

        // Paired with unregisterObserver in onDestroy, so billing callbacks stop once the activity
        // is gone.
        billingManager.registerObserver(this)

        // The plans and promo chips follow the view model; the state of each request (load, promo
        // validation, purchase verification, redeem) goes to PremiumUiStateCollector.
        viewModel.iapInfoState.observe(this, PremiumUpdateCallback(this, PremiumUpdateCallback.MAIN))
        viewModel.promoState.observe(this, PremiumUpdateCallback(this, PremiumUpdateCallback.SUCCESS))
        lifecycleScope.launch { collectPremiumLifecycle(this@PremiumActivity, viewModel.purchaseStateFlow, this@PremiumActivity) }
        lifecycleScope.launch { startedStateWatcher(this@PremiumActivity, viewModel.validationFlowAlias, this@PremiumActivity) }
        lifecycleScope.launch { startedFlowWatcher(this@PremiumActivity, billingManager.purchaseState, this@PremiumActivity) }
        lifecycleScope.launch { startedStateForwarder(this@PremiumActivity, viewModel.redeemFlow, this@PremiumActivity) }

        // With no promotion extra, has_promo is false, promo_id is 0 and promo_applies_to is
        // empty; a null user logs both user flags as false.
        appEventLogger.trackEvent(AppEvent.PaywallShown, AppEventParams.Builder().apply {
            put("entry_point", entryPoint)
            put("has_promo", promotion != null)
            put("promo_id", promotion?.id ?: 0L)
            put("promo_applies_to", promotion?.appliesTo.orEmpty())
            put("is_guest", currentUser?.isGuest == true)
            put("verification_required", currentUser?.verificationRequired == true)
        }.build())

        // Each emission rebuilds the cards from scratch; without removeAllViews, every new list
        // would be appended under the old cards.
        viewModel.itemsState.observe(this) { options ->
            binding.options.removeAllViews()
            options.forEach { addCard(it) }
        }

        viewModel.selectedOption.observe(this) { applySelectedOption(it) }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The button is disabled only while the purchase result is AuthLoading, so a null
                // state or null result leaves it enabled.
                billingManager.purchaseState.collect { isPurchasing ->
                    binding.subscribe.isEnabled = isPurchasing?.result !is AuthLoading
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The progress overlay shows only while validation is in the AuthLoading state.
                viewModel.validationFlowAlias.collect { isLoading ->
                    binding.progress.root.isVisible = isLoading is AuthLoading
                }
            }
        }

        // Visibility and text of this chip come from two separate observers of the same
        // promoState; a null promotion hides the chip and clears its text.
        viewModel.promoState.observe(this) { promotion ->
            binding.promoCodeChip.isVisible = promotion != null
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only success results that carry a non-empty message raise a toast; loading and
                // other results show nothing here.
                viewModel.redeemState.collect { state ->
                    val message = (state as? ApiSuccessResult<*>)?.message
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(this@PremiumActivity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        viewModel.promoState.observe(this) { promotion ->
            binding.promoCodeChip.text = promotion?.code
        }
        // Reset local state
        viewModel.itemsData.value = ArrayList()
        // Both lists are emptied before the load below, so stale plans from an earlier state are
        // not shown.
        viewModel.resultData.value = ArrayList()
        val promotionExtra = promotion
        if (promotionExtra != null) {
            // A promotion whose appliesTo is "promo_code" and that carries a code is checked
            // through validatePromo. Any other promotion, such as one with a different appliesTo,
            // is stored in purchaseData, and the IAP state is then refreshed without forcing.
            if (promotionExtra.appliesTo == "promo_code" && promotionExtra.promoCode != null) {
                viewModel.promoCode = promotionExtra.promoCode?.code

                viewModel.validatePromo()
            } else {
                viewModel.purchaseData.value = promotionExtra
                viewModel.refreshIapState(force = false)
            }
        } else {
            viewModel.refreshIapState(force = false)
        }
        // Fills the terms text's placeholders with the locale-specific terms and privacy URLs.
        binding.terms.linkifyPlaceholders(
            "/terms-and-conditions".localeUrl(this),
            "/privacy-policy".localeUrl(this)
        )

        binding.subscribe.setOnClickListener(PremiumClickListener(this, PremiumClickListener.CONTINUE))
        // The apply chip asks for a code (its answer goes to PremiumUpdateCallback.APPLY); the
        // applied code's chip clears it.
        binding.applyPromoChip.setOnClickListener(PremiumClickListener(this, PremiumClickListener.UPDATE))
        binding.promoChip.setOnCloseIconClickListener(PremiumClickListener(this, PremiumClickListener.APPLY_PROMO))

        binding.iapHint2.setOnClickListener {
            // Asks the billing manager to query purchases the account already owns.
            billingManager.queryExistingPurchases()
        }

        binding.promoCodeChip.setOnCloseIconClickListener {
            // The promo code is set to an empty string and validation is run again.
            viewModel.promoCode = ""
            viewModel.validatePromo()
        }
    }

    /**
     * Read from the intent on every access; the value is null when the extra is absent.
     */
    val promotion: Promotion?
        get() = intent.getParcelableExtra("EXTRA_PROMOTION")

    /**
     * Fetched from userManager on each access, not cached.
     */
    val currentUser: User?
        get() = userManager.getUser()

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no callback reaches a destroyed activity.
        billingManager.unregisterObserver(this)
        super.onDestroy()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach {
                    it.products.toString()
                }
            }

            // A cancel logs only the response code and shows a short toast.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                appEventLogger.trackEvent(AppEvent.CheckoutCanceled, AppEventParams.Builder().apply {
                    put("entry_point", entryPoint)
                    put("response_code", billingResult.responseCode)
                }.build())
                Toast.makeText(
                    this,
                    "Purchase canceled",
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {
                // Any other code logs the response code with the debug message and shows that
                // message in a long toast.
                appEventLogger.trackEvent(AppEvent.CheckoutFailed, AppEventParams.Builder().apply {
                    put("entry_point", entryPoint)
                    put("response_code", billingResult.responseCode)
                    put("debug", billingResult.debugMessage)
                }.build())
                Toast.makeText(
                    this,
                    "Purchase failed: ${billingResult.debugMessage}",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Replaces the benefit rows with one inflated row per entitlement. It reveals the see-benefits
     * button even when the list is empty.
     */
    fun showBenefits(benefits: List<Entitlement>) {
        binding.benefits.removeAllViews()
        binding.seeBenefitsButton.isVisible = true
        for (entitlement in benefits) {
            val item = ItemBenefitBinding.inflate(layoutInflater)
            item.title.text = entitlement.name
            item.description.text = entitlement.description
            binding.benefits.addView(item.root)
        }
    }

    /**
     * Covers three cases. A trial gives "<trial text> - Annual". A paid option named Annual
     * costing $49.99 gives "<base> Annual - $49.99". No option gives the base text alone. The
     * description is then updated to match.
     */
    fun updateButton(option: IAPOption?) {
        val text = if (option != null && option.isTrial) {
            getString(R.string.start_free_trial) + " - " + option.name
        } else if (option != null) {
            getString(R.string.paywall_cta_base) + " " + option.name + " - " + option.formattedPrice
        } else {
            getString(R.string.paywall_cta_base)
        }
        binding.subscribe.text = text
        updateDescription(option)
    }

    /**
     * A null option sets null text, which TextView stores as empty, so the description view is
     * hidden.
     */
    fun updateDescription(option: IAPOption?) {
        val s = option?.let { describeOption(this, it) }
        binding.description.text = s
        binding.description.isVisible = binding.description.text.isNotEmpty()
    }

    /**
     * Marks the cached option view selected if one exists. The button and benefits change only
     * when the plan item carries an option.
     */
    fun applySelectedOption(data: PlanItem) {
        val dialog = ComponentCache.getOrCreateBinding(data, null) as IapOptionDialog?
        dialog?.setSelected(true)
        data.option?.let {
            updateButton(it)
            showBenefits(with(IAPOptionExt) { it.benefits() })
        }
    }

    /**
     * Gets or creates the cached view holder for the item and appends its itemView to the options
     * container.
     */
    fun addCard(statusDataHolder: IapStatusDataHolder) {
        val c = ComponentCache.ensureBinding(statusDataHolder, this)
        val binding = c?.itemView
        this.binding.options.addView(binding)
    }

    /**
     * Uses the entry-point extra when present. Without it, the value is "promotion" if a promotion
     * extra exists, otherwise "unknown".
     */
    val entryPoint: String
        get() = intent.getStringExtra("EXTRA_PREMIUM_ENTRY_POINT") ?: if (promotion != null) "promotion" else "unknown"

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

}
