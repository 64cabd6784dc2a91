/*
 * Exposes a JavaScript native module that starts an Android activity by class name, passing a JS
 * map as intent extras, and lets the current activity read its own intent extras back as a JS map.
 * An activity started through launch can call getIntentData to receive the extras that launch
 * built with Arguments.toBundle. copyBundleToMap converts them back and recurses into nested
 * bundles.
 */
package com.altezo.rms.activityhelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class ActivityHelperModule extends ReactContextBaseJavaModule {

    public ActivityHelperModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "ActivityHelper";
    }

    @ReactMethod
    public void launch(String activityName, ReadableMap map) {
        Intent intent;
        try {
            // Class.forName needs a fully qualified class name. For an unknown name, the failure
            // is only logged and launch returns without notifying JavaScript.
            intent = new Intent(
                    getReactApplicationContext().getApplicationContext(), Class.forName(activityName));
        } catch (ClassNotFoundException e) {
            Log.e(getName(), "Launch failed", e);
            return;
        }

        Bundle bundle = Arguments.toBundle(map);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The context here is the application context, not an activity, so Android requires a new
        // task for the start to succeed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the key's presence counts, so even a false value adds the flag. The key is also
        // copied into the extras above.
        if (map.hasKey("multiple")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        getReactApplicationContext().startActivity(intent);
    }

    @ReactMethod
    public void getIntentData(Promise promise) {
        // With no current activity, or an intent without extras, the promise resolves to an empty
        // map instead of rejecting.
        final Bundle rawExtras = getCurrentActivity() != null
                ? getCurrentActivity().getIntent().getExtras() : null;
        promise.resolve(rawExtras != null ? copyBundleToMap(rawExtras) : Arguments.createMap());
    }

    /**
     * Copies only string, double, boolean, int, nested bundle, WritableMap and null values. Any
     * other type, such as long or an array, is silently dropped from the result.
     */
    private static WritableMap copyBundleToMap(Bundle bundle){
        WritableMap map = Arguments.createMap();

        for(String key: bundle.keySet()){
            Object value = bundle.get(key);
            if(value instanceof String){
                map.putString(key,(String) value);
            }
            else if(value instanceof Double){
                map.putDouble(key,(Double) value);
            }
            else if(value instanceof Boolean){
                map.putBoolean(key,(Boolean) value);
            }
            else if(value instanceof Integer){
                map.putInt(key,(Integer) value);
            }
            else if(value instanceof Bundle){
                map.putMap(key,copyBundleToMap((Bundle) value));
            }
            else if(value instanceof WritableMap){
                map.putMap(key,(WritableMap) value);
            }
            else if(value == null){
                map.putNull(key);
            }
        }

        return map;
    }
}
