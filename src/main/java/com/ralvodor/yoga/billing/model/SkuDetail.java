package com.ralvodor.yoga.billing.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's price as the store's details JSON gives it: priceText is the formatted price
 * ("price"), priceValue the amount ("price_amount_micros" / 1,000,000). Details without a price
 * are refused with a JSONException.
 */
public class SkuDetail {

    public final String priceText;
    public final double priceValue;

    public SkuDetail(JSONObject source) throws JSONException {
        priceText = source.getString("price");
        priceValue = source.getLong("price_amount_micros") / 1000000d;
    }
}
