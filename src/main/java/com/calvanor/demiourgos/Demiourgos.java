package com.calvanor.demiourgos;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;

import dalvik.annotation.optimization.FastNative;

import java.util.concurrent.atomic.AtomicBoolean;

public class Demiourgos {

  private static final AtomicBoolean initialized = new AtomicBoolean();

  /** Returns 1 for rooted, 2 for not rooted, 3 for unsupported. */
  @FastNative
  private static native int nativeCheckRoot();

  @FastNative
  private static native void nativeInit(Context context, String baseURL);

  @FastNative
  private static native HttpSignResponse nativeSign(Context context, HttpSignRequest req);

  /**
   * Checks whether the device is rooted, using the native library.
   *
   * @throws UninitializedException if {@link #initialize} has not been called.
   */
  public static RootState getRootState() {
    if (!initialized.get())
      throw new UninitializedException();
    int rs = nativeCheckRoot();
    switch (rs) {
      case 1:
        return RootState.YES;
      case 2:
        return RootState.NO;
      case 3:
        return RootState.UNSUPPORTED;
    }
    // Any code other than 1, 2 or 3 is treated as a native error.
    throw new RuntimeException("invalid value from native");
  }

  /**
   * Computes the signing data for the request in the native library.
   *
   * @throws UninitializedException if {@link #initialize} has not been called.
   */
  public static HttpSignResponse sign(Context context, HttpSignRequest req) {
    if (!initialized.get())
      throw new UninitializedException();
    return nativeSign(context, req);
  }

  public static void initialize(final Context context, String baseURL) {
    // Locking on the flag makes concurrent first calls run the ReLinker call and nativeInit only
    // once. The flag is set last, so getRootState and sign never pass their check before native
    // setup finishes.
    synchronized (initialized) {
      if (!initialized.get()) {
        ReLinker.loadLibrary(context, "demiourgos_android");
        nativeInit(context, baseURL);
        initialized.set(true);
      }
    }
  }
}
