/*
 * Immutable layout scope holding the immersive-mode flag, a no-argument toggleMode callback, and
 * showSnackBar, which takes message text.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable

@LayoutScopeMarker
@Immutable
public data class ImmersibleScreenScope(
    public val isInImmersiveMode: Boolean,
    public val toggleMode: () -> Unit,
    public val showSnackBar: (String) -> Unit,
)
