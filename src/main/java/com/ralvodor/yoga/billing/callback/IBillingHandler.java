package com.ralvodor.yoga.billing.callback;

/**
 * What BillingProcessor reports back to its host (MainYoga_new): billing is ready, and a product
 * was bought.
 */
public interface IBillingHandler {

    /** A purchase of productId was verified and acknowledged. */
    void onProductPurchased(String productId);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    /** The store connection is set up and the owned items are loaded. */
    void onBillingInitialized();
}
