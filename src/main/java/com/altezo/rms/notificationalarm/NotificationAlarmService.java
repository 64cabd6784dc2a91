/*
 * Runs alarm broadcasts as queued background work under job id 1000, and books the next alarm five
 * minutes ahead on each run, which keeps the cycle going.
 */
package com.altezo.rms.notificationalarm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

public class NotificationAlarmService extends JobIntentService {

  public static void enqueueAlarmWork(Context context, Intent work) {
    enqueueWork(context, NotificationAlarmService.class, 1000, work);
  }

  @Override
  protected void onHandleWork(Intent intent) {
    Log.i("alarm", "Alarm set");
    NotificationAlarmReceiver.setAlarm(false);
  }
}
