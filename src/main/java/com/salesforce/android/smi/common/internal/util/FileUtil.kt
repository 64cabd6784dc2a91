package com.salesforce.android.smi.common.internal.util

import android.content.Context
import java.io.File

internal object FileUtil {
    /** The SDK's folder under the app's files, shared through the file provider. */
    const val SMI_DIRECTORY = "smi"

    fun createDirectories(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }

    /** Keeps the media scanner out of the SDK's folder. */
    fun createNoMediaFile(context: Context): File {
        val directory = File(context.filesDir, SMI_DIRECTORY)
        createDirectories(directory.path)
        return File(directory, ".nomedia").apply { if (!exists()) createNewFile() }
    }
}
