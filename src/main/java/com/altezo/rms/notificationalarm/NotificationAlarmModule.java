/*
 * Connects JavaScript to the alarm scheduling in NotificationAlarmReceiver under the module name
 * NotificationAlarmPackage. The constructor stores its context in a static field that the receiver
 * reads, so the receiver can schedule or cancel only after a module has been built.
 */
package com.altezo.rms.notificationalarm;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;

public class NotificationAlarmModule extends ReactContextBaseJavaModule {
  /**
   * Each new module overwrites this, so the receiver always uses the most recently built context.
   */
  public static ReactApplicationContext reactContext;

  public NotificationAlarmModule(ReactApplicationContext context) {
    super(context);
    reactContext = context;
  }

  @Nonnull
  @Override
  public String getName() {
    return "NotificationAlarmPackage";
  }

  @ReactMethod
  public void setAlarm(Promise promise) {
    // Passing true books the alarm for the current time instead of five minutes ahead; the promise
    // then always resolves with true.
    Boolean val = true;
    NotificationAlarmReceiver.setAlarm(val);
    promise.resolve(val);
  }

  @ReactMethod
  public void cancelAlarm() {
    NotificationAlarmReceiver.cancelAlarm();
  }
}
