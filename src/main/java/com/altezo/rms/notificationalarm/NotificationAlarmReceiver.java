/*
 * Runs a self-renewing exact wake-up alarm. setAlarm books it through AlarmManager; the broadcast
 * arrives in onReceive, which hands the intent to NotificationAlarmService, and that service calls
 * setAlarm(false) to book the next alarm five minutes later. setAlarm, cancelAlarm and
 * createPendingIntent all read the static context held by NotificationAlarmModule and do nothing
 * while it is null.
 */
package com.altezo.rms.notificationalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ReactContext;

public class NotificationAlarmReceiver extends BroadcastReceiver {

  // Fires right away when val is true, otherwise five minutes from now.
  public static void setAlarm(Boolean val) {
    Log.i("alarm", "setAlarm 1");
    ReactContext reactContext = NotificationAlarmModule.reactContext;
    if (reactContext != null) {
      Log.i("alarm", "setAlarm 2");
      AlarmManager alarmManager =
          (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
      long alarmTimeAtUTC = System.currentTimeMillis();
      // 1000 * 60 * 5 is 300000 milliseconds, which fits in int arithmetic before it is added to
      // the long timestamp.
      if (!val) alarmTimeAtUTC += 1000 * 60 * 5;
      // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device, and the
      // AllowWhileIdle variant lets the alarm fire in Doze.
      alarmManager.setExactAndAllowWhileIdle(
          AlarmManager.RTC_WAKEUP, alarmTimeAtUTC, createPendingIntent());
    }
  }

  public static void cancelAlarm() {
    ReactContext reactContext = NotificationAlarmModule.reactContext;
    if (reactContext != null) {
      AlarmManager alarmManager =
          (AlarmManager) reactContext.getSystemService(Context.ALARM_SERVICE);
      // AlarmManager matches the alarm by an equal intent (same component, action and request code
      // 0), so a freshly built PendingIntent finds the one booked earlier.
      alarmManager.cancel(createPendingIntent());
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    NotificationAlarmService.enqueueAlarmWork(context, intent);
  }

  public static PendingIntent createPendingIntent() {
    Context context = NotificationAlarmModule.reactContext;
    if (context != null) {
      Context appContext = context.getApplicationContext();
      Intent alarmIntent = new Intent(appContext, NotificationAlarmReceiver.class);
      alarmIntent.setAction("com.rms.altezo.actions.ALARM");
      PendingIntent pIntent =
          PendingIntent.getBroadcast(
              appContext, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      return pIntent;
    }
    return null;
  }
}
