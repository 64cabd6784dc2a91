/*
 * Lets Moshi write an Android Uri as its string form and parse it back.
 */
package com.salesforce.android.smi.network.internal.adapters

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class URIAdapter {
    @ToJson
    fun toJson(uri: Uri): String = uri.toString()

    @FromJson
    fun fromJson(value: String): Uri = Uri.parse(value)
}
