// Stand-in for the GoogleBillingUtil helper's listener: the callbacks the app overrides, each with an empty body.
package com.googlepay;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public abstract class OnGoogleBillingListener {
    public void onSetupSuccess(boolean isSuccess) {
    }

    public void onQuerySuccess(String sku, List<SkuDetails> list, boolean isSuccess) {
    }

    public void onPurchaseSuccess(List<Purchase> list, boolean isSuccess) {
    }

    public void onConsumeSuccess(String purchaseToken, boolean isSuccess) {
    }

    public void onAcknowledgePurchaseSuccess(boolean isSuccess) {
    }

    public void onFail(GoogleBillingUtil.GoogleBillingListenerTag tag, int errorCode, boolean isSuccess) {
    }

    public void onError(GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isSuccess) {
    }
}
