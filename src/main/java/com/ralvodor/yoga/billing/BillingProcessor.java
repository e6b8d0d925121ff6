/*
 * Wraps a Play Billing client for one-time products and subscriptions. initBilling connects, and
 * on success restores owned purchases of both types. Each purchased item has its signature
 * checked, is acknowledged if needed, and is cached in memory by SKU. Ownership is stored as a
 * boolean in the PREF_BILLING preferences, keyed by SKU type plus SKU. purchase and subscribe look
 * up SKU details and launch the billing flow, whose results return through onPurchasesUpdated.
 * initBilling must run before any method that uses billingClient.
 */
package com.ralvodor.yoga.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.Purchase.PurchasesResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.ralvodor.yoga.billing.callback.IBillingHandler;
import com.ralvodor.yoga.billing.callback.TaskSkuDetail;
import com.ralvodor.yoga.billing.model.SkuDetail;
import com.ralvodor.yoga.billing.service.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingProcessor  implements PurchasesUpdatedListener {

    public final static String PREF_FILE = "PREF_BILLING";

    /**
     * Public key passed to Security.verifyPurchase for every purchased item.
     */
    private String LICENSE_KEY;
    private  IBillingHandler iBillingHandler;
    private Activity context;
    private BillingClient billingClient;

    /**
     * Keyed by SKU and filled only through insertCashPurchase; isPurchased and listOwnedProducts
     * depend on it.
     */
    private HashMap<String,Purchase> cachedProducts;
    private HashMap<String,Purchase> cachedSubscriptions;

    public BillingProcessor(Activity context, String license_key, IBillingHandler iBillingHandler) {
        this.context=context;
        this.LICENSE_KEY=license_key;
        this.iBillingHandler = iBillingHandler;
        cachedProducts= new HashMap<>();
        cachedSubscriptions= new HashMap<>();
    }

    public  void initBilling(){
        // Registering this object as listener routes every billing-flow result to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The handler is notified only after a successful setup and after owned purchases
                // have been restored, so isPurchased reflects the caches by then.
                if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK){
                    getListPurchases();
                    iBillingHandler.onBillingInitialized();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TestPurchase","onBillingServiceDisconnected");
            }
        });
    }


    private void getListPurchases(){
        // Queries one-time products first, then subscriptions; empty or null lists are skipped.
        PurchasesResult queryPurchase=billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> purchasesList=queryPurchase.getPurchasesList();
        if (purchasesList!=null && purchasesList.size()>0){
            handlePurchases(purchasesList,BillingClient.SkuType.INAPP);
        }

        PurchasesResult  querySubscriptionPurchases=billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        List<Purchase> subscriptionPurchaseList=querySubscriptionPurchases.getPurchasesList();
        if(subscriptionPurchaseList !=null && subscriptionPurchaseList.size()>0){
            handlePurchases(subscriptionPurchaseList,BillingClient.SkuType.SUBS);

        }

    }

    /**
     * Queries details for the one-time SKU and launches the flow with the first match; the outcome
     * arrives later in onPurchasesUpdated, not here.
     */
    public void  purchase(Activity context,String PRODUCT_ID){
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    billingClient.launchBillingFlow(context, flowParams);
                }else{
                    Toast.makeText(context,"Purchase Item not Found",Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(context," Error Purchase"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same flow as purchase, but with the SUBS SKU type.
     */
    public void  subscribe(Activity context, String PRODUCT_ID){
        Log.e("TestSubscribe","PRODUCT_ID==>"+PRODUCT_ID);
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                Log.e("TestSubscribe"," BillingClient.BillingResponseCode.OK");

                if (skuDetailsList != null && skuDetailsList.size() > 0) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(context, flowParams);
                }else{
                    Toast.makeText(context,"Purchase Item not Found",Toast.LENGTH_SHORT).show();
                }

            }else {
                Toast.makeText(context," Error Subscribe"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
            }


        });

    }

    /**
     * If the SKU is absent from the cache, the stored flag is first forced to false. For example,
     * with "premium" not cached, key "inapppremium" becomes false and the call returns false even
     * if it was true before.
     */
    public boolean isPurchased(String productId){
        String purchaseKey=BillingClient.SkuType.INAPP+productId;
        if(cachedProducts.get(productId)==null){
            savePurchaseValueToPref(purchaseKey,false);
        }
        return getPurchaseValueFromPref(purchaseKey);
    }

    public boolean isSubscribed(String subscriptionId) {
        String purchaseKey = BillingClient.SkuType.SUBS + subscriptionId;

        if (cachedSubscriptions.get(subscriptionId) == null)
            savePurchaseValueToPref(purchaseKey, false);
        return getPurchaseValueFromPref(purchaseKey);
    }


    /**
     * Returns a new list of cached SKUs, so callers cannot change the cache through it.
     */
    public ArrayList<String> listOwnedProducts () {
        return new ArrayList<>(cachedProducts.keySet());
    }

    public ArrayList<String> listOwnedSubscriptions (){
        return new ArrayList<>(cachedSubscriptions.keySet());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // On success the passed list is not used; both purchase types are queried again and
        // handled the same way as at startup.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
           getListPurchases();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // Unlike getListPurchases, only null is checked here; an empty list simply makes
            // handlePurchases loop zero times.
            PurchasesResult purchasesResult=billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> inAppPurchase =purchasesResult.getPurchasesList();
            if (inAppPurchase!=null){
                handlePurchases(inAppPurchase,BillingClient.SkuType.INAPP);
            }

            purchasesResult=billingClient.queryPurchases(BillingClient.SkuType.SUBS);

            List<Purchase> subscriptionPurchase =purchasesResult.getPurchasesList();
            if (subscriptionPurchase!=null){
                handlePurchases(subscriptionPurchase,BillingClient.SkuType.SUBS);
            }


        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(context,"Purchase Canceled",Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context,"Error Message"+billingResult.getDebugMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Processes only PURCHASED, PENDING and UNSPECIFIED_STATE items. An invalid signature returns
     * from the whole method, so purchases later in the list are skipped.
     */
    void handlePurchases(List<Purchase> purchases, String type) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                boolean isValid = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
               if (!isValid){
                   Toast.makeText(context,"Error : Invalid Purchase",Toast.LENGTH_SHORT).show();
                    return;
               }
                // A new purchase is acknowledged asynchronously. Only on an OK reply is it cached,
                // flagged true and reported to onProductPurchased, so that callback fires just for
                // newly acknowledged items.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    insertCashPurchase(type, purchase);

                                    savePurchaseValueToPref(type + purchase.getSku(), true);

                                    /* purchase successfully done callback methods */
                                    iBillingHandler.onProductPurchased( purchase.getSku());

                                }
                    });

                }else{

                    // Already acknowledged items are reported to no one; only their stored flag is
                    // set to true if needed.
                    boolean isPurchased = getPurchaseValueFromPref(type+ purchase.getSku());
                    if (!isPurchased) {
                        savePurchaseValueToPref(type + purchase.getSku(), true);
                    }
                }

                // The Purchase object is read again here, not updated by the acknowledge call, so
                // this caches only items that were already acknowledged; new ones are cached in
                // the callback above.
                if (purchase.isAcknowledged()) {
                    insertCashPurchase(type, purchase);
                }
            }else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Toast.makeText(context, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unknown state clears the stored ownership flag for that SKU.
                savePurchaseValueToPref(type + purchase.getSku(), false);
                Toast.makeText(context, "Purchase Status Unknown", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any type other than INAPP is filed under subscriptions.
     */
    private void insertCashPurchase(String type, Purchase purchase) {
        if (  type.equals(BillingClient.SkuType.INAPP)) {
            cachedProducts.put(purchase.getSku(),purchase);
        }else{
            cachedSubscriptions.put(purchase.getSku(),purchase);
        }
    }


    public  void getPurchaseListingDetails(String PRODUCT_ID, TaskSkuDetail skuDetailListener){
        setParamsSku(PRODUCT_ID, BillingClient.SkuType.INAPP, skuDetailListener);
    }

    public  void getSubscriptionListingDetails(String SUBSCRIPTION_ID, TaskSkuDetail skuDetailListener){
        setParamsSku(SUBSCRIPTION_ID, BillingClient.SkuType.SUBS, skuDetailListener);
    }

    /**
     * Details of a product of the offer screens. All of them sell subscriptions, so this is the
     * subscription query.
     */
    public void getProductDetails(String PRODUCT_ID, TaskSkuDetail skuDetailListener){
        getSubscriptionListingDetails(PRODUCT_ID, skuDetailListener);
    }

    private void setParamsSku(String PRODUCT_ID,String skuType, TaskSkuDetail  skuDetailListener) {
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(skuType);
        getSkuDetails(params, skuDetailListener);
    }


    /**
     * The listener is called only when at least one detail is returned, and only with the first
     * one; a JSON parse error is printed and the listener is not called.
     */
    private void getSkuDetails(SkuDetailsParams.Builder params, TaskSkuDetail skuDetailListener) {
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                       try {
                           JSONObject jsonObject = new JSONObject(skuDetailsList.get(0).getOriginalJson());
                           skuDetailListener.TaskSkuDetails(new SkuDetail(jsonObject));
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }

                    }
                });
    }


    /**
     * Mode 0 is MODE_PRIVATE.
     */
    private SharedPreferences getPreferenceObject() {
        return context.getSharedPreferences(PREF_FILE, 0);
    }

    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }


    private boolean getPurchaseValueFromPref(String purchaseKey) {
        return getPreferenceObject().getBoolean(purchaseKey, false);
    }

    private void savePurchaseValueToPref(String purchaseKey, boolean value) {
        // commit writes synchronously, so a following getPurchaseValueFromPref already sees the
        // new value.
        getPreferenceEditObject().putBoolean(purchaseKey, value).commit();
    }


    public void release(){
        if(billingClient!=null){
            billingClient.endConnection();
        }
    }

    /**
     * An IOException counts as an invalid signature, which stops handlePurchases for the rest of
     * the list.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(LICENSE_KEY, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }
}
