/*
 * Static helpers used across the app: string preferences in the "PREFS" file, ad throttling, sound
 * and vibration, loading azkar from the database, alarm settings and scheduling, and reminder
 * notifications. Every stored value is a string, and a missing key reads as "-1", so numeric
 * readers such as checkAdAvailability, loadAlarmsSettings and getNextAlarmID parse what
 * savePreference wrote. Most helpers reach Android services through ApplicationDelegate.context,
 * which must be set before they are called. setAlarm schedules 200 daily one-shot broadcasts to
 * AlarmReceiver, while sendNotification builds the morning or evening reminder that opens Splash.
 */
package eldatix.com.azkarsabahmasaa;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import eldatix.com.azkarsabahmasaa.Async.Async_playsound;
import eldatix.com.azkarsabahmasaa.DB.DB_Operations;
import eldatix.com.azkarsabahmasaa.alarm.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

public class Operations {
    private static final String sharedprefs = "PREFS";

    public static int getDrawableByName(Context ctx, String name) {
        final String pkgName = ctx.getPackageName();
        final Resources res = ctx.getResources();
        // getIdentifier returns 0 when no drawable has that name; the name is lowercased first, so
        // "Icon" resolves as "icon".
        int resId = res.getIdentifier(name.toLowerCase(), "drawable", pkgName);
        return resId;
    }


    static String getDatabasePath(Context ctx) {
        // Derives the databases directory by text replacement, e.g.
        // ".../eldatix.com.azkarsabahmasaa/files" becomes
        // ".../eldatix.com.azkarsabahmasaa/databases/".
        return ctx.getFilesDir().getPath().replace("files", "databases") + "/";
    }


    public static void savePreference(String key, String val) {
        SharedPreferences sp = ApplicationDelegate.context.getSharedPreferences(sharedprefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor se = sp.edit();
        se.putString(key, val);
        // apply writes to disk asynchronously, but readPreferences sees the new value at once
        // through the in-memory copy.
        se.apply();
    }

    public static String readPreferences(String key) {
        SharedPreferences sp = ApplicationDelegate.context.getSharedPreferences(sharedprefs, Context.MODE_PRIVATE);

        // "-1" marks an unset key; callers compare against it or parse it as the number -1.
        return (sp.getString(key, "-1"));
    }

    public static long getCurrentDateInMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static boolean checkAdAvailability() {
        boolean result = false;
        // A non-numeric stored value throws NumberFormatException; an unset key gives -1, which is
        // not 0, so compare is huge and an ad is allowed.
        long lastadtime = Long.parseLong(Operations.readPreferences(C.lastAdtime));

        if (lastadtime == 0)
            return true;

        long currentTime = Operations.getCurrentDateInMillis();
        // Example: last ad at 1,000,000 ms and now 1,060,000 ms gives 60,000, under 90,000, so no
        // ad is shown.
        long compare = currentTime - lastadtime;

        if (compare >= 90000) // at least 90 seconds since the last ad
            result = true;


            Log.d("mturky", "currentTime:" + Operations.getCurrentDateInMillis());
            Log.d("mturky", "lastadtime:" + lastadtime);
            Log.d("mturky", "compare:" + (Operations.getCurrentDateInMillis() - lastadtime));

        return result;
    }

    public static void playsound(String id) {
        new Async_playsound(id).execute();
    }

    public static void showInterstatialAd(Activity activity) {
        // show ads only if the user has not purchased ad removal
        if (Operations.readPreferences(C.purchasedadsid).equals("-1")) {
            // Any stored purchase marker other than "-1" disables ads entirely; otherwise the
            // 90-second gap decides.
            if (!checkAdAvailability())
                return;

            AdsManager.getInstance(activity).showAd();
        }
    }

    public static void vibrate() {
        Vibrator v = (Vibrator) ApplicationDelegate.context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);
    }

    public static ArrayList<Holders.Zekr> loadAzkar(int cat_index) {
        ArrayList<Holders.Zekr> azkar = new ArrayList<>();
        DB_Operations db = new DB_Operations();
        db.open();
        // On an empty result moveToFirst leaves the cursor after the last row, the loop never runs
        // and an empty list is returned.
        Cursor c = db.getData("select * from azkar_details where cat_id=" + cat_index);
        c.moveToFirst();
        while (!c.isAfterLast()) {

            // Zekr is a non-static inner class, so each row needs an outer Holders instance.
            Holders.Zekr zekr = new Holders().new Zekr();
            zekr.counter = c.getInt(c.getColumnIndex("repeat"));

            zekr.zekr = c.getString(c.getColumnIndex("zekr"));
            azkar.add(zekr);
            c.moveToNext();

        }

        c.close();
        db.close();
        return azkar;
    }

    //Alarm operations
    public static Holders.Alarm loadAlarmsSettings() {
        Holders.Alarm alarm = new Holders().new Alarm();
        // Only "1" means active; "-1", as saved for inactive or unset, turns the alarm off.
        if (readPreferences(C.alarm_active).equals("1"))
            alarm.active = true;
        else
            alarm.active = false;

        // An unset key parses to -1; any non-numeric value throws.
        alarm.sabah_hour = Integer.parseInt(readPreferences(C.alarm_sabah_hour));
        alarm.sabah_minutes = Integer.parseInt(readPreferences(C.alarm_sabah_minutes));

        alarm.masaa_hour = Integer.parseInt(readPreferences(C.alarm_masaa_hour));
        alarm.masaa_minutes = Integer.parseInt(readPreferences(C.alarm_masaa_minutes));

        return alarm;

    }

