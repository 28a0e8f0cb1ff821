// Stand-in for Google Play Billing's Purchase: only the members the app calls. No billing service here, so none is ever made.
package com.android.billingclient.api;

public final class Purchase {
    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private Purchase() {
    }

    public int getPurchaseState() {
        return 0;
    }
}
