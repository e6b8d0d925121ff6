package com.ralvodor.yoga.billing.callback;

import com.ralvodor.yoga.billing.model.SkuDetail;

/**
 * Receives the details (price) of one product asked for through BillingProcessor.
 */
public interface TaskSkuDetail {
    void TaskSkuDetails(SkuDetail detail);
}
