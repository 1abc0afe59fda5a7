/*
 * Runs one of three operations on the activity's PremiumViewModel, picked by the action code fixed
 * at construction. It always returns Unit, so it can serve as a no-argument Kotlin callback. Code
 * 0 refreshes the in-app purchase state with false and code 1 validates the promo. Any other code,
 * such as 2, starts a coroutine in the view model's scope to redeem the current promo code.
 */
package ai.taldatec.app.ui.premium;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PremiumActivityAction implements Function0<Unit> {
    public final int action;
    public final PremiumActivity activity;

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        PremiumActivity activity = this.activity;
        // One instance per action; the action code picks the view model call
        switch (action) {
            case 0: {
                int index = PremiumActivity.DEFAULT_INDEX;
                activity.getViewModel().refreshIapState(false);
                return unit;
            }
            case 1: {
                int index = PremiumActivity.DEFAULT_INDEX;
                activity.getViewModel().validatePromo();
                return unit;
            }
            default: {
                int index = PremiumActivity.DEFAULT_INDEX;
                PremiumViewModel viewModel = activity.getViewModel();
                String promoCode = viewModel.getPromoCode();
                // A null promo code skips the launch, so nothing is redeemed and the call still
                // returns Unit.
                if (promoCode != null) {
                    // viewModelScope ties the redeem work to the view model's lifetime, not the
                    // activity's. The promo code is read once before launch, and the coroutine
                    // uses that captured value.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> RedeemFlowCollectorKt.redeemFlowCollector(viewModel, promoCode, continuation));
                }
                return unit;
            }
        }
    }

    public PremiumActivityAction(PremiumActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
