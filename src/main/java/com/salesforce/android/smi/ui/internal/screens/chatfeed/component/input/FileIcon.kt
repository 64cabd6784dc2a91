/*
 * Draws one file-type icon for an attachment's MIME type. The MIME string is mapped to a
 * SupportedFileType and the matching icon is taken from the theme's icon set. The icon is tinted
 * with the branding's common icon background, resolved against that same icon. Any type other than
 * the five listed gets the generic file icon.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.SupportedFileType
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FileIcon(modifier: Modifier, mimeType: String, contentDescription: String) {
  // The lookup runs on every recomposition, and its result picks which of the six Icon calls is
  // made.
  val fileType = SupportedFileType.findByMimeType(mimeType)
  // Every branch passes contentDescription and modifier through unchanged, so only the icon and
  // its tint differ.
  when (fileType) {
    // Each branch passes the same icon both to draw and to resolveTint. When adding a type, keep
    // the two in step, or the tint is resolved for a different icon than the one drawn.
    SupportedFileType.CSV ->
      Icon(
        MaterialTheme.icons.fileCsv,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.fileCsv)
      )
    SupportedFileType.TEXT ->
      Icon(
        MaterialTheme.icons.fileTxt,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.fileTxt)
      )
    SupportedFileType.EXCEL ->
      Icon(
        MaterialTheme.icons.fileExcel,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.fileExcel)
      )
    SupportedFileType.WORD ->
      Icon(
        MaterialTheme.icons.fileWord,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.fileWord)
      )
    SupportedFileType.XML ->
      Icon(
        MaterialTheme.icons.fileXml,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.fileXml)
      )
    // Unknown or unsupported type: generic file icon
    else ->
      Icon(
        MaterialTheme.icons.file,
        contentDescription = contentDescription,
        modifier,
        MaterialTheme.branding.common.iconBackground.resolveTint(MaterialTheme.icons.file)
      )
  }
}
