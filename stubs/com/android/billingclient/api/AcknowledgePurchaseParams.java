/* Stand-in for the Play Billing 3 client, which no registry here serves: only the members the app calls.
 * It connects and gives details for the ids asked, but every purchase flow answers unpaid and nothing is
 * owned; only test code can add an owned purchase. */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
