package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play's billing service where Play can't be reached (no Play Store on the
 * device, as under Robolectric). It lists the products that the app's server names in its paywall
 * catalogue (GET stub/play-products of the server stand-in, stubs/server.py), and answers every
 * purchase unpaid: the purchase comes back pending, so it is neither acknowledged nor consumed,
 * and the server's verification decides the rest. Only a test's own call of {@link #answerPaid}
 * makes it answer a purchase as paid; nothing in the app calls it.
 */
public final class StandInBillingClient extends BillingClient {

    private final String baseUrl;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<>());
    private final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
    private final List<String> consumed = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean ready;
    private volatile boolean paid;

    public StandInBillingClient(String baseUrl, PurchasesUpdatedListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /** For tests only: the purchases launched after this call come back paid (or unpaid again). */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    /** The tokens of the purchases acknowledged so far. */
    public List<String> acknowledgedTokens() {
        return new ArrayList<>(acknowledged);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** The answer to every Play feature that this stand-in does not offer. */
    private static BillingResult notOffered() {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not offered by the stand-in");
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return notOffered();
    }

    /**
     * The server's Play products of the asked type whose ids were asked for. The library 7.1.1 has no
     * public getters for the asked products: its accessors are named zza (the list; id) and zzb (type).
     */
    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<String> ids = new ArrayList<>();
        String type = null;
        for (Object asked : params.zza()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) asked;
            ids.add(product.zza());
            type = product.zzb();
        }
        List<ProductDetails> found = new ArrayList<>();
        try {
            JSONArray products = new JSONObject(get(baseUrl + "stub/play-products")).getJSONArray("products");
            Constructor<ProductDetails> create = ProductDetails.class.getDeclaredConstructor(String.class);
            create.setAccessible(true);
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (ids.contains(product.getString("productId")) && product.getString("type").equals(type)) {
                    found.add(create.newInstance(product.toString()));
                }
            }
        } catch (Exception e) {
            responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_UNAVAILABLE, String.valueOf(e)), found);
            return;
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    /**
     * Hands the purchase to the app's listener, as Play does once its purchase screen closes: pending
     * (unpaid), unless a test asked for paid answers.
     */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // zzh: the flow's product list; zza: a product's details (billing 7.1.1's accessor names).
        List<BillingFlowParams.ProductDetailsParams> products = params.zzh();
        if (products.isEmpty()) return result(BillingResponseCode.DEVELOPER_ERROR, "No product");
        ProductDetails product = products.get(0).zza();
        Purchase purchase;
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "STANDIN." + (purchases.size() + 1))
                    .put("packageName", activity.getPackageName())
                    .put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", paid ? 0 : 4)
                    .put("purchaseToken", "standin-" + UUID.randomUUID())
                    .put("quantity", 1)
                    .put("acknowledged", false)
                    .put("autoRenewing", ProductType.SUBS.equals(product.getProductType()));
            purchase = new Purchase(json.toString(), "");
        } catch (Exception e) {
            return result(BillingResponseCode.ERROR, String.valueOf(e));
        }
        purchases.add(purchase);
        List<Purchase> updated = new ArrayList<>();
        updated.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), updated));
        return result(BillingResponseCode.OK, "");
    }

    private Purchase owned(String token) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(token)) return purchase;
            }
        }
        return null;
    }

    /** Only a paid purchase can be acknowledged. */
    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = owned(params.getPurchaseToken());
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not paid"));
            return;
        }
        acknowledged.add(purchase.getPurchaseToken());
        responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    /** Only a paid one-time product can be consumed; it is no longer owned afterwards. */
    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        Purchase purchase = owned(token);
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || purchase.isAutoRenewing() || consumed.contains(token)) {
            responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Not a paid one-time product"), token);
            return;
        }
        consumed.add(token);
        responseListener.onConsumeResponse(result(BillingResponseCode.OK, ""), token);
    }

    /** The purchases launched here of the asked type that are not consumed. */
    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        queryPurchasesAsync(params.zza(), responseListener);
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                boolean subs = purchase.isAutoRenewing();
                if (subs == ProductType.SUBS.equals(productType) && !consumed.contains(purchase.getPurchaseToken())) {
                    found.add(purchase);
                }
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found);
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(notOffered(), null);
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener responseListener) {
        responseListener.onPurchaseHistoryResponse(notOffered(), null);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(notOffered(), null);
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener responseListener) {
        responseListener.onBillingConfigResponse(notOffered(), null);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener responseListener) {
        return notOffered();
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener responseListener) {
        responseListener.onAlternativeBillingOnlyAvailabilityResponse(notOffered());
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener responseListener) {
        responseListener.onAlternativeBillingOnlyTokenResponse(notOffered(), null);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener responseListener) {
        return notOffered();
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener responseListener) {
        responseListener.onExternalOfferAvailabilityResponse(notOffered());
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener responseListener) {
        responseListener.onExternalOfferReportingDetailsResponse(notOffered(), null);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener responseListener) {
        return notOffered();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) throw new Exception("HTTP " + connection.getResponseCode() + " from " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
