/*
 * Robolectric tests for application start, the splash screen and home navigation. Robolectric has
 * already run the test application's onCreate, so the first test checks its effects directly. The
 * second builds another ApplicationDelegate, attaching the application's base context by
 * reflection before onCreate, to see how stored settings shape a restart. Splash is checked for
 * its database copy, interstitial load and three-second close, and home for opening each screen
 * and returning.
 */
package eldatix.com.azkarsabahmasaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import eldatix.com.azkarsabahmasaa.DB.DB_Operations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Start, splash and home. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
     @Test
     public void startLoadsFontsStoresDefaultTimesAndOpensSplashOnce() {
          assertNotNull(ApplicationDelegate.font);
          assertNotNull(ApplicationDelegate.digital_font);
          // appOpenManager is a private field, so it is read by reflection. It is non-null here
          // because no purchase is stored.
          assertNotNull(ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "appOpenManager"));
          // The defaults written at start: 6:00 morning and 6:00 evening.
          assertEquals("6:00 am 6:00 pm", times());
          // The first home screen starts Splash, and a second one starts nothing, so the splash is
          // opened only once.
          MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
          assertEquals(Splash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
          MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
          assertNull(shadowOf(again).getNextStartedActivity());
     }

     @Test
     public void restartKeepsStoredTimesAndMakesNoAppOpenManagerOnceAdsRemoved() {
          // Only the morning hour and the evening minutes change. The restart must keep them,
          // giving 7:00 am and 6:30 pm instead of the defaults.
          Holders.Alarm alarm = Operations.loadAlarmsSettings();
          alarm.sabah_hour = 7;
          alarm.masaa_minutes = 30;
          Operations.setAlarmsSettings(alarm);
          Operations.savePreference(C.purchasedadsid, "no_ads");
          ApplicationDelegate restarted = new ApplicationDelegate();
          // attachBaseContext is protected in ContextWrapper, so it is called reflectively to give
          // the new delegate a context before onCreate.
          ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
          restarted.onCreate();
          assertNull(ReflectionHelpers.getField(restarted, "appOpenManager"));
          assertEquals("7:00 am 6:30 pm", times());
     }

     @Test
     public void splashCopiesDatabaseOnceLoadsInterstitialAndClosesAfterThreeSeconds() {
          // Cleared so that the non-null check below proves Splash loaded a new interstitial.
          ReflectionHelpers.setStaticField(AdsManager.class, "mInterstitialAd", null);
          Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
          File copied = splash.getDatabasePath("azkar.sqlite");
          assertTrue(copied.length() > 0);
          assertNotNull(ReflectionHelpers.getStaticField(AdsManager.class, "mInterstitialAd"));
          // 2900 ms leave Splash open and 100 ms more close it, which pins the delay at 3000 ms.
          ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
          assertFalse(splash.isFinishing());
          ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
          assertTrue(splash.isFinishing());
          // A row added to the copied database must survive a second Splash, so the copy is not
          // repeated. The row then appears as the fifth entry of category 1.
          ContentValues added = new ContentValues();
          added.put("cat_id", 1);
          added.put("zekr", "added");
          added.put("repeat", 1);
          DB_Operations db = new DB_Operations();
          db.open();
          db.insertData("azkar_details", added);
          db.close();
          Robolectric.buildActivity(Splash.class).setup();
          assertEquals("added", Operations.loadAzkar(1).get(4).zekr);
     }

     @Test
     public void homeOpensBothListsAndRemindersUnderTheBanner() {
          AppHost host = new AppHost().launch();
          // With no purchase, the home banner is VISIBLE.
          assertEquals(View.VISIBLE, host.current().findViewById(R.id.adView).getVisibility());
          host.tap(R.id.azkar_sabah_btn);
          assertTrue(host.current() instanceof Activity_Sabah);
          // btn_exit closes each list and returns to home before the next button is tapped.
          host.tap(R.id.btn_exit);
          host.tap(R.id.azkar_masaa_btn);
          assertTrue(host.current() instanceof Activity_Masaa);
          host.tap(R.id.btn_exit);
          host.tap(R.id.azkar_alarm_btn);
          assertTrue(host.current() instanceof Activity_Alarm);
          host.tap(R.id.alarm_back_btn);
          assertTrue(host.current() instanceof MainActivity);
     }

     /**
      * Joins both stored times, morning first, so that one string comparison checks all four
      * values.
      */
     private static String times() {
          Holders.Alarm alarm = Operations.loadAlarmsSettings();
          return Operations.formatAlarmTime(alarm.sabah_hour, alarm.sabah_minutes) + " "
                    + Operations.formatAlarmTime(alarm.masaa_hour, alarm.masaa_minutes);
     }
}
