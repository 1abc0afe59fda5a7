package ai.taldatec.app.ui.premium;

import androidx.lifecycle.Z_2;

import functions.ActionCallback;
import lang.UnitValue;
import tasks.CoroutineLauncher;

/**
 * The action code passed in at construction fixes the behaviour. 0 refreshes in-app purchase
 * state, 1 validates the promo, and any other value redeems the promo code.
 */
public final class PremiumActivityAction implements ActionCallback {
    public final int action;
    public final PremiumActivity activity;

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.unit;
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
                String promoCode = viewModel.promoCode;
                // With no promo code nothing is launched, and the callback still returns unit.
                if (promoCode != null) {
                    CoroutineLauncher.launch(Z_2.g(viewModel), null, null, new RedeemFlowCollector(viewModel, promoCode, null), 3);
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
