package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/** The RemoteConfigApi answers with the configuration itself. */
internal typealias RemoteConfigurationResponse = RemoteConfiguration

/**
 * The deployment's settings on the server: its pre-chat forms, terms, attachments and transcript.
 */
data class RemoteConfiguration(
    val name: String,
    val orgId: String,
    val deploymentType: DeploymentType = DeploymentType.Mobile,
    val language: String? = null,
    val forms: List<Form> = emptyList(),
    val termsAndConditions: TermsAndConditions? = null,
    val attachment: AttachmentConfiguration = AttachmentConfiguration(),
    val transcript: TranscriptConfiguration = TranscriptConfiguration(),
    val fallbackMessage: FallbackMessage = FallbackMessage(),
) {
    /** The message the chat feed shows instead of the conversation while it is enabled. */
    data class FallbackMessage(val isEnabled: Boolean = false, val content: String? = null)

    /** A pre-chat form: fields the end user fills in and hidden ones the app fills. */
    data class Form(
        val formFields: List<PreChatField> = emptyList(),
        val hiddenFormFields: List<PreChatField> = emptyList(),
    )
}
