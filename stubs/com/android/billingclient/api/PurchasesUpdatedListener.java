/* Stand-in for the Play Billing 3 client, which no registry here serves: only the members the app calls.
 * It connects and gives details for the ids asked, but every purchase flow answers unpaid and nothing is
 * owned; only test code can add an owned purchase. */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
