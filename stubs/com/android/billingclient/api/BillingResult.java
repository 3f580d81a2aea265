/* Stand-in for the Play Billing 3 client, which no registry here serves: only the members the app calls.
 * It connects and gives details for the ids asked, but every purchase flow answers unpaid and nothing is
 * owned; only test code can add an owned purchase. */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
