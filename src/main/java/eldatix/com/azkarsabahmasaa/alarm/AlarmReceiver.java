/*
 * Handles a scheduled alarm broadcast. It returns early when the saved alarm settings are not
 * active. Otherwise it posts the C.sabah_tag notification when the "time" extra is 1 and the
 * C.masaa_tag one for any other value.
 */
package eldatix.com.azkarsabahmasaa.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import eldatix.com.azkarsabahmasaa.C;
import eldatix.com.azkarsabahmasaa.Operations;

public class AlarmReceiver extends BroadcastReceiver{

    String TAG="mturky";



    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();


        // getInt returns 0 when the key is absent, which leads to the C.masaa_tag notification.
        int time=extras.getInt("time");


        Log.d("mturky"," Alarm Received _ "+time);


        //Stop if required
        if (Operations.loadAlarmsSettings().active!=true) return;


//		Notify the user that the alarm has triggered
        if(time==1)
        Operations.sendNotification(C.sabah_tag);
            else
            Operations.sendNotification(C.masaa_tag);


        Log.d(TAG,"ding ding !!!  ");



    }




}
