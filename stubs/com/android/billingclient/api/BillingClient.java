// Stand-in for Google Play Billing (com.android.billingclient, not served by the registries here).
// It answers unpaid: every billing flow ends as canceled by the user. Only a test's own call,
// BillingClient.paysForTests = true, makes it sell, and nothing in src/main sets that switch.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    /** Test switch: while true, a billing flow ends in a purchase. */
    public static boolean paysForTests = false;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> owned = new ArrayList<>();
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResult.OK, "connected"));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK, ""), purchases));
    }

    /** Every in-app product asked for is on sale; the stand-in sells no other type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (SkuType.INAPP.equals(params.type)) {
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku));
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResult.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paysForTests) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.USER_CANCELED, "user canceled"), null));
            return new BillingResult(BillingResult.OK, "");
        }
        Purchase purchase = new Purchase(params.skuDetails.getSku(), UUID.randomUUID().toString(),
                context.getPackageName(),
                new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
        owned.add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResult.OK, ""), purchases));
        return new BillingResult(BillingResult.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean consumed = owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        BillingResult result = consumed ? new BillingResult(BillingResult.OK, "consumed")
                : new BillingResult(BillingResult.ITEM_NOT_OWNED, "item not owned");
        post(() -> responseListener.onConsumeResponse(result, params.getPurchaseToken()));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
