/*
 * Robolectric tests for reminder settings and delivery. The alarm screen is driven by taps and by
 * calling the picker's onTimeSet directly. Results are read back from stored preferences, the
 * on-screen labels and ShadowAlarmManager's scheduled alarms, told apart by request code: 1000 to
 * 1199 for morning and 2000 to 2199 for evening. Delivery is tested by sending a scheduled alarm's
 * PendingIntent, idling the main looper, then reading what ShadowNotificationManager recorded.
 */
package eldatix.com.azkarsabahmasaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/** Reminder settings and reminder delivery. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
     /**
      * Set before each test from the Robolectric application. The two managers are its system
      * services, whose shadows record scheduled alarms and posted notifications.
      */
     private Context app;
     private AlarmManager alarmManager;
     private NotificationManager notificationManager;

     @Before
     public void setUp() {
          app = RuntimeEnvironment.getApplication();
          alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
          notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
     }

     @Test
     public void toggleOnThenPickedTimesSchedule200DailyAlarmsEachAndShow() {
          AppHost host = new AppHost().launch();
          host.tap(R.id.azkar_alarm_btn);
          Activity_Alarm screen = (Activity_Alarm) host.current();
          // Turning reminders on stores "1" and fills the labels from the stored defaults, 6:00 am
          // for morning.
          host.tap(R.id.alarm_activate_btn);
          assertEquals("1", Operations.readPreferences(C.alarm_active));
          assertEquals("6:00 am", label(screen, R.id.lbl_alarm_sabah_time));
          // The picker opens on the stored hour, 6, and its header takes the morning color.
          host.tap(R.id.alarm_sabah_time_btn);
          assertEquals("6", pickerText(com.codetroopers.betterpickers.R.id.hours));
          assertEquals(app.getColor(R.color.sabah), pickerHeaderColor());
          // Done on the unchanged picker keeps 6:00 am, which is checked again after the evening
          // change.
          host.tap(com.codetroopers.betterpickers.R.id.done_button);
          host.tap(R.id.alarm_masaa_time_btn);
          assertEquals(app.getColor(R.color.masaa), pickerHeaderColor());
          // Uses the fragment found under tag MASAA. 19:05 must show as "7:05 pm" and be stored as
          // "19" and "5", the minute without a leading zero.
          screen.onTimeSet(picker(screen, "MASAA"), 19, 5);
          assertEquals("6:00 am", label(screen, R.id.lbl_alarm_sabah_time));
          assertEquals("7:05 pm", label(screen, R.id.lbl_alarm_masaa_time));
          assertEquals("19", Operations.readPreferences(C.alarm_masaa_hour));
          assertEquals("5", Operations.readPreferences(C.alarm_masaa_minutes));
          // Collects every request code. Code 2000 is the first evening alarm, and its trigger
          // time must carry 19:05.
          List<ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
          TreeSet<Integer> codes = new TreeSet<>();
          Calendar evening = Calendar.getInstance();
          for (ScheduledAlarm alarm : alarms) {
               int code = shadowOf(alarm.operation).getRequestCode();
               codes.add(code);
               if (code == 2000)
                    evening.setTimeInMillis(alarm.getTriggerAtMs());
          }
          // 400 alarms with 400 distinct codes means no alarm replaced another. The lowest code is
          // 1000, the highest below 2000 is 1199 and the highest is 2199, so there are exactly 200
          // codes per range: 1000–1199 and 2000–2199.
          assertEquals(400, alarms.size());
          assertEquals(400, codes.size());
          assertEquals(1000, (int) codes.first());
          assertEquals(1199, (int) codes.lower(2000));
          assertEquals(2199, (int) codes.last());
          assertEquals(19, evening.get(Calendar.HOUR_OF_DAY));
          assertEquals(5, evening.get(Calendar.MINUTE));
          host.tap(R.id.alarm_back_btn);
          assertTrue(host.current() instanceof MainActivity);
     }

     @Test
     public void rowsOpenNoPickerWhileOffAndLabelsSayNotActive() {
          AppHost host = new AppHost().launch();
          host.tap(R.id.azkar_alarm_btn);
          Activity_Alarm screen = (Activity_Alarm) host.current();
          // The second tap turns reminders back off and stores "-1".
          host.tap(R.id.alarm_activate_btn);
          host.tap(R.id.alarm_activate_btn);
          assertEquals("-1", Operations.readPreferences(C.alarm_active));
          assertEquals(app.getString(R.string.notActive), label(screen, R.id.lbl_alarm_masaa_time));
          // While reminders are off, tapping the morning row must add no fragment under tag SABAH.
          host.tap(R.id.alarm_sabah_time_btn);
          assertNull(picker(screen, "SABAH"));
     }

     @Test
     public void timeAlreadyPastTodayFirstFiresTomorrow() {
          Calendar now = Calendar.getInstance();
          // Schedules for the current hour and minute, a time not later than now. The earliest
          // trigger must still fall strictly after now, which the test name reads as the first
          // alarm moving to tomorrow.
          Operations.setAlarm(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 1);
          long first = Long.MAX_VALUE;
          for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
               first = Math.min(first, alarm.getTriggerAtMs());
          assertTrue(first > now.getTimeInMillis());
     }

     @Test
     public void formatAlarmTimeAroundMidnightAndNoon() {
          // 12-hour format: hour 0 reads as 12 am and hour 12 as 12 pm. Minutes get two digits,
          // but the hour is not padded.
          assertEquals("12:05 am", Operations.formatAlarmTime(0, 5));
          assertEquals("11:59 am", Operations.formatAlarmTime(11, 59));
          assertEquals("12:30 pm", Operations.formatAlarmTime(12, 30));
          assertEquals("1:07 pm", Operations.formatAlarmTime(13, 7));
     }

     @Test
     public void deliveredAlarmPostsMorningForTimeOneEveningOtherwiseNothingWhileOff() {
          // fire() below finds these alarms by the codes 1000, 1001 and 2000.
          Operations.setAlarm(6, 0, 1);
          Operations.setAlarm(18, 0, 2);
          // The fresh settings are not active, so delivery posts nothing.
          fire(1000);
          assertEquals(0, shadowOf(notificationManager).size());
          Holders.Alarm settings = Operations.loadAlarmsSettings();
          // Only after active is saved does the next morning alarm post a notification.
          settings.active = true;
          Operations.setAlarmsSettings(settings);
          fire(1001);
          Notification morning = shadowOf(notificationManager).getAllNotifications().get(0);
          assertEquals(app.getString(R.string.reminder), morning.extras.getString(Notification.EXTRA_TITLE));
          assertEquals(app.getString(R.string.sabahReminder), morning.extras.getString(Notification.EXTRA_TEXT));
          // Tapping the notification must open Splash.
          assertEquals(Splash.class.getName(), shadowOf(morning.contentIntent).getSavedIntent().getComponent().getClassName());
          fire(2000);
          Notification evening = shadowOf(notificationManager).getAllNotifications().get(0);
          assertEquals(app.getString(R.string.masaaReminder), evening.extras.getString(Notification.EXTRA_TEXT));
     }

     /** Sends the broadcast of the alarm with this request code, as AlarmManager does at its time. */
     private void fire(int requestCode) {
          // Matches alarms through the PendingIntent shadow's request code. A cancelled intent
          // fails the test instead of being ignored.
          for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
               if (shadowOf(alarm.operation).getRequestCode() == requestCode)
                    try {
                         alarm.operation.send();
                    } catch (PendingIntent.CanceledException e) {
                         throw new AssertionError(e);
                    }
          // Runs the work the broadcast queued on the main looper, so notifications exist when
          // fire() returns.
          ShadowLooper.idleMainLooper();
     }

     /**
      * Reads a text view inside the newest dialog, here the time picker's.
      */
     private static String pickerText(int id) {
          return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
     }

     /**
      * The header background must be a ColorDrawable, or the cast fails. Its color shows which
      * list the picker is for.
      */
     private static int pickerHeaderColor() {
          View header = ShadowDialog.getLatestDialog().findViewById(com.codetroopers.betterpickers.R.id.time_display_background);
          return ((ColorDrawable) header.getBackground()).getColor();
     }

     /**
      * Returns null when no fragment was added under the tag, which the off-state test relies on.
      */
     private static RadialTimePickerDialogFragment picker(Activity_Alarm screen, String tag) {
          return (RadialTimePickerDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
     }

     private static String label(Activity_Alarm screen, int id) {
          return ((TextView) screen.findViewById(id)).getText().toString();
     }
}
