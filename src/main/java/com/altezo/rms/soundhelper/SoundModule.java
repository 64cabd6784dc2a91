/*
 * Gives JavaScript two methods under the module name SoundPackage: one resolves a promise with the
 * id of the raw resource named order, as a string, and the other reports the device ringer mode
 * through a callback as SILENT, VIBRATE or NORMAL.
 */
package com.altezo.rms.soundhelper;

import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SoundModule extends ReactContextBaseJavaModule {
    public SoundModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "SoundPackage";
    }

    @ReactMethod
    public void getResourceID(Promise promise) {
        // getIdentifier returns 0 when no raw resource named order exists in this app package, so
        // JavaScript then receives the string "0".
        int intResource = getReactApplicationContext().getResources().getIdentifier("order", "raw", getReactApplicationContext().getPackageName());
        // Concatenating with the empty string converts the int id to its decimal text, for example
        // 2131689472 becomes "2131689472".
        String stringResource = "" + intResource;
        promise.resolve(stringResource);
    }

    @ReactMethod
    public void getSoundMode(Callback onSuccessCallback) {
        AudioManager am = (AudioManager) getReactApplicationContext().getSystemService(Context.AUDIO_SERVICE);


        // Only the three listed ringer modes invoke the callback; any other value returned here
        // leaves it uncalled.
        switch( am.getRingerMode() ){
            case AudioManager.RINGER_MODE_SILENT:
                onSuccessCallback.invoke("SILENT");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                onSuccessCallback.invoke("VIBRATE");
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                onSuccessCallback.invoke("NORMAL");
                break;
        }
    }
}
