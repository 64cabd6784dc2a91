/*
 * Registers the Demiourgos native module with React Native by supplying one DemiourgosModule for
 * the given React context and no view managers.
 */
package com.calvanor.demiourgos.reactnative

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class DemiourgosPackage: ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(DemiourgosModule(reactContext))

  /**
   * Empty because no native UI components are provided.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<out View, out ReactShadowNode<*>>> =
      emptyList()
}
