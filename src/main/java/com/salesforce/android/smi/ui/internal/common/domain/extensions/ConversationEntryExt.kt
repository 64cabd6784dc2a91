/*
 * Turns a ConversationEntry into what the chat feed shows: asChatFeedEntry sorts each entry into a
 * composed, automated or ignored feed model by payload type and, for messages, by sender role. The
 * text property picks a text builder by payload type: messageText, participantChangedText or
 * routingResultText. Each of these resolves localized strings and wraps the result in an
 * SMIStringResource. messageText uses rawText for most message formats and status strings for form
 * responses. The text getters call stringResource, so they can only be read during composition,
 * and the ChatFeedEntry overload at the end just casts and delegates.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.getMessage
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils

/**
 *  Extends a [ConversationEntry] to be accessed as an [InternalChatFeedEntry] model.
 */
internal fun ConversationEntry.asChatFeedEntry(): ChatFeedEntry = when (this.payload) {
    // Prioritize streaming display if we are streaming tokens
    is EntryPayload.StreamingTokenPayload -> InternalChatFeedEntry.ComposedEntryModel(this)
    is EntryPayload.MessagePayload, is EntryPayload.UnknownEntryPayload -> this.sender.roleType.let {
        // The sender's role decides the model for message and unknown payloads, so an unknown
        // payload from an agent still renders as a composed bubble.
        when (it) {
            // Human and bot senders all share the composed model, so one rendering path handles
            // their messages.
            ParticipantRoleType.EndUser, ParticipantRoleType.Agent, ParticipantRoleType.Chatbot -> {
                InternalChatFeedEntry.ComposedEntryModel(entry = this)
            }
            // Messages sent by the System role get the same automated model as participant-change
            // and routing events.
            ParticipantRoleType.System -> {
                InternalChatFeedEntry.AutomatedEntryModel(entry = this)
            }
            else -> {
                // Something else is responding I don't recognize.
                InternalChatFeedEntry.IgnoredEntryModel(entry = this)
            }
        }
    }
    is EntryPayload.ParticipantChangedPayload -> InternalChatFeedEntry.AutomatedEntryModel(this)
    is EntryPayload.RoutingResultPayload -> InternalChatFeedEntry.AutomatedEntryModel(this)
    is EntryPayload.AcknowledgeDeliveryPayload,
    is EntryPayload.AcknowledgeReadPayload,
    is EntryPayload.RoutingWorkResultPayload,
    is EntryPayload.TypingIndicatorPayload,
    is EntryPayload.TypingStartedIndicatorPayload,
    is EntryPayload.TypingStoppedIndicatorPayload -> {
        // We don't show these as messages in the feed
        InternalChatFeedEntry.IgnoredEntryModel(entry = this)
    }
    is EntryPayload.ProgressIndicatorPayload -> {
        // Progress indicators never reach the feed as entries of their own, just like the
        // acknowledgement and typing payloads above.
        InternalChatFeedEntry.IgnoredEntryModel(entry = this)
    }
}

/**
 * Helper to display name of the [ConversationEntry].
 * This method returns the sender's role type if the sender's displayName is blank.
 */
internal fun ConversationEntry.displayName(): String {
    // A blank name such as "" or "   " falls back to the sender role's name, for example "Agent",
    // so the caller never gets an empty label.
    return senderDisplayName.ifBlank {
        sender.roleType.name
    }
}

/**
 * Simple helper that gets the underlying [Message] if the [EntryPayload] is of type
 * [EntryPayload.MessagePayload].
 */
internal fun ConversationEntry.message(): Message? {
    // Delegates to the network layer's getMessage extension, so that extension alone decides which
    // payloads yield a Message.
    return getMessage()
}

/**
 * Simple helper that gets the [MessageFormat] content of the underlying [Message], if any.
 */
internal fun ConversationEntry.messageContent(): MessageFormat? {
    // Null whenever getMessage yields no message, so callers must handle a missing format.
    return getMessage()?.content
}

/**
 * Returns the text for [EntryPayload.MessagePayload] entries: the raw text for message formats,
 * or a status text for form responses.
 */
