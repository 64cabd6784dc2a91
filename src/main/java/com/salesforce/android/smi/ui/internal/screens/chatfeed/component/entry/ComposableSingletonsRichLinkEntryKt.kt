/*
 * Three lambdas call RichLinkEntry with a title and a parsed URI. They vary the first flag, the
 * title length, and whether a file is passed as a fifth argument.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.runtime.Composable
import java.io.File

/**
 * Provides singleton composables for [richLinkEntry] for preview purposes.
 */
internal object ComposableSingletonsRichLinkEntryKt {

    val lambda1: @Composable () -> Unit = {
        RichLinkEntry(
            false,
            false,
            "Acme.",
            Uri.parse("https://Acme.example"),
        )
    }

    val lambda2: @Composable () -> Unit = {
        RichLinkEntry(
            true,
            false,
            "Acme",
            Uri.parse("https://acme.example"),
        )
    }

    /**
     * Pairs a five-word title with the optional file argument; this is the only call here that
     * passes one.
     */
    val lambda3: @Composable () -> Unit = {
        RichLinkEntry(
            true,
            false,
            "Acme Acme Acme Acme Acme",
            Uri.parse("https://acme.example"),
            File("")
        )
    }
}
