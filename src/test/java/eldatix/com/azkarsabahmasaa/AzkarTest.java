/*
 * Robolectric tests for the morning and evening lists. Each test launches the app through AppHost,
 * opens a list from home and drives it with the thumb, next, back and exit buttons, reading the
 * entry text and remaining count from the screen. A thumb tap counts the current entry down with a
 * vibration and a sound; the tap that uses its last repeat moves on and records an ad time. The
 * last test calls Operations directly to check the 90-second gap between interstitials and that
 * none shows once ads are removed.
 */
package eldatix.com.azkarsabahmasaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/** The morning and evening lists, and the interstitial they ask for. */
@RunWith(RobolectricTestRunner.class)
public class AzkarTest {
     private AppHost host;

     @Before
     public void launch() {
          host = new AppHost().launch();
     }

     @Test
     public void morningTapCountsDownWithSoundAndVibrationAndLastRepeatMovesOn() {
          // Keeps the shadow of every MediaPlayer created, so the player made for the tap sound
          // can be checked after playback.
          List<ShadowMediaPlayer> players = new Vector<>();
          ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
          host.tap(R.id.azkar_sabah_btn);
          // The first morning entry has a count of 1, so a single thumb tap finishes it.
          assertEquals("الله لا إله إلا هو", text(R.id.lbl_zekr).substring(0, 18));
          assertEquals("1", text(R.id.lbl_counter));
          // That tap moves to the next entry and records an ad time. AdsManager's static context
          // must then be the current screen.
          host.tap(R.id.btn_thump);
          assertTrue(text(R.id.lbl_zekr).startsWith("أصبحنا"));
          assertFalse(Operations.readPreferences(C.lastAdtime).equals("-1"));
          assertSame(host.current(), ReflectionHelpers.getStaticField(AdsManager.class, "context"));
          // Next skips to an entry with 3 repeats, and a thumb tap drops it to 2 without moving
          // on.
          host.tap(R.id.btn_next);
          assertEquals("3", text(R.id.lbl_counter));
          host.tap(R.id.btn_thump);
          assertEquals("2", text(R.id.lbl_counter));
          Vibrator vibrator = (Vibrator) host.current().getSystemService(Context.VIBRATOR_SERVICE);
          assertEquals(100, shadowOf(vibrator).getMilliseconds());
          // host.sounds must hold only the tap_vocal resource, in the URI form built by sound().
          assertEquals(Arrays.asList(sound(R.raw.tap_vocal)), host.sounds);
          ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the sound ends
          // END is the state a player reaches once released, so the player made for the sound is
          // freed after it finishes.
          assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
          // Back returns to the entry that was skipped with next.
          host.tap(R.id.btn_back);
          assertTrue(text(R.id.lbl_zekr).startsWith("أصبحنا"));
          host.tap(R.id.btn_exit);
          assertTrue(host.current() instanceof MainActivity);
     }

     @Test
     public void eveningListShowsCategoryTwoAndMovesOnTheSameWay() {
          host.tap(R.id.azkar_masaa_btn);
          host.tap(R.id.btn_thump);
          assertTrue(text(R.id.lbl_zekr).startsWith("أمسينا"));
          host.tap(R.id.btn_thump);
          assertEquals("أعوذ بكلمات الله التامات من شر ما خلق", text(R.id.lbl_zekr));
          assertEquals("3", text(R.id.lbl_counter));
     }

     @Test
     public void backAndNextStopAtTheEndsAndTheLastEntryKeepsItsLastRepeat() {
          host.tap(R.id.azkar_masaa_btn);
          // Back on the first entry leaves it in place.
          String first = text(R.id.lbl_zekr);
          host.tap(R.id.btn_back);
          assertEquals(first, text(R.id.lbl_zekr));
          // Four next taps reach the last entry. Three thumb taps then leave it shown with a count
          // of 1 instead of moving past the end.
          for (int i = 0; i < 4; i++)
               host.tap(R.id.btn_next);
          String last = text(R.id.lbl_zekr);
          for (int i = 0; i < 3; i++)
               host.tap(R.id.btn_thump);
          assertEquals(last, text(R.id.lbl_zekr));
          assertEquals("1", text(R.id.lbl_counter));
     }

     @Test
     public void interstitialWaitsNinetySecondsAndNeverShowsOnceAdsRemoved() {
          long now = Operations.getCurrentDateInMillis();
          // 89 s since the last ad is below the 90 s gap, so no ad is allowed and lastAdtime is
          // unchanged.
          Operations.savePreference(C.lastAdtime, String.valueOf(now - 89000));
          assertFalse(Operations.checkAdAvailability());
          Operations.showInterstatialAd(host.current());
          assertEquals(String.valueOf(now - 89000), Operations.readPreferences(C.lastAdtime));
          // At exactly 90 s an ad becomes available.
          Operations.savePreference(C.lastAdtime, String.valueOf(now - 90000));
          assertTrue(Operations.checkAdAvailability());
          // With no_ads stored, even an available ad is skipped: the time stays and no adClosed
          // log appears under tag mturky.
          Operations.savePreference(C.purchasedadsid, "no_ads");
          Operations.showInterstatialAd(host.current());
          assertEquals(String.valueOf(now - 90000), Operations.readPreferences(C.lastAdtime));
          assertTrue(ShadowLog.getLogsForTag("mturky").stream().noneMatch(log -> log.msg.equals("adClosed")));
          // Back at "-1", the ad shows, lastAdtime moves to now or later and the adClosed log
          // appears.
          Operations.savePreference(C.purchasedadsid, "-1");
          Operations.showInterstatialAd(host.current());
          assertTrue(Long.parseLong(Operations.readPreferences(C.lastAdtime)) >= now);
          assertTrue(ShadowLog.getLogsForTag("mturky").stream().anyMatch(log -> log.msg.equals("adClosed")));
     }

     private String text(int id) {
          return ((TextView) host.current().findViewById(id)).getText().toString();
     }

     /**
      * Builds the android.resource URI of a raw resource from package name and id, the form that
      * played sounds are compared in.
      */
     private DataSource sound(int id) {
          return DataSource.toDataSource("android.resource://" + host.current().getPackageName() + "/" + id);
     }
}
