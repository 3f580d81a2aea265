/*
 * Runs the purchase of one in-app product through Google Play Billing and reports the results to
 * the delegate. purchaseSKU stores the SKU and connects. On a successful setup, loadAllSkus
 * queries in-app product details and opens the Play purchase screen for the matching entry. Play
 * then calls onPurchasesUpdated, which passes each purchase to handlepurchase; that method
 * notifies the delegate and acknowledges the purchase if needed. loadPurchase connects separately
 * and hands already-owned in-app purchases to the delegate, which both paths call without a null
 * check.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MyBillingEngine implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private static final String TAG = "MyBillingEngine";
    private final Activity context;
    /**
     * Receives purchase results; it must be assigned before a purchase completes or loadPurchase
     * connects, since both paths call it directly.
     */
    public IBilling delegate;

    /**
     * Every SKU passed to loadAllSkus is appended here, and the whole list goes into each details
     * query.
     */
    private ArrayList<String> skuList = new ArrayList<>();
    /**
     * Last SKU requested by purchaseSKU; handlepurchase reports only purchases whose SKU equals
     * it.
     */
    private String sku;
    private SkuDetails mskuDetails;


    public MyBillingEngine(Activity context) {
        this.context = context;
        setupBillingClient();
    }

    /**
     * The builder requires enablePendingPurchases, and registering this object as listener routes
     * purchase results to onPurchasesUpdated.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this.context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Each call opens a new connection; the details query and purchase screen follow only if setup
     * returns OK, otherwise nothing further happens and the delegate is not called.
     */
    public void purchaseSKU(final String sku) {
        this.sku = sku;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSkus(sku);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void loadAllSkus(final String sku) {
        skuList.add(sku);
        // When the client is not ready, the SKU is still added to skuList but no query is sent.
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams
                    .newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && list != null && !list.isEmpty()) {
                        for (SkuDetails skuDetails : list) {
                            Log.d(TAG, "onSkuDetailsResponse: " + skuDetails.getSku());
                            // Only details whose SKU equals the requested one launch the flow;
                            // with skuList holding "a" and "b" and sku "b", only "b" opens the
                            // purchase screen.
                            if (skuDetails.getSku().equals(sku)) {
                                mskuDetails = skuDetails;
                                startBillingFlowParams(mskuDetails);
                            }
                        }

                    }
                }
            });
        }
    }

    private void startBillingFlowParams(SkuDetails skuDetails) {
        BillingFlowParams flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The outcome of the purchase screen arrives later in onPurchasesUpdated, not as the
        // result of this call.
        billingClient.launchBillingFlow(context, flowParams);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Cancelled or failed results, and a null list, are ignored without notifying the
        // delegate.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlepurchase(purchase);
            }
        }
    }

    private void handlepurchase(Purchase purchase) {
        // Pending purchases have a different state and are skipped, so the delegate hears only of
        // completed purchases of the current SKU.
        if (purchase.getSku().equals(sku) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            delegate.onProductPurchased(purchase.getSku());
            // Play refunds in-app purchases left unacknowledged for three days; the delegate has
            // already been told before this asynchronous acknowledgement finishes.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "onAcknowledgePurchaseResponse: Done");
                        }
                    }
                });

            }

            Log.d(TAG, "Purchase done");
        }
    }

    public void loadPurchase() {
        // A fresh client replaces the field, so later calls such as purchaseSKU use this one.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // queryPurchases answers synchronously from the Play Store's local cache of
                    // owned in-app items.
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    // The delegate is called only with a non-empty list; a user owning nothing
                    // gets no callback.
                    if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !purchasesResult.getPurchasesList().isEmpty() && purchasesResult.getPurchasesList() != null) {
                        delegate.onPurchaseListReady(purchasesResult.getPurchasesList());

                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Implemented by the owner: onPurchaseListReady receives owned purchases from loadPurchase,
     * onProductPurchased the SKU of a completed purchase.
     */
    public interface IBilling {
        void onPurchaseListReady(List<Purchase> purchases);

        void onProductPurchased(String sku);
    }
}
