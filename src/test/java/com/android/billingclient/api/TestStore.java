package com.android.billingclient.api;

/** Test code only: makes the billing stand-in's account own a purchase, which the app cannot. */
public class TestStore {
     public static Purchase own(String sku, int state) {
          Purchase purchase = new Purchase(sku, "token-" + BillingClient.owned.size(), state);
          BillingClient.owned.add(purchase);
          return purchase;
     }

     public static void clear() {
          BillingClient.owned.clear();
     }

     public static BillingResult ok() {
          return new BillingResult(BillingClient.BillingResponseCode.OK);
     }
}
