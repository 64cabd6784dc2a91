package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.SupportedFileType
import com.salesforce.android.smi.ui.internal.theme.getBranding
import com.salesforce.android.smi.ui.internal.theme.getIcons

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
        MaterialTheme.getIcons().csvIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().csvColor(), MaterialTheme.getIcons().csvIcon())
      )
    SupportedFileType.TEXT ->
      Icon(
        MaterialTheme.getIcons().textIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().textColor(), MaterialTheme.getIcons().textIcon())
      )
    SupportedFileType.EXCEL ->
      Icon(
        MaterialTheme.getIcons().excelIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().excelColor(), MaterialTheme.getIcons().excelIcon())
      )
    SupportedFileType.WORD ->
      Icon(
        MaterialTheme.getIcons().wordIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().wordColor(), MaterialTheme.getIcons().wordIcon())
      )
    SupportedFileType.XML ->
      Icon(
        MaterialTheme.getIcons().xmlIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().xmlColor(), MaterialTheme.getIcons().xmlIcon())
      )
    // Unknown or unsupported type: generic file icon
    else ->
      Icon(
        MaterialTheme.getIcons().fileIcon(),
        contentDescription = contentDescription,
        modifier,
        resolveTint(MaterialTheme.getBranding().colors().fileColor(), MaterialTheme.getIcons().fileIcon())
      )
  }
}
