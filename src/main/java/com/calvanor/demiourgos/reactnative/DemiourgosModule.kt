/*
 * Exposes Demiourgos to React Native JavaScript as the native module named DemiourgosModule. Each
 * promise-based method calls into Demiourgos and turns any thrown Throwable into a promise
 * rejection. Root states cross the bridge as ordinal doubles, which JavaScript matches against the
 * exported ROOT_STATE constants. The package class registers this module, and the extension
 * functions convert requests and responses.
 */
package com.calvanor.demiourgos.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.calvanor.demiourgos.Demiourgos
import com.calvanor.demiourgos.RootState

class DemiourgosModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "DemiourgosModule"
  }

  @ReactMethod
  fun init(key: String, promise: Promise) {
    try {
      Demiourgos.initialize(reactApplicationContext.applicationContext, key)
      promise.resolve(null)
    } catch (e: Throwable) {
      promise.reject(e)
    }
  }

  /**
   * Blocks the JavaScript thread until initialization returns, and catches no exception itself.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun initSync(key: String) {
    Demiourgos.initialize(reactApplicationContext.applicationContext, key)
  }

  @ReactMethod
  fun checkRoot(promise: Promise) {
    try {
      promise.resolve(
        Demiourgos.getRootState().ordinal.toDouble()
      )
    } catch (e: Throwable) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun sign(request: ReadableMap, promise: Promise) {
    try {
      // A request map missing httpMethod, url or headers throws during conversion, which also ends
      // up as a rejection.
      val response = Demiourgos.sign(reactApplicationContext, httpSignRequestFromJs(request))
      promise.resolve(responseToJs(response))
    } catch (e: Throwable) {
      promise.reject(e)
    }
  }

  override fun getConstants(): Map<String, Any> = mapOf(
    "ROOT_STATE_NO" to RootState.NO.ordinal.toDouble(),
    "ROOT_STATE_YES" to RootState.YES.ordinal.toDouble(),
    "ROOT_STATE_UNSUPPORTED" to RootState.UNSUPPORTED.ordinal.toDouble(),
  )

  fun hasConstants(): Boolean = true
}
