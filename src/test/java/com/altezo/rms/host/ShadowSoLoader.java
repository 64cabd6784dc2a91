package com.altezo.rms.host;

import android.content.Context;
import com.facebook.soloader.ExternalSoMapping;
import com.facebook.soloader.SoLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part (tests and the start only): SoLoader.init NPEs under Robolectric, whose nativeLibraryDir is null. */
@Implements(SoLoader.class)
public class ShadowSoLoader {
  @Implementation
  protected static void init(Context context, ExternalSoMapping mapping) {
    SoLoader.setInTestMode();
    // React Native's own test hook: feature flags from Kotlin defaults instead of JNI.
    com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests.INSTANCE.setUp();
  }
}