private val ConversationEntry.messageText: SMIStringResource?
    @Composable
    get() {
        // Null when the payload is not a MessagePayload, which the when below maps to null text.
        val messageFormat = (payload as? EntryPayload.MessagePayload)?.abstractMessage?.content
        // Used as a value, so every MessageFormat subtype listed here must be handled; a new
        // format will not compile until it gets a branch.
        val text: String? = when(messageFormat) {
            is StaticContentFormat.AttachmentsFormat,
            is StaticContentFormat.TextFormat,
            is ChoicesFormat.DisplayableOptionsFormat,
            is ChoicesFormat.QuickRepliesFormat,
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat,
            is FormFormat.InputsFormat,
            is StaticContentFormat.WebViewFormat,
            is StaticContentFormat.RichLinkFormat,
            is ChoicesFormat.CarouselFormat -> rawText()

            is FormResponseFormat.InputsFormResponseFormat -> {
                // Reads the entry status once; only Error selects the error text, and any other
                // status shows the submitting text while the form response is pending.
                val status = status
                when (status) {
                    // Uses the same error string as a FormErrorResult, so a failed send and a
                    // failed result read alike.
                    ConversationEntryStatus.Error -> stringResource(R.string.smi_form_message_result_error)
                    else -> stringResource(R.string.smi_form_message_result_submitting)
                }
            }
            is FormResponseFormat.ResultFormResponseFormat -> {
                // Used as a value, so these two branches cover every FormResult case the compiler
                // accepts; records mean success.
                when (messageFormat.result) {
                    is FormResult.FormErrorResult -> {
                        stringResource(R.string.smi_form_message_result_error)
                    }
                    is FormResult.FormRecordsResult -> {
                        stringResource(R.string.smi_form_message_result_success)
                    }
                }
            }
            // Reached for non-message payloads or messages without content, giving no text at all.
            null -> {
                null
            }
        }
        // Wraps only the resolved string, so message text never carries secondary text.
        return text?.let { SMIStringResource(it) }
    }

/**
 * Returns the plain text content of a message entry, or `null` if there is none or it is blank.
 */
internal fun ConversationEntry.rawText(): String? {
    // Same lookup as messageFormat: non-message payloads end in the null branch.
    val allowedMessages = (payload as? EntryPayload.MessagePayload)?.abstractMessage?.content
    val text: String? = when(allowedMessages) {
        is StaticContentFormat.AttachmentsFormat -> {
            // Explicit text wins; otherwise the first attachment's name is used, and with no text
            // and an empty attachment list the result is null.
            allowedMessages.text ?: allowedMessages.attachments.firstOrNull()?.name
        }
        is StaticContentFormat.TextFormat -> {
            allowedMessages.text
        }
        is ChoicesFormat.CarouselFormat -> {
            // Only the first carousel item's title is used; an empty carousel gives null.
            allowedMessages.items.firstOrNull()?.titleItem?.title
        }
        is ChoicesFormat.DisplayableOptionsFormat -> {
            allowedMessages.text
        }
        is ChoicesFormat.QuickRepliesFormat -> {
            allowedMessages.text
        }
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
            (allowedMessages.selectedOptions.firstOrNull() as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title
        }
        is FormFormat.InputsFormat -> {
            // An input form is represented by its message title, not by any field contents.
            allowedMessages.message.title

        }
        is StaticContentFormat.WebViewFormat -> {
            // Web views and rich links below expose only their title as text.
            allowedMessages.title.title
        }
        is StaticContentFormat.RichLinkFormat -> {
            allowedMessages.linkItem.titleItem.title
        }
        is FormResponseFormat.InputsFormResponseFormat,
        is FormResponseFormat.ResultFormResponseFormat,
        null -> {
            null
        }
    }
    // Null and blank are collapsed, so "  " returns null and callers never see whitespace-only
    // text.
    return if(text.isNullOrBlank())
        null
    else
        text
}

/**
 * Helper that returns a [Participant] using the underlying [sender] and [senderDisplayName].
 */
internal fun ConversationEntry.senderWithDisplayName(): Participant {
    // Arguments are positional and must stay in CoreParticipant's constructor order; every field
    // comes from sender except the name, which is the entry's senderDisplayName.
    return CoreParticipant(
        sender.subject,
        sender.isLocal,
        sender.app,
        sender.roleType,
        sender.context,
        senderDisplayName,
        sender.clientMenu
    )
}

/**
 * Helper that returns a [SMIStringResource] as the text associated with this [ConversationEntry].
 */
internal val ConversationEntry.text: SMIStringResource?
    @Composable
    get() = when (payload) {
        is EntryPayload.MessagePayload -> messageText
        is EntryPayload.ParticipantChangedPayload -> participantChangedText
        is EntryPayload.RoutingResultPayload -> routingResultText
        is EntryPayload.UnknownEntryPayload -> {
            // Unknown payloads always get the same fixed localized placeholder, whatever they
            // contain.
            SMIStringResource(stringResource(R.string.smi_unknown_entry_message))
        }
        // Non rendered payloads
        is EntryPayload.AcknowledgeDeliveryPayload,
        is EntryPayload.AcknowledgeReadPayload,
        is EntryPayload.RoutingWorkResultPayload,
        is EntryPayload.TypingIndicatorPayload,
        is EntryPayload.TypingStartedIndicatorPayload,
        is EntryPayload.TypingStoppedIndicatorPayload,
        is EntryPayload.ProgressIndicatorPayload,
        is EntryPayload.StreamingTokenPayload -> null
    }

/**
 * Returns the formatted text for a [EntryPayload.ParticipantChangedPayload].
 * Returns `null` for all other payload types.
 */
