/*
 * Declares one method that exposes a flow of unspecified element type.
 */
package com.salesforce.android.smi.ui.internal.screens.attachmentViewer

import kotlinx.coroutines.flow.Flow

/**
 * @suppress
 */
interface AttachmentViewerRouteShared {
    fun flow(): Flow<*>
}
