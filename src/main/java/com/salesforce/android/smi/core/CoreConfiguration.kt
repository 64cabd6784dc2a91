package com.salesforce.android.smi.core

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.net.URL

/**
 * The Core's own [Configuration]: the deployment's service URL, organization and developer name. Two
 * configurations are equal when these values are, which is how the client factory tells a changed
 * configuration from the same one.
 */
data class CoreConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    override val isEnabled: Boolean = false,
    override val headers: Map<String, String> = emptyMap(),
) : Configuration {

    /** Takes the values of any [Configuration]. */
    constructor(configuration: Configuration) : this(
        configuration.serviceAPI,
        configuration.organizationId,
        configuration.developerName,
        configuration.isEnabled,
        configuration.headers,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceAPI.toString())
        dest.writeString(organizationId)
        dest.writeString(developerName)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeInt(headers.size)
        headers.forEach { (name, value) -> dest.writeString(name); dest.writeString(value) }
    }

    companion object {
        /** The config file of the app's assets that [create] reads. */
        const val CONFIG_FILE = "configFile.json"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CoreConfiguration> {
            override fun createFromParcel(source: Parcel) = CoreConfiguration(
                URL(source.readString()),
                source.readString()!!,
                source.readString()!!,
                source.readInt() == 1,
                (0 until source.readInt()).associate { source.readString()!! to source.readString()!! },
            )

            override fun newArray(size: Int) = arrayOfNulls<CoreConfiguration>(size)
        }

        /** Reads the configuration from the config file ("Url", "OrganizationId", "DeveloperName") in the app's assets. */
        fun create(context: Context): CoreConfiguration =
            context.assets.open(CONFIG_FILE).bufferedReader().use { reader ->
                CoreConfigurationJsonAdapter(Moshi.Builder().add(URL::class.java, UrlJsonAdapter).build()).fromJson(reader.readText())!!
            }

        /** Moshi has no built-in adapter for [URL]. */
        private object UrlJsonAdapter : JsonAdapter<URL>() {
            override fun fromJson(reader: JsonReader): URL = URL(reader.nextString())
            override fun toJson(writer: JsonWriter, value: URL?) {
                writer.value(value?.toString())
            }
        }
    }
}
