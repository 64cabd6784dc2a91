/*
 * Converts CoreConfiguration to and from a JSON object with the keys Url, OrganizationId and
 * DeveloperName, using Moshi. fromJson accepts the keys in any order, skips unknown keys, and
 * throws on a null value or a missing key. toJson always writes all three keys in a fixed order.
 * The key options and the URL and String adapters are built once in the constructor and shared by
 * both directions.
 */
package com.salesforce.android.smi.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

class CoreConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CoreConfiguration>() {

    /**
     * selectName returns a key's position in this list (Url 0, OrganizationId 1, DeveloperName 2),
     * so reordering it must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Url", "OrganizationId",
        "DeveloperName")

    private val urlAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(), "serviceAPI")

    /**
     * One String adapter serves both OrganizationId and DeveloperName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "organizationId")

    override fun fromJson(reader: JsonReader): CoreConfiguration {
        reader.beginObject()

        var serviceAPI: URL? = null
        var organizationId: String? = null
        var developerName: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once. A repeated key overwrites the earlier
                // value, so the last one wins.
                0 -> serviceAPI = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceAPI", "Url", reader)
                1 -> organizationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizationId", "OrganizationId", reader)
                2 -> developerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("developerName", "DeveloperName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key fails here, for example an object with only Url and OrganizationId throws
        // for developerName.
        return CoreConfiguration(
            serviceAPI ?: throw Util.missingProperty("serviceAPI", "Url", reader),
            organizationId ?: throw Util.missingProperty("organizationId", "OrganizationId", reader),
            developerName ?: throw Util.missingProperty("developerName", "DeveloperName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CoreConfiguration?) {
        if (value_ == null) {
            // Null is rejected; wrap the adapter in nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Url")
        urlAdapter.toJson(writer, value_.serviceAPI)
        writer.name("OrganizationId")
        stringAdapter.toJson(writer, value_.organizationId)
        writer.name("DeveloperName")
        stringAdapter.toJson(writer, value_.developerName)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(39)
            .append("GeneratedJsonAdapter(")
            .append("CoreConfiguration")
            .append(')')
            .toString()
    }
}
