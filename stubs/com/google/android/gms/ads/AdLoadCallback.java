/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members the app calls. Every load succeeds with a blank ad. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
