/*
 * Declares billing operations as suspending calls in Java form: each method takes a trailing
 * continuation and returns an Object holding either the result or the coroutine suspension marker.
 */
package billing;

import ai.taldatec.app.data.remote.utils.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ai.taldatec.app.data.remote.models.iap.PromoCode;
import ai.taldatec.app.data.remote.models.iap.Promotion;
import ai.taldatec.app.features.billing.model.IAPInfo;
import ai.taldatec.app.features.billing.model.IAPOption;

import android.app.Activity;

public interface IAPService {
    /**
     * Resolves purchase info for the given promo code and promotion, delivered wrapped in
     * ApiResult.
     */
    Object getBillingIAPInfo(PromoCode promoCode, Promotion promotion, Continuation<? super ApiResult<IAPInfo>> continuation);

    /**
     * Starts a purchase of the option from the activity and completes with Unit.
     */
    Object purchase(Activity activity, IAPOption option, Continuation<? super Unit> continuation);
}
