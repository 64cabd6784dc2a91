/*
 * Bundles the connection settings of a shared Configuration with a conversation id and UI options
 * into one Parcelable value that can itself serve as a Configuration. The secondary constructor
 * copies serviceAPI, organizationId and developerName from a base configuration. It keeps that
 * configuration's isEnabled and headers in two private fields, which the isEnabled and headers
 * overrides hand back unchanged. Parcelize generates the parcel writing and reading from the
 * primary constructor's properties. equals and hashCode are written by hand over those same twelve
 * properties, so instances carrying equal values act as one key in sets and maps.
 */
package com.salesforce.android.smi.ui

import android.os.Parcelable
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AgentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import kotlinx.parcelize.Parcelize
import java.net.URL
import java.util.UUID

/**
 * A configuration for customizing the functionality of the UI client.
 */
@Parcelize
public class UIConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    public val conversationId: UUID,

    /**
     * If true (default), Conversation should be created with the Send CTA click.
     * */
    public val createConversationOnSubmit: Boolean,
    private val isUserVerificationRequired: Boolean,
    public val urlDisplayMode: UrlDisplayMode,
    private val remoteLocaleMap: Map<String, String>,
    public val attachmentConfiguration: AttachmentConfiguration,
    public val transcriptConfiguration: TranscriptConfiguration,
    public val agentConfiguration: AgentConfiguration,
    public val conversationOptionsConfiguration: ConversationOptionsConfiguration
) : Configuration, Parcelable {

    /**
     * Creates a UI configuration from a supplied base configuration with the
     * supplied attachmentConfiguration, transcriptConfiguration.
     *
     * @param configuration A shared configuration of the client
     * @param createConversationOnSubmit true if conversation should be created with the
     * Send CTA click, false otherwise
     * @param conversationId An existing conversationId or newly generated uuid for the client.
     * @param attachmentConfiguration See [AttachmentConfiguration]
     * @param transcriptConfiguration See [TranscriptConfiguration]
     * @param conversationOptionsConfiguration See [ConversationOptionsConfiguration]
     */
    public constructor(
        configuration: Configuration,
        conversationId: UUID,
        createConversationOnSubmit: Boolean = true,
        urlDisplayMode: UrlDisplayMode = UrlDisplayMode.InlineBrowser,
        attachmentConfiguration: AttachmentConfiguration = AttachmentConfiguration(),
        transcriptConfiguration: TranscriptConfiguration = TranscriptConfiguration(),
        agentConfiguration: AgentConfiguration = AgentConfiguration(),
        conversationOptionsConfiguration: ConversationOptionsConfiguration = ConversationOptionsConfiguration()
    ) : this(
        serviceAPI = configuration.serviceAPI,
        organizationId = configuration.organizationId,
        developerName = configuration.developerName,
        conversationId = conversationId,
        createConversationOnSubmit = createConversationOnSubmit,
        isUserVerificationRequired = configuration.isEnabled,
        urlDisplayMode = urlDisplayMode,
        remoteLocaleMap = configuration.headers,
        attachmentConfiguration = attachmentConfiguration,
        transcriptConfiguration = transcriptConfiguration,
        agentConfiguration = agentConfiguration,
        conversationOptionsConfiguration = conversationOptionsConfiguration
    )

    /**
     * Returns the map taken from the base configuration's headers in the secondary constructor, so
     * this object reports the same headers as the configuration it was built from.
     */
    override val headers: Map<String, String>
        get() = remoteLocaleMap

    /**
     * Reports the base configuration's isEnabled value, which the secondary constructor stores in
     * isUserVerificationRequired.
     */
    override val isEnabled: Boolean
        get() = isUserVerificationRequired

    /**
     * Builds a multi-line summary; trimIndent removes the indentation shared by the lines and
     * drops the whitespace-only last line before the closing quotes. Of the nested configurations
     * only attachmentConfiguration.endUserToAgent and
     * transcriptConfiguration.allowTranscriptDownload are printed, and agentConfiguration and
     * conversationOptionsConfiguration are left out.
     */
    override fun toString(): String {
        return """
            UIConfiguration:
            serviceAPI: $serviceAPI
            organizationId: $organizationId
            developerName: $developerName
            conversationId: $conversationId
            createConversationOnSubmit: $createConversationOnSubmit
            urlDisplayMode: ${urlDisplayMode.name}
            isUserVerificationRequired: $isEnabled
            remoteLocaleMap: $headers
            attachmentConfiguration: ${attachmentConfiguration.endUserToAgent},
            transcriptConfiguration: ${transcriptConfiguration.allowTranscriptDownload}
    """.trimIndent()
    }

    /**
     * Returns 0, the Parcelable flag value meaning the parcel holds no special objects such as
     * file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Value equality over every primary constructor property, checked in declaration order and
     * stopping at the first difference; the nested configurations are compared through their own
     * equals.
     */
    @Suppress("ComplexMethod")
    override fun equals(other: Any?): Boolean {
        // A same-reference check returns early; the is check fails for null and for any other
        // type, and it also smart-casts other so that its private fields can be read.
        if (this === other) return true
        if (other !is UIConfiguration) return false

        if (serviceAPI != other.serviceAPI) return false
        if (organizationId != other.organizationId) return false
        if (developerName != other.developerName) return false
        if (conversationId != other.conversationId) return false
        if (createConversationOnSubmit != other.createConversationOnSubmit) return false
        if (isUserVerificationRequired != other.isUserVerificationRequired) return false
        if (urlDisplayMode != other.urlDisplayMode) return false
        if (remoteLocaleMap != other.remoteLocaleMap) return false
        if (attachmentConfiguration != other.attachmentConfiguration) return false
        if (transcriptConfiguration != other.transcriptConfiguration) return false
        if (agentConfiguration != other.agentConfiguration) return false
        if (conversationOptionsConfiguration != other.conversationOptionsConfiguration) return false

        return true
    }

    /**
     * Combines the same twelve properties that equals compares, so equal instances always produce
     * equal hashes.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next property's hash, and Int
        // overflow wraps around silently; for example, with hashes a and b the first two steps
        // give 31 * a + b.
        var result = serviceAPI.hashCode()
        result = 31 * result + organizationId.hashCode()
        result = 31 * result + developerName.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + createConversationOnSubmit.hashCode()
        result = 31 * result + isUserVerificationRequired.hashCode()
        result = 31 * result + urlDisplayMode.hashCode()
        result = 31 * result + remoteLocaleMap.hashCode()
        result = 31 * result + attachmentConfiguration.hashCode()
        result = 31 * result + transcriptConfiguration.hashCode()
        result = 31 * result + agentConfiguration.hashCode()
        result = 31 * result + conversationOptionsConfiguration.hashCode()
        return result
    }
}
