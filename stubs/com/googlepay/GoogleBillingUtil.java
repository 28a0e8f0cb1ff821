// Stand-in for the GoogleBillingUtil helper over Google Play Billing: only the members the app calls.
// No billing service is rebuilt: every purchase reports a failure, so the app stays unpaid.
package com.googlepay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    private static final int BILLING_UNAVAILABLE = 3;
    private static String[] inAppSkus = {};
    private final Map<Activity, OnGoogleBillingListener> listeners = new HashMap<>();

    public enum GoogleBillingListenerTag {
        PURCHASE
    }

    private GoogleBillingUtil() {
    }

    public static void isDebug(boolean debug) {
    }

    public static void setSkus(String[] inApp, String[] subs) {
        inAppSkus = inApp;
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        listeners.put(activity, listener);
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        return this;
    }

    public String getInAppSkuByPosition(int position) {
        return inAppSkus[position];
    }

    // isSuccess tells each listener whether the purchase came from its own activity
    public void purchaseInApp(Activity activity, String sku) {
        for (Map.Entry<Activity, OnGoogleBillingListener> e : listeners.entrySet())
            e.getValue().onFail(GoogleBillingListenerTag.PURCHASE, BILLING_UNAVAILABLE, e.getKey() == activity);
    }

    public void onDestroy(Activity activity) {
        listeners.remove(activity);
    }
}
