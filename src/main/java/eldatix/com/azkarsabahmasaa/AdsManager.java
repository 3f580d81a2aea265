/*
 * Loads and shows full-screen interstitial ads through the Google Mobile Ads SDK. Each getInstance
 * call stores the activity and starts an asynchronous load. The load callback keeps the ad in
 * mInterstitialAd, or clears it on failure. showAd shows the ad only when one is held and records
 * the time under C.lastAdtime. When the ad starts showing, the field is cleared, a new load begins
 * and I_ads_delegate.adClosed is called.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one interstitial at a time in static fields. The latest Activity given to getInstance is
 * kept for the next load and show.
 */
public class AdsManager {
     private static final String TAG = "AdsManager";
     /**
      * Set in ApplicationDelegate.onCreate. It is called from the show callback, so it has to be
      * set before any ad appears.
      */
     public static I_ads I_ads_delegate;
     /**
      * Built once and reused for every load.
      */
     private static AdRequest adRequest = new AdRequest.Builder().build();
     private static Activity context;
     private static AdsManager instance;
     private static InterstitialAd mInterstitialAd;

     public static AdsManager getInstance(Activity parentActivity){
          if (instance == null)
               instance = new AdsManager(parentActivity);
          context = parentActivity;

          // Starts a load on every call, even when an ad is already held. A later success
          // overwrites mInterstitialAd.
          AdsManager.loadAd();

          return instance;
     }
     private AdsManager(Activity parentActivity){
          context = parentActivity;
     }
     private static void loadAd(){
          // The ad unit id comes from the interstatial_id string resource. Loading is
          // asynchronous, so showAd called right after getInstance can find no ad yet.
          InterstitialAd.load(context,context.getString(R.string.interstatial_id), adRequest,
                    new InterstitialAdLoadCallback() {
                         @Override
                         public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                              mInterstitialAd = interstitialAd;
                              mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                   @Override
                                   public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                        // Cleared when the ad is shown, so showAd logs "no ad
                                        // loaded" until the following load succeeds.
                                        mInterstitialAd = null;
                                        loadAd();
                                        I_ads_delegate.adClosed();
                                   }
                              });
                              Log.d(TAG, "onAdLoaded");
                         }
                         @Override
                         public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                              Log.d(TAG, loadAdError.getMessage());
                              mInterstitialAd = null;
                         }
          });
     }
     public void showAd(){
          if (mInterstitialAd == null){
               Log.d(TAG, "no ad loaded");
          }else {
               mInterstitialAd.show(context);
               // The timestamp is stored as a decimal string, built by concatenating with an empty
               // string.
               Operations.savePreference(C.lastAdtime,
                                         "" + Operations.getCurrentDateInMillis());
          }
     }
     public interface I_ads{
          void adClosed();
     }
}
