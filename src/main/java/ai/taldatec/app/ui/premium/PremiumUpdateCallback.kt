/*
 * Fills the premium screen from billing results and promo input, as a function object whose action
 * code selects how its single argument is cast and handled. The main path shows the title, the
 * premium user's benefits and status cards, then builds a card for each plan not yet subscribed
 * and preselects one. The promo paths set chip visibility from the view model's state. The apply
 * path stores non-blank input and asks the view model to validate it. All of this state lives on
 * the activity, its binding and its view model.
 */
package ai.taldatec.app.ui.premium

import app.billing.ui.PlanItem
import app.billing.ui.IapOptionDialog
import app.billing.ui.IapStatusDataHolder
import ai.taldatec.app.data.remote.models.iap.PromoCode
import ai.taldatec.app.features.billing.model.IAPInfo
import app.ui.ComponentCache
import android.view.View

class PremiumUpdateCallback(private val activity: PremiumActivity, private val action: Int) :
    (Any?) -> Unit {
    /**
     * The argument is cast with a nullable as, so a value of the wrong type throws
     * ClassCastException. SUCCESS and REMOVE are handled the same way, and APPLY shares the else
     * branch with any unknown code.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            MAIN -> {
                bindMain(p1 as IAPInfo?)
            }
            SUCCESS -> {
                bindPromo(p1 as PromoCode?)
            }
            REMOVE -> {
                bindPromo(p1 as PromoCode?)
            }
            else -> {
                bindApply(p1 as String?)
            }
        }
    }

    companion object {
        const val MAIN = 0
        const val SUCCESS = 1
        const val REMOVE = 2
        const val APPLY = 3
    }

    private fun bindMain(data: IAPInfo?) {
        data?.info?.let {
            activity.binding.titleText.text = it.title
            activity.binding.descriptionText.text = it.description
        }
        val allOptions = data?.options ?: emptyList()
        val subscribedItems = allOptions.filter { it.isSubscribed }
        // Status cards and benefits are built only when the user status reports isPremium true;
        // otherwise statusText visibility is left as it was.
        val manageStatus = activity.subscriptionManager.userStatus?.takeIf { it.isPremium == true }
        // Earlier items and benefit views are cleared first, so repeated MAIN results do not stack
        // duplicate cards.
        activity.viewModel.itemsData.value = mutableListOf()
        activity.binding.benefitsContainer.removeAllViews()

        manageStatus?.let { status ->
            val benefits = if (status.purchase?.isActive == true) {
                status.purchase?.inAppProduct?.entitlements.orEmpty()
            } else if (status.subscription?.isActive == true) {
                status.subscription?.subscriptionTerm?.subscriptionPlan?.entitlements.orEmpty()
            } else {
                emptyList()
            }
            activity.showBenefits(benefits)
            // Each holder is paired with the subscribed option whose product or term id matches;
            // with no match, the third argument is null.
            val iapData = status.purchase?.let {
                IapStatusDataHolder(
                    it,
                    null,
                    subscribedItems.firstOrNull { option ->
                        option.inAppProduct?.id == it.inAppProduct?.id
                    }
                )
            }
            val subscriptionCard = status.subscription?.let {
                IapStatusDataHolder(
                    null,
                    it,
                    subscribedItems.firstOrNull { option ->
                        option.subscriptionTerm?.id == it.subscriptionTerm?.id
                    }
                )
            }
            val purchaseActive = status.purchase?.isActive == true
            val manualGrant = status.purchase?.isManualGrant ?: status.subscription?.isManualGrant
            val subscriptionActive = status.subscription?.isActive == true
            activity.binding.statusText.visibility = if (iapData != null || subscriptionCard != null) View.VISIBLE else View.GONE
            // The active entry is added last. Example: both holders exist and the purchase is
            // active, so the subscription card goes first and the purchase card second. If neither
            // is active, the subscription card still goes first.
            when {
                iapData != null && purchaseActive -> {
                    if (subscriptionCard != null) {
                        activity.viewModel.addItem(subscriptionCard)
                        activity.addCard(subscriptionCard)
                    }
                    activity.viewModel.addItem(iapData)
                    activity.addCard(iapData)
                }
                subscriptionCard != null && subscriptionActive -> {
                    if (iapData != null) {
                        activity.viewModel.addItem(iapData)
                        activity.addCard(iapData)
                    }
                    activity.viewModel.addItem(subscriptionCard)
                    activity.addCard(subscriptionCard)
                }
                else -> {
                    if (subscriptionCard != null) {
                        activity.viewModel.addItem(subscriptionCard)
                        activity.addCard(subscriptionCard)
                    }
                    if (iapData != null) {
                        activity.viewModel.addItem(iapData)
                        activity.addCard(iapData)
                    }
                }
            }
        }
        // Only options not yet subscribed become selectable plans, and the continue button, promo
        // chips and savings text are shown only when at least one exists.
        val options = allOptions.filter { !it.isSubscribed }
        val isPremium = activity.subscriptionManager.userStatus?.isPremium == true
        activity.viewModel.resultData.value = mutableListOf()
        activity.binding.continueButton.visibility = if (options.isNotEmpty()) View.VISIBLE else View.GONE
        // The two promo chips are exclusive: applyPromoChip shows without a promo state, and
        // promoChip shows with one.
        activity.binding.applyPromoChip.visibility = if (options.isNotEmpty() && activity.viewModel.promoState.value == null) View.VISIBLE else View.GONE
        activity.binding.promoChip.visibility = if (options.isNotEmpty() && activity.viewModel.promoState.value != null) View.VISIBLE else View.GONE
        activity.binding.promoChip.text = activity.viewModel.promoState.value?.code
        activity.binding.savingsText.visibility = if (options.isNotEmpty() && isPremium) View.VISIBLE else View.GONE
        activity.binding.optionsContainer.removeAllViews()
        activity.updateDescription(null)

        val defaultSelected = options.firstOrNull { it.mostPopular == true }
        options.forEachIndexed { index, it ->
            val item = PlanItem()
            item.option = it
            val viewModel = activity.viewModel
            // Reads the current plan list from resultState, or a new list when it is null, appends
            // this plan and writes the list back to resultData.
            val items = viewModel.resultState.value ?: ArrayList()
            items.add(item)
            viewModel.resultData.value = items
            val holder = ComponentCache.ensureBinding(item, activity) as IapOptionDialog?
            // A tapped card becomes the only checked plan, with its button and benefits.
            holder?.purchaseListener = {
                for (other in viewModel.resultState.value.orEmpty()) {
                    // Plans without a binding are skipped by the safe calls.
                    if (other != item) (ComponentCache.getOrCreateBinding(other, null) as IapOptionDialog?)?.setSelected(false)
                }
                activity.applySelectedOption(item)
            }
            // When a card's conflict shows, the first plan not checked yet is applied.
            holder?.analyticsListener = { _, show ->
                if (show == true) {
                    // A plan with no binding gives null, which is not equal to false, so it is
                    // never picked here.
                    viewModel.resultState.value?.firstOrNull {
                        (ComponentCache.getOrCreateBinding(it, null) as IapOptionDialog?)?.binding?.checkBox?.isChecked == false
                    }?.let { activity.applySelectedOption(it) }
                }
            }
            activity.binding.optionsContainer.addView(holder?.itemView)
            // Pre-select the most popular option, or the first one if none is marked
            when {
                // Example: for plans A, B and C with only B marked most popular, only B is
                // applied. With none marked, A is applied. With several marked,
                // applySelectedOption runs for each of them in order.
                defaultSelected == null && index == 0 -> activity.applySelectedOption(item)
                it.mostPopular == true -> activity.applySelectedOption(item)
            }
        }
    }

    private fun bindApply(promo: String?) {
        // Null or blank input is ignored, leaving the stored promo code unchanged.
        if (promo.isNullOrBlank().not()) {
            activity.viewModel.promoCode = promo
            activity.viewModel.validatePromo()
        }
    }

    private fun bindPromo(data: PromoCode?) {
        // Visibility here comes from the view model's plan list and promo state, not from the
        // argument. Both chips stay hidden while no plans are listed.
        activity.binding.applyPromoChip.visibility =
            if (activity.viewModel.resultState.value.isNullOrEmpty().not() && activity.viewModel.promoState.value == null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity.binding.promoChip.visibility =
            if (activity.viewModel.resultState.value.isNullOrEmpty().not() && activity.viewModel.promoState.value != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        activity.binding.promoChip.text = activity.viewModel.promoState.value?.code
    }
}
