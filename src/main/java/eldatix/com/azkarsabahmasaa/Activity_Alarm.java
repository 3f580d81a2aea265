/*
 * Settings screen for the morning and evening reminders: the user switches them on or off and
 * picks each time. onCreate loads the stored settings into the shared alarm object, and every
 * handler reads it, changes it and saves it back through Operations.setAlarmsSettings. The two
 * time buttons open a radial time picker tagged SABAH or MASAA, and onTimeSet reads that tag back
 * to decide which pair of fields to update. After each change, setAlarmActiveBtn redraws the
 * labels and the activate button, so it needs the views that initialize finds.
 */
package eldatix.com.azkarsabahmasaa;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

public class Activity_Alarm extends BaseSampleActivity implements View.OnClickListener,
                                                                  RadialTimePickerDialogFragment.OnTimeSetListener {
     String TAG = "mturky";
     /**
      * Fragment tags passed to the picker. onTimeSet compares the dialog's tag only with
      * SABAH_TAG, so any other tag is handled as evening.
      */
     private String SABAH_TAG = "SABAH";
     private String MASAA_TAG = "MASAA";
     LinearLayout alarm_sabah_time_btn , alarm_masaa_time_btn , alarm_activate_btn , alarm_back_btn;
     TextView lbl_sabah_time , lbl_masaa_time;
     /**
      * Replaced in onCreate by the stored settings. This one object is what every click and time
      * callback changes and saves.
      */
     Holders.Alarm alarm = new Holders().new Alarm();

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_alarm);
          // Must run before setAlarmActiveBtn, which reads alarm.active and the four time fields.
          alarm = Operations.loadAlarmsSettings();
          initialize();
          // Runs after initialize because it writes into the labels and the button that initialize
          // looks up.
          setAlarmActiveBtn();
     }

     private void initialize() {
          alarm_back_btn =  (LinearLayout) findViewById(R.id.alarm_back_btn);
          alarm_sabah_time_btn =  (LinearLayout) findViewById(R.id.alarm_sabah_time_btn);
          alarm_masaa_time_btn =  (LinearLayout) findViewById(R.id.alarm_masaa_time_btn);
          alarm_activate_btn =  (LinearLayout) findViewById(R.id.alarm_activate_btn);
          alarm_activate_btn.setOnClickListener(this);
          alarm_masaa_time_btn.setOnClickListener(this);
          alarm_sabah_time_btn.setOnClickListener(this);
          alarm_back_btn.setOnClickListener(this);
          lbl_sabah_time = (TextView) findViewById(R.id.lbl_alarm_sabah_time);
          lbl_masaa_time = (TextView) findViewById(R.id.lbl_alarm_masaa_time);
          lbl_sabah_time.setTypeface(ApplicationDelegate.font);
          lbl_masaa_time.setTypeface(ApplicationDelegate.font);
     }


     @Override
     public void onClick(View v) {
          switch (v.getId()){
               case R.id.alarm_sabah_time_btn:
                    // The picker opens only while reminders are active. When they are inactive,
                    // tapping a time does nothing.
                    if (alarm.active){
                         RadialTimePickerDialogFragment fragment = new RadialTimePickerDialogFragment()
                                 .setOnTimeSetListener(this);
                         fragment.setThemeCustom(R.style.MyCustomBetterPickersDialogs_sabah);
                         // The picker starts at the stored time. With the defaults seeded by
                         // ApplicationDelegate, this is 6:00 for morning.
                         fragment.setStartTime(alarm.sabah_hour , alarm.sabah_minutes);
                         // This tag is what onTimeSet reads later to tell the morning pick from
                         // the evening one.
                         fragment.show(getSupportFragmentManager(), SABAH_TAG);
                    }
                    break;
               case R.id.alarm_masaa_time_btn:
                    if (alarm.active){
                         RadialTimePickerDialogFragment fragment = new RadialTimePickerDialogFragment()
                                 .setOnTimeSetListener(this);
                         fragment.setThemeCustom(R.style.MyCustomBetterPickersDialogs_masaa);
                         fragment.setStartTime(alarm.masaa_hour , alarm.masaa_minutes);
                         fragment.show(getSupportFragmentManager(), MASAA_TAG);
                    }
                    break;
               case R.id.alarm_activate_btn:
                    // The toggle is saved at once and the screen redrawn. The stored times are
                    // kept, so switching back on shows the earlier times again.
                    alarm.active = ! alarm.active;
                    Operations.setAlarmsSettings(alarm);
                    setAlarmActiveBtn();
                    break;
               case R.id.alarm_back_btn:
                     finish();
                    break;
          }
     }

     private void setAlarmActiveBtn() {
          // Active shows both formatted stored times. Inactive replaces both with the not-active
          // text and swaps the button background.
          if (alarm.active){
               alarm_activate_btn.setBackground(getResources().getDrawable(R.drawable.active_btn));
               lbl_sabah_time.setText(Operations.formatAlarmTime(alarm.sabah_hour , alarm.sabah_minutes));
               lbl_masaa_time.setText(Operations.formatAlarmTime(alarm.masaa_hour , alarm.masaa_minutes));
          }else{
               lbl_sabah_time.setText(getString(R.string.notActive));
               lbl_masaa_time.setText(getString(R.string.notActive));
               alarm_activate_btn.setBackground(getResources().getDrawable(R.drawable.inactive_btn));
          }
     }

     @Override
     public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
          // Every tag other than SABAH_TAG falls into the evening branch.
          if (dialog.getTag().equals(SABAH_TAG)){
               alarm.sabah_hour = hourOfDay;
               alarm.sabah_minutes = minute;
               // The last argument is 1 for the morning reminder; the evening branch passes 2.
               Operations.setAlarm(alarm.sabah_hour , alarm.sabah_minutes , 1);
          }else{
               alarm.masaa_hour = hourOfDay;
               alarm.masaa_minutes = minute;
               Operations.setAlarm(alarm.masaa_hour , alarm.masaa_minutes , 2);
          }
          // Saved after either branch, so all four times and the active flag are stored together
          // before the labels refresh.
          Operations.setAlarmsSettings(alarm);
          setAlarmActiveBtn();
     }
}
