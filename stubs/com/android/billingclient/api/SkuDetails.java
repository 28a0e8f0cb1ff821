// Stand-in for Google Play Billing's SkuDetails: only named by the app. No billing service here, so none is ever made.
package com.android.billingclient.api;

public final class SkuDetails {
    private SkuDetails() {
    }
}
