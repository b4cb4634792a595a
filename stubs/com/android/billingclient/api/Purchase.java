// Stand-in for Google Play Billing: a purchase of one product, bought and not yet acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String product;
    private final String purchaseToken;
    private final String packageName;
    private final AccountIdentifiers accountIdentifiers;

    public Purchase(String product, String purchaseToken, String packageName, AccountIdentifiers accountIdentifiers) {
        this.product = product;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
        this.accountIdentifiers = accountIdentifiers;
    }

    public List<String> getProducts() {
        return Collections.singletonList(product);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getPackageName() {
        return packageName;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return false;
    }
}
