// Stand-in for RevenueCat's Purchases SDK (a billing service that is not rebuilt here): it keeps
// the configured user and the attribution it is given, and sends nothing.
package com.revenuecat.purchases;

import android.content.Context;

import org.json.JSONObject;

public class Purchases {

    public enum AttributionNetwork {
        BRANCH
    }

    private static Purchases sharedInstance;

    private final String appUserId;

    private Purchases(String appUserId) {
        this.appUserId = appUserId;
    }

    public static synchronized Purchases configure(Context context, String apiKey, String appUserId, boolean observerMode) {
        sharedInstance = new Purchases(appUserId);
        return sharedInstance;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) throw new IllegalStateException("Purchases is not configured");
        return sharedInstance;
    }

    public void collectDeviceIdentifiers() {
    }

    public static void addAttributionData(JSONObject data, AttributionNetwork network, String networkUserId) {
    }
}
