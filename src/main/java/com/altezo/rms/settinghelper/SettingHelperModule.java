/*
 * Native module, registered for JavaScript as "AndroidSetting", that reports through a callback
 * whether the OS exempts this app's package from battery optimizations.
 */
package com.altezo.rms.settinghelper;

import android.content.Context;
import android.os.PowerManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SettingHelperModule extends ReactContextBaseJavaModule {

    public SettingHelperModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AndroidSetting";
    }

    @ReactMethod()
    public void isIgnoringBatteryOptimizations(Callback callback) {
        String packageName = getReactApplicationContext().getPackageName();
        PowerManager pm = (PowerManager) getReactApplicationContext().getSystemService(Context.POWER_SERVICE);
        // The callback receives a single boolean. It is true when the app is on the battery
        // optimization whitelist.
        callback.invoke(pm.isIgnoringBatteryOptimizations(packageName));
    }
}
