/*
 * Sets up the React Native runtime and the process-wide SDKs when the application starts. The
 * anonymous host gives the JS bundle "index" the autolinked packages plus four local ones, with
 * Hermes on and developer support and the new architecture off, and reactHost is built from that
 * host. onCreate starts the Facebook SDK, then native library loading, then turns on native
 * accessors through reflection, and finally asks for a security provider update in the background.
 */
package com.altezo.rms

import android.app.Application
import android.content.Intent

import com.facebook.FacebookSdk
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.ReadableNativeMap
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.calvanor.demiourgos.reactnative.DemiourgosPackage
import com.altezo.rms.facebookanalytics.FacebookAnalyticsPackage
import com.altezo.rms.notificationalarm.NotificationAlarmPackage
import com.altezo.rms.soundhelper.SoundPackage

class MainApplication : Application(), ReactApplication {
	override val reactNativeHost: ReactNativeHost =
			object : DefaultReactNativeHost(this) {
				override fun getPackages(): MutableList<ReactPackage> =
						PackageList(this).packages.apply {
							// These are appended after the autolinked packages returned by
							// PackageList, so they are registered on top of whatever autolinking
							// supplies.
							add(NotificationAlarmPackage())
							add(SoundPackage())
							add(FacebookAnalyticsPackage())
							add(DemiourgosPackage())
						}

				override fun getJSMainModuleName(): String = "index"

				// With developer support off, the dev menu and packager connection are not used.
				override fun getUseDeveloperSupport(): Boolean = false

				override val isNewArchEnabled: Boolean = false
				override val isHermesEnabled: Boolean = true
			}

	/**
	 * This is a getter, so getDefaultReactHost is called again on each read, always with the same
	 * reactNativeHost.
	 */
	override val reactHost: ReactHost get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

	override fun onCreate() {
		super.onCreate()
		
		FacebookSdk.sdkInitialize(this)
		
		SoLoader.init(this, OpenSourceMergedSoMapping)
		
		// Enable native accessors on ReadableNativeArray and ReadableNativeMap via reflection
		try {
			val clazz: Class<*> = ReadableNativeArray::class.java
			// getDeclaredMethod throws NoSuchMethodException rather than returning null, so a
			// missing method ends up in the catch below and also skips the map step.
			val method: java.lang.reflect.Method? = clazz.getDeclaredMethod("setUseNativeAccessor", Boolean::class.java)
			if (method != null) {
				// The null receiver works only because the method is static; true switches the
				// array type to native accessors.
				method.invoke(null, true)
			}

			val clazz1: Class<*> = ReadableNativeMap::class.java
			val method1: java.lang.reflect.Method? = clazz1.getDeclaredMethod("setUseNativeAccessor", Boolean::class.java)
			if (method1 != null) {
				method1.invoke(null, true)
			}
		} catch (e: Exception) {
			// Any reflection failure is only logged, and startup continues with default accessors.
			e.printStackTrace()
		}
		
		// Install updated security provider asynchronously
		ProviderInstaller.installIfNeededAsync(this, object : ProviderInstaller.ProviderInstallListener {
			override fun onProviderInstalled() {
			}

			// Only errors that Play Services marks as user-resolvable raise a system notification;
			// any other failure code is ignored and the app runs with the existing provider.
			override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
				val googleApiAvailability = GoogleApiAvailability.getInstance()
				if (googleApiAvailability.isUserResolvableError(errorCode)) {
					googleApiAvailability.showErrorNotification(
							this@MainApplication,
							errorCode
					)
				}
			}
		})
	}
}
