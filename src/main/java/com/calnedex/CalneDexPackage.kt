/*
 * Registers the module with React Native: each createNativeModules call builds a new module bound
 * to the given context, and no view managers are provided.
 */
package com.calnedex

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CalneDexPackage : ReactPackage {
  override fun createNativeModules(reactApplicationContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf(CalneDexModule(reactApplicationContext))
  }

  override fun createViewManagers(reactApplicationContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
    return mutableListOf()
  }
}
