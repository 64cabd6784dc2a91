/*
 * Renders one chat-feed line saying that a participant joined or left: a small avatar next to a
 * localized sentence, wrapped in DateBreakEntry with the caller's color value. The operation picks
 * the string. Add gives the joined text, and every other operation value falls back to the left
 * text, with the name put into the format either way. Private previews draw it under SMITheme in
 * light and night modes, both stacked and alone.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Participant changed notification entry.
 *
 * This composable is responsible for the participant changes (join/leave) new entries
 * within the chat.
 *
 * @param name Entry participant identifier (e.g. name).
 * @param roleType Entry participant [ParticipantRoleType]
 * @param operation [ParticipantChangedOperation]
 */
@Composable
internal fun ParticipantChangedEntry(
    color: Long,
    name: String,
    roleType: ParticipantRoleType,
    operation: ParticipantChangedOperation
) {
    // The color Long and a false flag are passed straight to DateBreakEntry; this function never
    // reads or changes either one.
    DateBreakEntry(color, false) {
        // The avatar and the text sit side by side with medium spacing. They are centred
        // vertically so the small icon lines up with the single line of text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same name goes to the avatar and to the string resource, so both describe one
            // participant.
            ParticipantAvatar(
                name = name,
                roleType = roleType,
                size = SMIDimens.Icon.small
            )

            Text(
                text = when (operation) {
                    // Only Add maps to the joined string. Remove, and any other operation value,
                    // reaches the else branch and shows the left string.
                    ParticipantChangedOperation.Add -> stringResource(R.string.smi_participant_changed_joined, name)
                    else -> stringResource(R.string.smi_participant_changed_left, name)
                },
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.branding.common.cardSubheaderText.copy(
                    alpha = 1.0f
                )
            )
        }
    }
}

/**
 * The two Preview annotations render the stacked list twice, once in day mode and once in night
 * mode, both with a background.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ParticipantChangedEntryPreview() {
    SMITheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
        ) {
            // Three entries that mix Add and Remove show how the joined and left texts look when
            // stacked with small spacing; color 0 is passed to each.
            ParticipantChangedEntry(
                name = "Kevin Durant",
                color = 0,
                roleType = ParticipantRoleType.Agent,
                operation = ParticipantChangedOperation.Add
            )

            ParticipantChangedEntry(
                name = "Giannis Antetokounmpo",
                color = 0,
                roleType = ParticipantRoleType.Agent,
                operation = ParticipantChangedOperation.Remove
            )

            ParticipantChangedEntry(
                name = "Anthony Davis",
                color = 0,
                roleType = ParticipantRoleType.Agent,
                operation = ParticipantChangedOperation.Add
            )
        }

    }
}

/**
 * Renders one Add entry alone, again in day and night modes, to check its layout without
 * neighbours.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun ParticipantChangedEntrySinglePreview() {
    SMITheme {
        ParticipantChangedEntry(
            name = "Kevin Durant",
            color = 0,
            roleType = ParticipantRoleType.Agent,
            operation = ParticipantChangedOperation.Add
        )
    }
}
