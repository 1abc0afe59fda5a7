/*
 * Adapts one SubscriptionOffer into a Callback: `invoke` pairs it with the incoming offer and
 * applies a static BillingRepositoryImpl match or merge function selected by the mode.
 */
package ai.taldatec.app.features.billing.data;

import ai.taldatec.app.data.remote.models.iap.SubscriptionOffer;

import functions.Callback;

public final class SubscriptionOfferTransform implements Callback {

    // Selects which repository function is applied to the offer.
    public final int mode;
    public final SubscriptionOffer offer;

    public SubscriptionOfferTransform(SubscriptionOffer subscriptionOffer, int mode) {
        this.mode = mode;
        this.offer = subscriptionOffer;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 calls the match function; any other mode calls the merge function, with
                // the stored offer passed first and the cast argument second.
                return BillingRepositoryImpl.matchSubscriptionOffer(this.offer, (SubscriptionOffer) obj);
            default:
                return BillingRepositoryImpl.mergeSubscriptionOffer(this.offer, (SubscriptionOffer) obj);
        }
    }
}
