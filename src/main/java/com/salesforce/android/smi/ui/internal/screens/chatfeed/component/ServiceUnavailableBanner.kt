/*
 * Shows a full-width status banner in the chat feed when the service is outside business hours or
 * a network state other than None is reported. ServiceUnavailableBanner decides visibility and
 * animates it. Banner chooses the text, background color and icon as a BannerResources value and
 * draws them in a row. Connection states are checked before business hours. Previews call Banner
 * directly inside SMITheme, without the animation.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager.NetworkIndicatorState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Banner that informs the user about the typical hours of operation for the service or
 * if the service is experiencing another network connection issue.
 */
@Composable
@Suppress("NestedBlockDepth")
internal fun ServiceUnavailableBanner(
    networkIndicatorState: NetworkIndicatorState,
    isBusinessHours: Boolean
) {
    // Visible if either condition holds. For example, None with isBusinessHours true hides it, and
    // None with false shows it. The enter offset of 0 means the banner expands and fades in from
    // 0.3 alpha in place, with no sideways slide.
    AnimatedVisibility(
        visible = !isBusinessHours || networkIndicatorState != NetworkIndicatorState.None,
        enter = slideInHorizontally { 0 } +
            expandVertically(expandFrom = Alignment.Top) +
            fadeIn(initialAlpha = 0.3f),
        exit = slideOutHorizontally() + shrinkHorizontally() + fadeOut(targetAlpha = 0.0f),
    ) {
        Banner(networkIndicatorState, isBusinessHours)
    }
}

/**
 * Nullable state is accepted. Null falls to the else branch, so it behaves like None.
 */
@Composable
private fun Banner(
    state: NetworkIndicatorState?,
    isBusinessHours: Boolean
) {
    // Connection states win over business hours. For example, Disconnected with isBusinessHours
    // false still yields the reconnecting banner, not the outside-hours one.
    val bodyText = when (state) {
        NetworkIndicatorState.Connected -> BannerResources(
            text = stringResource(R.string.smi_network_status_connected),
            backGroundColor = MaterialTheme.branding.common.success,
            icon = MaterialTheme.icons.bannerConnection
        )
        NetworkIndicatorState.Disconnected -> BannerResources(
            text = stringResource(R.string.smi_network_status_reconnecting),
            backGroundColor = MaterialTheme.branding.common.warning,
            icon = MaterialTheme.icons.bannerConnection
        )
        else -> if (!isBusinessHours) {
            BannerResources(
                text = stringResource(R.string.smi_business_hours_outside),
                backGroundColor = MaterialTheme.branding.common.warning,
                icon = MaterialTheme.icons.bannerBusinessHours
            )
        } else {
            // With no connection issue during business hours there is nothing to show, and the let
            // below draws nothing.
            null
        }
    }

    bodyText?.let {
        // Merging descendants makes accessibility services treat the icon and text as one node.
        // Because the icon has no content description, only the text is announced.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(it.backGroundColor)
                .semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Padding applied after size insets the painted icon within the fixed large box. The
            // tint is derived from the headline text color by resolveTint for this icon.
            Icon(
                painter = it.icon,
                contentDescription = null,
                modifier = Modifier
                    .size(SMIDimens.Icon.large)
                    .padding(start = SMIDimens.Padding.large),
                tint = MaterialTheme.branding.common.cardHeadlineText.resolveTint(it.icon)
            )
            Text(
                text = it.text,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(all = SMIDimens.Padding.large),
                color = MaterialTheme.branding.common.cardHeadlineText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
@Preview("Business Hours", widthDp = 400, heightDp = 40)
private fun ServiceUnavailableBannerBusinessHoursPreview() {
    SMITheme {
        Banner(NetworkIndicatorState.None, false)
    }
}

@Composable
@Preview("Reconnected", widthDp = 400, heightDp = 40)
private fun ServiceUnavailableBannerConnectedPreview() {
    // Business hours is false here, but the Connected state is checked first, so the connected
    // banner still renders.
    SMITheme {
        Banner(NetworkIndicatorState.Connected, false)
    }
}

@Composable
@Preview("Reconnecting", widthDp = 400, heightDp = 40)
private fun ServiceUnavailableBannerDisconnectedPreview() {
    SMITheme {
        Banner(NetworkIndicatorState.Disconnected, false)
    }
}
