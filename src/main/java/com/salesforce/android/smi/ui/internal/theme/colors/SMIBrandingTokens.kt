/*
 * Bundles the nine per-area branding color sets (common, loading, fallback, pre-chat, chat feed,
 * options, form, carousel and transcript) into one value. `SMITheme` publishes this value through
 * a composition local, and `MaterialTheme.branding` reads it back. It can be built in two ways:
 * derived entirely from one `SMIColorTokens`, or assembled from each area's own default inside
 * composition. As a data class it compares field by field, and `copy` lets a caller replace a
 * single area while keeping the rest.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.theme.colors.branding.CarouselBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.ChatFeedBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.CommonBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.FallbackBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.FormBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.LoadingBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.OptionsBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.PreChatBranding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.TranscriptBranding
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
public data class SMIBrandingTokens(
    val common: CommonBranding,
    val loading: LoadingBranding,
    val fallback: FallbackBranding,
    val preChat: PreChatBranding,
    val chatFeed: ChatFeedBranding,
    val options: OptionsBranding,
    val form: FormBranding,
    val carousel: CarouselBranding,
    val transcript: TranscriptBranding,
) {
    /**
     * Every area is built from the same `colorTokens`, so one token set recolors all nine areas
     * consistently. Named arguments make the listed order (fallback before loading) irrelevant to
     * which field each value fills.
     */
    public constructor(colorTokens: SMIColorTokens) : this(
        common = CommonBranding(colorTokens),
        fallback = FallbackBranding(colorTokens),
        loading = LoadingBranding(colorTokens),
        preChat = PreChatBranding(colorTokens),
        chatFeed = ChatFeedBranding(colorTokens),
        options = OptionsBranding(colorTokens),
        form = FormBranding(colorTokens),
        carousel = CarouselBranding(colorTokens),
        transcript = TranscriptBranding(colorTokens)
    )

    public companion object {
        // Marked composable, so it can only run during composition. Each area here comes from its
        // own default factory rather than from a shared token set.
        @Composable
        public fun defaultBrandingTokens(): SMIBrandingTokens =
            SMIBrandingTokens(
                common = CommonBranding.defaultCommonBranding(),
                fallback = FallbackBranding.defaultFallbackBranding(),
                loading = LoadingBranding.defaultLoadingBranding(),
                preChat = PreChatBranding.defaultPreChatBranding(),
                chatFeed = ChatFeedBranding.defaultChatFeedBranding(),
                options = OptionsBranding.defaultOptionsBranding(),
                form = FormBranding.defaultFormBranding(),
                carousel = CarouselBranding.defaultCarouselBranding(),
                transcript = TranscriptBranding.defaultTranscriptBranding()
            )
    }
}