private val ConversationEntry.participantChangedText: SMIStringResource?
    @Composable
    get() {
        // The safe cast returns null text for any other payload type.
        val payload = payload as? EntryPayload.ParticipantChangedPayload
        // Only the first change is described; an empty entries list yields null instead of a
        // sentence.
        return payload?.entries?.firstOrNull()?.let {
            when (it.operation) {
                // Add gives the joined text; every other operation gives the left text, using that
                // participant's displayName.
                ParticipantChangedOperation.Add -> stringResource(
                    R.string.smi_participant_changed_joined,
                    it.displayName,
                )
                else -> stringResource(
                    R.string.smi_participant_changed_left,
                    it.displayName
                )
            }
        }?.let { SMIStringResource(it) }
    }

/**
 * Returns the formatted text for a [EntryPayload.RoutingResultPayload].
 * Returns `null` for all other payload types.
 */
private val ConversationEntry.routingResultText: SMIStringResource?
    @Composable
    get() {
        // Returns null early for non-routing payloads, so the branches below can use the routing
        // fields directly.
        val payload = this.payload as? EntryPayload.RoutingResultPayload ?: return null
        val routingType = payload.routingType
        val failureType = payload.failureType
        val ewt = payload.estimatedWaitTime

        // The failure type is checked first: any failure overrides the routing type, and only None
        // or Unknown go on to the wait-time text.
        return when (failureType) {
            RoutingFailureType.SubmissionError,
            RoutingFailureType.RoutingError,
            RoutingFailureType.Cancelled -> {
                // A non-empty reason from the server is shown verbatim; null or "" falls back to
                // the generic failure string, while a whitespace-only reason is still shown as is.
                val raw = payload.failureReason?.takeIf { it.isNotEmpty() }
                raw?.let { SMIStringResource(it) }
                    ?: SMIStringResource(
                        stringResource(R.string.smi_routing_failure_event_text)
                    )
            }
            // None and Unknown are both treated as a successful route.
            RoutingFailureType.None,
            RoutingFailureType.Unknown -> {
                // Used as a value, so a new RoutingType will not compile until it gets a branch
                // here.
                when (routingType) {
                    RoutingType.Initial -> {
                        // For the initial route, the whole entry depends on the wait time: without
                        // an available estimate it shows no text.
                        val ewtText = estimatedWaitTimeText(
                            isAvailable = payload.isEwtAvailable,
                            waitSeconds = ewt?.estimatedWaitTimeInSeconds
                        )
                        // Primary text is the generic agent notice; the wait-time phrase becomes
                        // the secondary text.
                        ewtText?.let {
                            SMIStringResource(
                                primaryText = stringResource(R.string.smi_routing_initial_agent),
                                secondaryText = it
                            )
                        }
                    }
                    RoutingType.Transfer -> {
                        // Transfers always produce text with the entry's formatted time, and the
                        // wait-time secondary text may be null.
                        val timeText = DateUtils.formatTime(timestamp)
                        SMIStringResource(
                            primaryText = stringResource(R.string.smi_transfer_requested_event_text, timeText),
                            secondaryText = estimatedWaitTimeText(
                                isAvailable = payload.isEwtAvailable,
                                waitSeconds = ewt?.estimatedWaitTimeInSeconds
                            )
                        )
                    }
                }
            }
        }
    }

/**
 * Returns the formatted estimated wait time text.
 * If the estimated wait time is available, it formats the wait time in minutes or short time based on the duration.
 * If the estimated wait time is not available, it returns `null`.
 */
@Composable
private fun estimatedWaitTimeText(isAvailable: Boolean, waitSeconds: Int?): String? {
    // Both the availability flag and a non-null seconds value are required; a flag of true with
    // null seconds still yields null.
    return if (isAvailable && waitSeconds != null) {
        // The boundary is inclusive: 60 seconds gives the short phrase, while 61 goes to the
        // minutes branch.
        if (waitSeconds <= 60) stringResource(R.string.smi_routing_wait_resolved_short)
        else {
            // The minute count from DateUtils is inserted as plain text into the localized
            // template.
            val minutes = DateUtils.toMinutesCeil(waitSeconds)
            stringResource(R.string.smi_routing_wait_resolved_minutes, minutes.toString())
        }
    } else {
        null
    }
}


/**
 * Returns the text of a [ChatFeedEntry.ConversationEntryModel].
 *
 * This is a convenience wrapper around the [ConversationEntry.text] extension property.
 *
 * @see ConversationEntry.text
 */
/** The format of the entry's message, or null when the entry carries no message. */
internal val ConversationEntry.messageFormat: MessageFormat?
    get() = (payload as? EntryPayload.MessagePayload)?.abstractMessage?.content

/**
 * Any feed model that is not itself a ConversationEntry gets null text instead of an error.
 */
internal val ChatFeedEntry.ConversationEntryModel.text: SMIStringResource?
    @Composable
    get() = (this as? ConversationEntry)?.text
