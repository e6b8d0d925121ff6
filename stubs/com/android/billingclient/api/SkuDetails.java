// Stand-in for Play Billing's SkuDetails (v3 API): a product's details as the store's JSON; here
// it holds only the product id and type, no price.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String originalJson;

    SkuDetails(String sku, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", sku);
            json.put("type", type);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        this.originalJson = json.toString();
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
