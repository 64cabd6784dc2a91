/*
 * Hosts the messaging UI in an activity: it reads a parcelable UIConfiguration from the launching
 * intent, builds a UIClient from it and shows its Compose UI, finishing when that UI exits.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.content.IntentCompat

public class MessagingInappActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val uiClient: UIClient = IntentCompat.getParcelableExtra(intent, CONFIGURATION, UIConfiguration::class.java)?.let {
            UIClient.factory.createUIClient(it)
        } ?: run {
            finish()
            return
        }

        setContent {
            uiClient.showMessagingInAppUI(::finish)
        }
    }

    public companion object {
        private const val CONFIGURATION = "configuration"
    }
}
