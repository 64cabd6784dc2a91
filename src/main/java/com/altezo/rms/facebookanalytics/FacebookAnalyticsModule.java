/*
 * Gives JavaScript one React Native bridge method, under the module name FacebookAnalytics, that
 * turns the Facebook SDK's automatic app-event logging on or off.
 */
package com.altezo.rms.facebookanalytics;

import androidx.annotation.NonNull;

import com.facebook.FacebookSdk;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class FacebookAnalyticsModule extends ReactContextBaseJavaModule {
  public FacebookAnalyticsModule(@NonNull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void setAutoLogAppEventsEnabled(boolean enabled) {
    FacebookSdk.setAutoLogAppEventsEnabled(enabled);
  }

  @NonNull
  @Override
  public String getName() {
    // JavaScript finds the module by this string, so changing it breaks existing callers.
    return "FacebookAnalytics";
  }
}
