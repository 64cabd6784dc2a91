/*
 * Supplies the chat UI's icon set as Compose painters. Every property but arrowBack loads one of
 * this module's drawables through painterResource, and arrowBack wraps a Material vector icon
 * instead. Each getter is @Composable, so a painter is produced on each read inside composition,
 * and the class itself holds no state. The properties are final, so any subclass, including an
 * empty anonymous one, yields the same icons.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import com.salesforce.android.smi.ui.R
import org.jetbrains.annotations.ApiStatus

/**
 * The class is abstract though it declares no abstract members, so it can only be instantiated
 * through a subclass such as an anonymous object.
 */
@ApiStatus.Experimental
abstract class SMIIcons {
    /**
     * Getters with no declared type are inferred as Painter from painterResource, and the value is
     * resolved on each read rather than stored in a backing field.
     */
    val scrollToBottom
        @Composable get() = painterResource(R.drawable.smi_action_scroll_to_bottom)
    val camera
        @Composable get() = painterResource(R.drawable.smi_action_take_photo)
    val photo
        @Composable get() = painterResource(R.drawable.smi_action_attach_photo)
    val file
        @Composable get() = painterResource(R.drawable.smi_action_attach_file)
    val add
        @Composable get() = painterResource(R.drawable.smi_add)
    val share
        @Composable get() = painterResource(R.drawable.smi_action_share)
    val download
        @Composable get() = painterResource(R.drawable.smi_action_download)
    val delete
        @Composable get() = painterResource(R.drawable.smi_action_delete)
    val cancel
        @Composable get() = painterResource(R.drawable.smi_action_cancel)
    val send
        @Composable get() = painterResource(R.drawable.smi_action_send)
    val jumpTo
        @Composable get() = painterResource(R.drawable.smi_action_jump_to)
    val search
        @Composable get() = painterResource(R.drawable.smi_action_search)
    val optionsMenu
        @Composable get() = painterResource(R.drawable.smi_options_menu_icon)
    val chevronDown
        @Composable get() = painterResource(id = R.drawable.smi_chevron_down)
    val chevronEnd
        /**
         * This loads the right-pointing chevron drawable, so any mirroring for right-to-left
         * layouts depends on that drawable's own attributes.
         */
        @Composable get() = painterResource(id = R.drawable.smi_chevron_right)
    val error
        @Composable get() = painterResource(id = R.drawable.smi_icon_error)
    val check
        @Composable get() = painterResource(id = R.drawable.smi_icon_check)
    /**
     * This is the only icon not taken from this module's resources. Declaring Painter explicitly
     * gives it the same type as the others, rememberVectorPainter keeps one painter across
     * recompositions at each call site, and the AutoMirrored variant flips in right-to-left
     * layouts.
     */
    val arrowBack: Painter
        @Composable get() = rememberVectorPainter(
            image = Icons.AutoMirrored.Outlined.ArrowBack
        )
    val noSearch
        @Composable get() = painterResource(R.drawable.smi_no_search_results)
    val form
        @Composable get() = painterResource(id = R.drawable.smi_icon_form)
    val preChatCard
        @Composable get() = painterResource(id = R.drawable.smi_icon_pre_chat_receipt)
    val placeholderImage
        @Composable get() = painterResource(R.drawable.smi_image_icon)
    val fileCsv
        @Composable get() = painterResource(R.drawable.smi_icon_file_csv)
    val fileExcel
        @Composable get() = painterResource(R.drawable.smi_icon_file_excel)
    val fileTxt
        @Composable get() = painterResource(R.drawable.smi_icon_file_txt)
    val fileWord
        @Composable get() = painterResource(R.drawable.smi_icon_file_word)
    val fileXml
        @Composable get() = painterResource(R.drawable.smi_icon_file_xml)
    val bannerConnection
        @Composable get() = painterResource(R.drawable.smi_icon_offline)
    val bannerBusinessHours
        @Composable get() = painterResource(R.drawable.smi_icon_clock)
    val userAvatar
        @Composable get() = painterResource(R.drawable.smi_avatar_user)
    val botAvatar
        @Composable get() = painterResource(R.drawable.smi_avatar_bot)
    val statusSending
        @Composable get() = painterResource(R.drawable.smi_icon_sending)
    val statusSent
        @Composable get() = painterResource(R.drawable.smi_icon_sent)
    val statusRead
        @Composable get() = painterResource(R.drawable.smi_icon_read)
    val statusFailed
        @Composable get() = painterResource(R.drawable.smi_icon_failed)
}
