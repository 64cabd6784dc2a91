package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import android.net.Uri
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * Stripped down database object to hold the persistable contents of a web view.
 *
 * @property id Unique Id to identify this web view.
 * @property title The title of the web view.
 * @property uri Uri of the web view.
 * @property queryParams Query parameters applied to web view URIs.
 * @property pathParams Path parameters found in a web view URI.
 * @property parentEntryId The conversation entry message id of the parent entry.
 * @property formattedUri The web view uri with the query parameters and path parameters applied.
 */
@Entity
@TypeConverters
data class DatabaseWebView(
    @PrimaryKey
    val id: String,
    val title: String,
    val uri: Uri?,
    val queryParams: Map<String, String>,
    val pathParams: Map<String, String>,
    val parentEntryId: String,
    val formattedUri: Uri?,
)
