/*
 * Hosts the React Native component named "rms" in one activity. onCreate sets up the boot splash,
 * keeps the screen on and tries to update the security provider, continuing if Play Services
 * cannot do it. onPause and onResume switch FLAG_SECURE, so the window is marked secure only while
 * the activity is not in the foreground.
 */
package com.altezo.rms

import android.os.Bundle

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.zoontek.rnbootsplash.RNBootSplash

class MainActivity : ReactActivity() {
	override fun getMainComponentName(): String = "rms"

	override fun onCreate(savedInstanceState: Bundle?) {
		RNBootSplash.init(this, R.style.BootTheme)
		// Passing null instead of savedInstanceState means no saved view or fragment state is
		// restored when the activity is recreated.
		super.onCreate(null)
		// Keep screen on
		window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		
		// Install updated security provider
		try {
			// This runs on the main thread during creation; both Play Services failures are
			// caught, so startup goes on without the updated provider.
			ProviderInstaller.installIfNeeded(applicationContext)
		} catch (e: GooglePlayServicesRepairableException) {
			// Google Play Services needs update, but we'll continue anyway
		} catch (e: GooglePlayServicesNotAvailableException) {
			// Google Play Services not available, but we'll continue anyway
		}
	}

	override fun onPause() {
		super.onPause()
		// Giving FLAG_SECURE as both value and mask sets just that flag and leaves the other
		// window flags unchanged.
		window.setFlags(
			android.view.WindowManager.LayoutParams.FLAG_SECURE,
			android.view.WindowManager.LayoutParams.FLAG_SECURE
		)
	}

	override fun onResume() {
		super.onResume()
		// Clearing the flag on every resume limits the secure window to the time the activity is
		// paused.
		window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
	}

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
