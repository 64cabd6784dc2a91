/*
 * Registers three bridge modules with React Native in one package: SoundModule together with
 * ActivityHelperModule and SettingHelperModule from other packages. Each call builds all three
 * fresh with the given context, and the package adds no view managers.
 */
package com.altezo.rms.soundhelper;

import com.altezo.rms.activityhelper.ActivityHelperModule;
import com.altezo.rms.settinghelper.SettingHelperModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SoundPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new SoundModule(reactContext), new ActivityHelperModule(reactContext), new SettingHelperModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
