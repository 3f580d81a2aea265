/*
 * Keeps at most one loaded app-open ad and shows it when the process returns to the foreground.
 * The constructor registers the object for every activity's lifecycle callbacks and as an observer
 * of the process lifecycle. onActivityResumed and onActivityDestroyed keep currentActivity
 * pointing at the live screen. On the process's ON_RESUME, the manager either starts a load or
 * shows the held ad on that screen. The load callback stores the ad in appOpenAd; once the ad is
 * shown, the field is cleared and a new load begins, so the first foreground only loads and a
 * later one shows.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. AppOpenManager_LifecycleAdapter
 * calls onResume on the process's ON_RESUME; the activity callbacks keep the screen to show it on.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
     private static final String TAG = "AppOpenManager";
     // Google's published test unit for app-open ads
     private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
     private final Application application;
     /**
      * Null until a load succeeds, and null again from the moment the ad is shown; onResume reads
      * it to choose between loading and showing.
      */
     private AppOpenAd appOpenAd;
     /**
      * The most recently resumed activity, or null once that activity is destroyed; the ad is
      * shown on it.
      */
     private Activity currentActivity;

     public AppOpenManager(Application application){
          this.application = application;
          application.registerActivityLifecycleCallbacks(this);
          ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
     }

     private void fetchAd(){
          // The load is asynchronous and a failure is only logged, so the next ON_RESUME that
          // finds no ad starts another load.
          AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                         @Override
                         public void onAdLoaded(@NonNull AppOpenAd ad) {
                              appOpenAd = ad;
                              // The callback is attached as soon as the ad arrives, so the showed
                              // event clears the field and chains the next load.
                              appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                   @Override
                                   public void onAdShowedFullScreenContent() {
                                        // Each ad shows once; the next is requested at once.
                                        Log.d(TAG, "onAdShowedFullScreenContent");
                                        appOpenAd = null;
                                        fetchAd();
                                   }
                              });
                         }
                         @Override
                         public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                              Log.d(TAG, loadAdError.getMessage());
                         }
                    });
     }

     @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
     public void onResume(){
          // A foreground with no ad only starts a load, so the ad that is shown is one loaded on
          // an earlier resume; with an ad but no resumed activity, nothing happens.
          if (appOpenAd == null)
               fetchAd();
          else if (currentActivity != null)
               appOpenAd.show(currentActivity);
     }

     @Override
     public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
     @Override
     public void onActivityStarted(Activity activity) {}
     @Override
     public void onActivityResumed(Activity activity) {
          currentActivity = activity;
     }
     @Override
     public void onActivityPaused(Activity activity) {}
     @Override
     public void onActivityStopped(Activity activity) {}
     @Override
     public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
     @Override
     public void onActivityDestroyed(Activity activity) {
          // The reference is cleared only when the destroyed activity is the one held, so a screen
          // resumed later than the destroyed one is kept.
          if (currentActivity == activity)
               currentActivity = null;
     }
}
