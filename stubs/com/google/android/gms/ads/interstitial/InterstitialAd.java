/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. Every load succeeds with a blank ad. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows nothing, but tells the callback that the ad showed. */
    public void show(Activity activity) {
        if (callback != null)
            callback.onAdShowedFullScreenContent();
    }
}
