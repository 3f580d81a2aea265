/*
 * Start-up for the whole process. It publishes the context and two typefaces as statics for the
 * activities, sets firstRun for MainActivity and registers itself as the AdsManager delegate. It
 * also initializes Mobile Ads muted, creates AppOpenManager only when no ad removal is stored, and
 * seeds default alarm times.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ApplicationDelegate extends Application implements AdsManager.I_ads {
     public static Typeface font;
     public static Typeface digital_font;
     public static boolean firstRun = false;

     private AppOpenManager appOpenManager;
     public static Context context;
     @Override
     public void onCreate() {
          super.onCreate();
          // MainActivity opens Splash while this is true and then clears it, so the splash appears
          // once per process start.
          ApplicationDelegate.firstRun = true;
          context = this;
          AdsManager.I_ads_delegate = this;
          font = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
          digital_font = Typeface.createFromAsset(getAssets(), "fonts/digital-7.ttf");
          MobileAds.initialize(this, new OnInitializationCompleteListener() {
               @Override
               public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

               }
          });
          MobileAds.setAppMuted(true);


          String purchasedAdsID = Operations.readPreferences(C.purchasedadsid);
          // "-1" means ads are on. Only then is the app-open ad manager created.
          if (purchasedAdsID.equals("-1")){
               appOpenManager = new AppOpenManager(this);
          }


          Holders.Alarm alarm = Operations.loadAlarmsSettings();

          // default alarm times when none are stored yet
          if (alarm.sabah_hour == -1 || alarm.masaa_hour == -1){
                    alarm.sabah_hour = 6;
                    alarm.sabah_minutes = 0;
                    alarm.masaa_hour = 18;
                    alarm.masaa_minutes = 0;
               // Saved so later loads, such as in Activity_Alarm, see 6:00 and 18:00 instead of
               // -1. The active flag is saved as it was loaded.
               Operations.setAlarmsSettings(alarm);
          }
     }

     @Override
     public void adClosed() {
          Log.d("mturky", "adClosed");
     }
}