    public static void setAlarmsSettings(Holders.Alarm alarm) {
        // Uses the same "1"/"-1" encoding that loadAlarmsSettings reads back.
        if (alarm.active)
            Operations.savePreference(C.alarm_active, "1");
        else
            Operations.savePreference(C.alarm_active, "-1");

        Operations.savePreference(C.alarm_sabah_hour, String.valueOf(alarm.sabah_hour));
        Operations.savePreference(C.alarm_sabah_minutes, String.valueOf(alarm.sabah_minutes));
        Operations.savePreference(C.alarm_masaa_hour, String.valueOf(alarm.masaa_hour));
        Operations.savePreference(C.alarm_masaa_minutes, String.valueOf(alarm.masaa_minutes));

    }

    /**
     * Turns 24-hour input into 12-hour text: (0,5) gives "12:05 am", (12,30) gives "12:30 pm",
     * (13,7) gives "1:07 pm", (9,45) gives "9:45 am".
     */
    public static String formatAlarmTime(int hours, int minutes) {
        int h = 0;
        String m = "";
        if (minutes < 10)
            m = ":0";

        else
            m = ":";

        String day = "am";
        if (hours > 12) {
            h = hours - 12;
            day = "pm";
        } else h = hours;

        if (hours == 12)
            day = "pm";

        if (hours == 0) {
            h = 12;
            day = "am";
        }
        return h + m + minutes + " " + day;
    }

    public static void sendNotification(String msg) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String title = "";
        // Only the sabah tag selects the morning text; any other message gets the evening text.
        if (msg.equals(C.sabah_tag))
            title = ApplicationDelegate.context.getString(R.string.sabahReminder);
        else
            title = ApplicationDelegate.context.getString(R.string.masaaReminder);

        Intent intent = new Intent(ApplicationDelegate.context, Splash.class);
        // Tapping the notification opens Splash; FLAG_ONE_SHOT lets the PendingIntent fire once.
        PendingIntent pIntent = PendingIntent.getActivity(ApplicationDelegate.context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification.Builder notifybuilder = new Notification.Builder(ApplicationDelegate.context)
                .setLargeIcon(BitmapFactory.decodeResource(ApplicationDelegate.context.getResources(), R.drawable.app_icon))
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(ApplicationDelegate.context.getString(R.string.reminder))
                .setContentText(title)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setTicker(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setContentIntent(pIntent);
        NotificationManager notificationManager = (NotificationManager) ApplicationDelegate.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id of 0 means each new reminder replaces the one still shown.
        notificationManager.notify(0, notifybuilder.build());
    }

    /**
     * Increments the stored counter; with the key unset the first call returns -1 + 1 = 0.
     */
    public static int getNextAlarmID() {
        String id = Operations.readPreferences(C.current_alarm_id);
        int i = Integer.parseInt(id);
        i = i + 1;
        Operations.savePreference(C.current_alarm_id, String.valueOf(i));
        return i;
    }

    /**
     * time serves both as the broadcast extra and as the base of request codes time*1000 to
     * time*1000+199, e.g. time 1 uses 1000–1199 and time 2 uses 2000–2199, so distinct
     * PendingIntents exist per day.
     */
    public static void setAlarm(int hour, int minute, int time) {

        // The first alarm is at the next hour:minute: today, or tomorrow when that time has passed.
        Calendar calendar = Calendar.getInstance();
        //setting the calender to time
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: called at 10:00 for 07:30, the first alarm falls at 07:30 tomorrow.
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        //generating an alarm id
        int id = time * 1000;

        //getting time in millis
        long timeMilli = calendar.getTimeInMillis();
        int loopi = 0;
        AlarmManager alarmManager[] = new AlarmManager[200];

        // schedule one alarm per day for the next 200 days
        for (int i = id; i < (id + 200); i++, loopi++) {

            Intent alarm_receiver = new Intent(ApplicationDelegate.context, AlarmReceiver.class);

            alarm_receiver.putExtra("time", time);

            alarmManager[loopi] = (AlarmManager) (ApplicationDelegate.context.getSystemService(Context.ALARM_SERVICE));

            // RTC_WAKEUP wakes the device; on API 19 and later set may deliver inexactly as the
            // system batches alarms.
            alarmManager[loopi].set(AlarmManager.RTC_WAKEUP, timeMilli, PendingIntent.getBroadcast(ApplicationDelegate.context, i, alarm_receiver, PendingIntent.FLAG_ONE_SHOT));

            // Adds exactly 86,400,000 ms per step, so across a daylight-saving change the
            // wall-clock firing time shifts by an hour.
            timeMilli = timeMilli + AlarmManager.INTERVAL_DAY;

            Log.d("mturky", "onClick: alarm set id:" + i);
            Log.d("mturky", "setAlarm: at time " + timeMilli);

        }
    }
}
