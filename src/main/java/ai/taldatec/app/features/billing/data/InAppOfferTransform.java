/*
 * Wraps one InAppOffer as a single-argument callback that passes it, along with the incoming
 * offer, to a static BillingRepositoryImpl function chosen by the mode.
 */
package ai.taldatec.app.features.billing.data;

import ai.taldatec.app.data.remote.models.iap.InAppOffer;

import functions.Callback;

public final class InAppOfferTransform implements Callback {

    // Selects which repository function is applied to the offer.
    public final int mode;
    public final InAppOffer offer;

    public InAppOfferTransform(InAppOffer inAppOffer, int mode) {
        this.mode = mode;
        this.offer = inAppOffer;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The stored offer is always the first argument; any incoming object that is not
                // an InAppOffer throws ClassCastException.
                return BillingRepositoryImpl.matchInAppOffer(this.offer, (InAppOffer) obj);
            default:
                return BillingRepositoryImpl.mergeInAppOffer(this.offer, (InAppOffer) obj);
        }
    }
}
