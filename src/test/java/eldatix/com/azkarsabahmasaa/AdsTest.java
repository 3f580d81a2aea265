/*
 * Robolectric tests for ads and the remove-ads purchase. Each test starts from a cleared TestStore
 * and a newly launched AppHost, drives screens by tapping view ids, then checks the purchasedadsid
 * preference, the banner's visibility and the app-open ad log. Purchase results go straight into
 * the home screen's billingEngine through onPurchasesUpdated, with the billing result and
 * purchases built by TestStore. The preference reads "-1" before any purchase and "no_ads" after a
 * stored one.
 */
package eldatix.com.azkarsabahmasaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** App-open ad, remove ads, restore purchase, and the banners once ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
     /**
      * Recreated before every test, so each test begins on a freshly launched home screen.
      */
     private AppHost host;

     @Before
     public void launch() {
          // Cleared before launch so that purchases owned in an earlier test cannot reach this
          // test's restore or billing checks.
          TestStore.clear();
          host = new AppHost().launch();
     }

     // ProcessLifecycleOwner is a process-wide singleton that Robolectric keeps between tests: this
     // test takes a sandbox of its own, so the process starts with no activity, as a real one does.
     @Test
     @Config(instrumentedPackages = "androidx.lifecycle")
     public void appOpenAdLoadsOnFirstForegroundAndShowsOnReturn() {
          // The first foreground must not show the ad. The check after host.background() is the
          // return that the test name says shows it.
          assertFalse(appOpenAdShown());
          host.background();
          assertTrue(appOpenAdShown());
     }

     @Test
     public void removeAdsStoresACompletedPurchaseAcknowledgesItAndClosesHome() {
          MainActivity home = (MainActivity) host.current();
          host.tap(R.id.remove_ads_btn);
          // own registers the purchase as owned and returns it, so the same object can be checked
          // for acknowledgement after the engine handles it.
          Purchase bought = TestStore.own("no_ads", Purchase.PurchaseState.PURCHASED);
          // Delivers the purchase result straight to the listener, as the billing client would
          // once the flow started by the tap completes.
          home.billingEngine.onPurchasesUpdated(TestStore.ok(), Arrays.asList(bought));
          assertEquals("no_ads", Operations.readPreferences(C.purchasedadsid));
          assertTrue(bought.isAcknowledged());
          assertTrue(home.isFinishing());
     }

     @Test
     public void unpaidFlowOtherProductsAndPendingPurchasesStoreNothing() {
          MainActivity home = (MainActivity) host.current();
          host.tap(R.id.remove_ads_btn);
          // The tap alone stores nothing until a purchase result arrives.
          assertEquals("-1", Operations.readPreferences(C.purchasedadsid));
          // Neither purchase qualifies: one has another product id, and one is no_ads but still
          // PENDING. Home must stay open with its banner VISIBLE.
          home.billingEngine.onPurchasesUpdated(TestStore.ok(), Arrays.asList(
                    TestStore.own("other", Purchase.PurchaseState.PURCHASED),
                    TestStore.own("no_ads", Purchase.PurchaseState.PENDING)));
          assertEquals("-1", Operations.readPreferences(C.purchasedadsid));
          assertFalse(home.isFinishing());
          assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
     }

     @Test
     public void restoreWithNoPurchaseChangesNothingAndWithOneStoresItAndSaysSo() {
          host.tap(R.id.restore_ads_btn);
          // With nothing owned, restore shows no dialog at all.
          assertNull(ShadowAlertDialog.getLatestAlertDialog());
          assertEquals("-1", Operations.readPreferences(C.purchasedadsid));
          TestStore.own("no_ads", Purchase.PurchaseState.PURCHASED);
          host.tap(R.id.restore_ads_btn);
          assertEquals("no_ads", Operations.readPreferences(C.purchasedadsid));
          // The newest dialog must be the restore confirmation, with the purchaserestored string
          // as its message.
          AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
          assertTrue(dialog.isShowing());
          assertEquals(host.current().getString(R.string.purchaserestored),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
     }

     @Test
     public void screensOpenedOncePaidShowNoBannerAndNoInterstitial() {
          // Written before the activity is built, so home sees the paid state during setup.
          Operations.savePreference(C.purchasedadsid, "no_ads");
          MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
          assertEquals(View.INVISIBLE, home.findViewById(R.id.adView).getVisibility());
          host.tap(R.id.azkar_sabah_btn);
          assertEquals(View.INVISIBLE, host.current().findViewById(R.id.adView).getVisibility());
          // This tap can request an interstitial. lastAdtime staying "-1" shows that no ad time
          // was recorded.
          host.tap(R.id.btn_thump);
          assertEquals("-1", Operations.readPreferences(C.lastAdtime));
     }

     /**
      * Detects the app-open ad by an exact message match in the log under tag AppOpenManager.
      */
     private static boolean appOpenAdShown() {
          return ShadowLog.getLogsForTag("AppOpenManager").stream()
                    .anyMatch(log -> log.msg.equals("onAdShowedFullScreenContent"));
     }
}
