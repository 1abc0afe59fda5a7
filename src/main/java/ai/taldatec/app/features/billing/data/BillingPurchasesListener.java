/*
 * Receives a purchases-query result and forwards it, together with its stored SessionJob, to one
 * of two static completion handlers in BillingClientHelper, chosen by the mode given at
 * construction.
 */
package ai.taldatec.app.features.billing.data;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import jobs.SessionJob;

public final class BillingPurchasesListener implements PurchasesResponseListener {

    // Selects which query completion is run for the response.
    public final int mode;
    public final SessionJob callback;

    public BillingPurchasesListener(SessionJob sessionJob, int mode) {
        this.mode = mode;
        this.callback = sessionJob;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Only mode 0 routes to the subscription handler; every other value, such as 1 or -5,
        // falls into the in-app handler.
        switch (this.mode) {
            case 0:
                BillingClientHelper.completeSubscriptionQuery(this.callback, billingResult, list);
                return;
            default:
                BillingClientHelper.completeInAppQuery(this.callback, billingResult, list);
                return;
        }
    }
}
