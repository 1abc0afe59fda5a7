package billing;

import O7.f;

import ai.taldatec.app.data.remote.models.iap.PromoCode;
import ai.taldatec.app.data.remote.models.iap.Promotion;
import ai.taldatec.app.features.billing.model.IAPOption;

import android.app.Activity;

/**
 * Both calls return Object and take a trailing continuation argument.
 */
public interface IAPService {
    Object getBillingIAPInfo(PromoCode promoCode, Promotion promotion, f continuation);

    Object purchase(Activity activity, IAPOption option, f continuation);
}
