/*
 * Supplies ready-made composable lambdas that render the common components with fixed sample text
 * and callbacks that do nothing. Each property is a `@Composable () -> Unit` created once, when
 * the object is first accessed, and can be passed wherever such a lambda is expected. The values
 * share no state and need no call order.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/**
 * Preview content for the common components, each built from fixed sample data.
 */
internal object ComposableSingletons {
    /**
     * Builds the same screen as makeTitleBar except that usesDarkScrim is false, so the two values
     * differ only in scrim style.
     */
    val makeBackground: @Composable () -> Unit = {
        ImmersibleScreen(
            title = R.string.smi_chat_feed_title,
            onBackActionSelected = { },
            content = {
                Text("test", color = Color.Gray)
            },
            usesDarkScrim = false,
        )

    }

    /**
     * Named arguments let content follow usesDarkScrim here without changing which parameter each
     * value fills.
     */
    val makeTitleBar: @Composable () -> Unit = {
        ImmersibleScreen(
            title = R.string.smi_chat_feed_title,
            onBackActionSelected = { },
            usesDarkScrim = true,
            content = {
                Text("test", color = Color.Gray)
            },
        )
    }

    /**
     * Uses the library's default button colors, so the button follows the current Material theme.
     */
    val makeButton: @Composable () -> Unit = {
        ActionButton(
            text = "Action",
            colors = ButtonDefaults.buttonColors(),
            onClick = { }
        )
    }

    /**
     * Both items carry the same text, and only the second sets requiresConformation, so the two
     * item variants appear side by side.
     */
    val makeCardMenu: @Composable () -> Unit = {
        CardMenu(
            content = {
                CardMenuItemText(
                    text = "test",
                    onClick = { },
                )
                CardMenuItemText(
                    text = "test",
                    requiresConformation = true,
                    onClick = { },
                )
            },
        )

    }

    val loadingSpinner: @Composable () -> Unit = {
        LoadingSpinner()
    }

    /**
     * onConfirm must return a Result, here Result.Empty, rather than Unit. The trailing empty
     * lambda fills the dialog's last function parameter.
     */
    val makeLeaveScreenDialog: @Composable () -> Unit = {
        LeaveScreenDialog(
            text = LeaveScreenDialogText(
                title = "Title",
                subtitle = "Subtitle text block",
                confirmButton = "Leave",
                dismissButton = "Cancel",
            ),
            onConfirm = { Result.Empty }
        ) { }
    }

    val makeChatFeedAlertDialog: @Composable () -> Unit = {
        ChatFeedAlertDialog(
            title = "Message Failed",
            text = "Message failed to send. Retry?",
            onDismiss = { },
            onConfirm = { }
        )
    }

    /**
     * The screen-reader callback takes two arguments, and both are ignored. Only the title and the
     * no-op handlers are supplied.
     */
    val makeTitledScreenScaffold: @Composable () -> Unit = {
        TitledScreenScaffold(title = "Title Text",
            onBack = { },
            onTrailingIcon = { },
            onAnnounceToScreenReader = { _, _ -> }
        )
    }

    val makeParticipantAvatarAgent: @Composable () -> Unit = {
        ParticipantAvatar(
            displayName = "Test Agent",
            participantType = ParticipantRoleType.Agent
        )
    }

    /**
     * Uses the same role as makeParticipantAvatarAgent, so the two differ only in the display name
     * passed.
     */
    val makeParticipantAvatarPlainAgent: @Composable () -> Unit = {
        ParticipantAvatar(
            displayName = "Agent",
            participantType = ParticipantRoleType.Agent
        )
    }

    val makeParticipantAvatarEndUser: @Composable () -> Unit = {
        ParticipantAvatar(
            displayName = "You",
            participantType = ParticipantRoleType.EndUser
        )
    }

    val makeParticipantAvatarChatbot: @Composable () -> Unit = {
        ParticipantAvatar(
            displayName = "Test Agent",
            participantType = ParticipantRoleType.Chatbot
        )
    }

    /**
     * This is the only avatar here that sets size, using SMIDimens.Icon.small in place of the
     * default.
     */
    val makeParticipantAvatarWithSize: @Composable () -> Unit = {
        ParticipantAvatar(
            displayName = "Jordan Ellis",
            participantType = ParticipantRoleType.Agent,
            size = SMIDimens.Icon.small
        )
    }

    /**
     * Takes no arguments, so everything it shows comes from ParticipantMoreAvatar's own defaults.
     */
    val makeParticipantAvatarGroup: @Composable () -> Unit = {
        ParticipantMoreAvatar()
    }
}
