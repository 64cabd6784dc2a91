/*
 * Opens a URL in a Custom Tab, falling back to a plain ACTION_VIEW intent. openCustomTab looks up
 * a Custom Tabs provider package and pins the tab intent to it; if there is none, or anything
 * throws, openDefaultBrowser starts the view intent instead.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import com.salesforce.android.smi.ui.R
import java.net.URL
import java.util.logging.Level
import java.util.logging.Logger

private val logger = Logger.getLogger("CustomTab")

private fun URL.toUri(): Uri = Uri.parse(this.toString())

/**
 * Attempts to launch custom tab, failing that launches default browser if available
 */
internal fun Context.openCustomTab(url: URL): Unit? =
    try {
        @Suppress("TooGenericExceptionCaught")
        logger.log(Level.INFO, "Launching url in custom tab: ${url.toUri()}")
        // With an empty preference list the library chooses among the installed Custom Tabs
        // providers; null means none was found, which routes to openDefaultBrowser.
        val packageName = CustomTabsClient.getPackageName(this, emptyList())
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(false)
            .setInstantAppsEnabled(true)
            .setStartAnimations(this, R.anim.smi_enter_anim, 0)
            .setExitAnimations(this, 0, R.anim.smi_exit_anim)
            .build()

        packageName?.let {
            // Pinning the package makes the intent open in that provider rather than a chooser.
            customTabsIntent.intent.setPackage(packageName)

            customTabsIntent.launchUrl(this, Uri.parse(url.toString()))
        } ?: openDefaultBrowser(this, url.toUri())
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to launch customTab: ${e.message}")
        // Any exception while building or launching the tab falls back to the plain view intent.
        openDefaultBrowser(this, url.toUri())
    }

/**
 * Launches only from an Activity context; any other context returns null and starts nothing.
 */
private fun openDefaultBrowser(context: Context, url: Uri): Unit? =
    try {
        @Suppress("TooGenericExceptionCaught")
        logger.log(Level.INFO, "CustomTab not supported. Opening using default method")
        (context as? Activity)?.let { activity ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, url))
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to launch default url activity: ${e.message}")
    }
