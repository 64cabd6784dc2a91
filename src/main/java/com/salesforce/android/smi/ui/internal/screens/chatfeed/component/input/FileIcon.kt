package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.SupportedFileType
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Draws the icon for an attachment's file type. Only the icon and its tint vary per branch; every
 * branch passes the same modifier and content description.
 */
@Composable
internal fun FileIcon(modifier: Modifier, mimeType: String, contentDescription: String) {
  val fileType = SupportedFileType.fromMimeType(mimeType)
  // A type that SupportedFileType recognises but that has no branch here still gets the generic
  // file icon.
  when (fileType) {
    // Modifier and tint are passed by position, so they rely on Icon's parameter order. The same
    // icon goes to resolveTint alongside its branding colour, so keep the two in step when adding
    // a type.
    SupportedFileType.CSV ->
      Icon(
        MaterialTheme.icons.csvIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().csvColor(), MaterialTheme.icons.csvIcon())
      )
    SupportedFileType.TEXT ->
      Icon(
        MaterialTheme.icons.textIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().textColor(), MaterialTheme.icons.textIcon())
      )
    SupportedFileType.EXCEL ->
      Icon(
        MaterialTheme.icons.excelIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().excelColor(), MaterialTheme.icons.excelIcon())
      )
    SupportedFileType.WORD ->
      Icon(
        MaterialTheme.icons.wordIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().wordColor(), MaterialTheme.icons.wordIcon())
      )
    SupportedFileType.XML ->
      Icon(
        MaterialTheme.icons.xmlIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().xmlColor(), MaterialTheme.icons.xmlIcon())
      )
    // Unknown or unsupported type: generic file icon
    else ->
      Icon(
        MaterialTheme.icons.fileIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.branding.colors().fileColor(), MaterialTheme.icons.fileIcon())
      )
  }
}
