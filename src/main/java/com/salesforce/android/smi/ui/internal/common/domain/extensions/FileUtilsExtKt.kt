package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.ui.internal.common.domain.BuildUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val logger = Logger.getLogger("FileUtilsExt")

fun generateFileName(): String = buildUniqueFileName()

fun getLogger() = logger

suspend fun copyStream(
    binaryStream: InputStream,
    tempFileOutput: OutputStream
) = copyStreamInternal(binaryStream, tempFileOutput)

fun Context.getOrCreateDirectory(dir: String = "smi"): File {
    val target = File(filesDir, dir)
    // The result of mkdir is ignored, so an existing directory is reused and the File is returned
    // even if creation failed.
    target.mkdir()
    return target
}

/**
 * Generates a Fully Qualified URI, following content://
 * Through this method, all files are: smi/[fileName].[extension]
 */
suspend fun Context.createFileUri(
    name: String = buildUniqueFileName(),
    extension: String = "jpg"
): Uri? = withContext(Dispatchers.IO) {
    return@withContext try {
        val destination = File(this@createFileUri.getOrCreateDirectory(), "$name.$extension")
        this@createFileUri.getContentUri(destination)
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to create new photo URI: ${e.message}")
        null
    }
}

/**
 * A UUID (36 characters), a dash, then a 23-character timestamp down to milliseconds. The UUID
 * alone makes clashes between calls unlikely.
 */
private fun buildUniqueFileName() =
    "${UUID.randomUUID()}-${SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(Date().time)}"

/**
 * Get a contentUri for the provided location
 */
fun Context.getContentUri(file: File?): Uri? {
    return try {
        file?.let {
            FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".com.salesforce.android.smi.ui",
                file
            )
        }
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to get content URI: ${e.message}")
        null
    }
}

/**
 * Get the mime type for the Uri.
 */
fun Context.getMimeType(uri: Uri): String? {
    return applicationContext.contentResolver.getType(uri)
}

/**
 * Copies the provided file to the public Pictures or Downloads directory, chosen by the file's mime type.
 */
suspend fun Context.saveMedia(file: File): Uri? {
    return withContext(Dispatchers.IO) {
        try {
            FileUtil.createNoMediaFile(this@saveMedia)
            // Whitespace becomes underscores only for the extension lookup. The MediaStore entry
            // and the pre-Q file still use the original name.
            val fileName = file.name.replace("\\s".toRegex(), "_")
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileName)
            // Set the mime type based on the file extension
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
            // If the mime type returns null we want the else path.
            // If the file is an image we write to the image directory; all else goes to downloads.
            val directory = if (mimeType?.contains("image/") == true) {
                Environment.DIRECTORY_PICTURES
            } else {
                Environment.DIRECTORY_DOWNLOADS
            }
            // Attempt to save media in the Downloads or Pictures directory
            // For compatibility we attempt to use MediaStore if available or fallback to write to a File
            BuildUtil.ifSdkAtLeast(
                Build.VERSION_CODES.Q,
                {
                    contentResolver?.run {
                        val imageUri = if (mimeType?.contains("image/") == true) {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else {
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        }

                        val valuesImage = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, file.nameWithoutExtension)
                            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                            // The file lands directly under the top-level Pictures or Download
                            // folder, with no subfolder.
                            put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                        }

                        // A null insert result makes the whole call return null without writing
                        // anything.
                        val uri = insert(imageUri, valuesImage)
                        uri?.also {
                            openOutputStream(it)?.also { outStream ->
                                copyStream(FileInputStream(file), outStream)
                            }
                        }
                    }
                },
                {
                    val outputDir = Environment.getExternalStoragePublicDirectory(directory)
                    val outputFile = File(outputDir, file.name)
                    // FileOutputStream replaces an existing file of the same name in the public
                    // directory.
                    copyStream(FileInputStream(file), FileOutputStream(outputFile))
                    Uri.fromFile(outputFile)
                }
            ) as Uri?
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Save media failed: ${e.message}")
            null
        }
    }
}

/**
 * Share the contentUri to an external app to save the file elsewhere - downloads folder, google photos, drive, etc
 */
fun Context.shareContentUri(contentUri: Uri, name: String) {
    try {
        val intent = Intent(Intent.ACTION_SEND).apply {
            // Grant read access to the receiver and clear activities above the target.
            type = contentResolver.getType(contentUri)
            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
            flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The read grant also covers URIs placed in clipData, so the URI goes there as well as
            // into EXTRA_STREAM.
            clipData = ClipData(name, arrayOf(type), ClipData.Item(contentUri))
            putExtra(Intent.EXTRA_STREAM, contentUri)
        }
        // Any failure, such as no activity able to receive the intent, is only logged.
        startActivity(Intent.createChooser(intent, name))
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to share file " + e.message)
    }
}

/**
 * Share the file's contentUri to an external app to save the file elsewhere - downloads folder, google photos, drive, etc
 */
fun Context.shareFile(file: File, name: String = file.name) {
    val uri = getContentUri(file)
    if (uri != null) {
        shareContentUri(uri, name)
    } else {
        logger.log(Level.WARNING, "Failed to share content URI")
    }
}

/**
 * Get a file from the provided content Uri
 */
suspend fun Context.uriToFile(uri: Uri, fileName: String? = null): File? {
    return withContext(Dispatchers.IO) {
        try {
            val tempFileName = "${generateFileName().format(System.currentTimeMillis())}"
            val mimeType = this@uriToFile.getMimeType(uri)
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            val inputStream = applicationContext.contentResolver.openInputStream(uri)
            // A given fileName is used as is, extension included. Only the generated name gets an
            // extension from the mime type.
            val writeFileName = fileName ?: if (extension != null) "$tempFileName.$extension" else tempFileName
            this@uriToFile.writeStreamToFile(inputStream, writeFileName)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "failed to convert uri to file: ${e.message}")
            null
        }
    }
}

/**
 * Write the provided InputStream to a file in the smi directory
 */
suspend fun Context.writeStreamToFile(inputStream: InputStream?, fileName: String): File? {
    return withContext(Dispatchers.IO) {
        try {
            // A null stream yields null without creating a file.
            inputStream?.let {
                val destination = File(this@writeStreamToFile.getOrCreateDirectory(), fileName)
                // An existing file of this name in the smi directory is overwritten.
                val outputStream = FileOutputStream(destination)
                copyStream(inputStream, outputStream)
                return@withContext destination
            }
            null
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to write file: ${e.message}")
            null
        }
    }
}

/**
 * Failures are logged and rethrown, so a caller does not return its file or URI when the copy
 * stopped partway. A null input writes nothing.
 */
private suspend fun copyStreamInternal(binaryStream: InputStream?, tempFileOutput: OutputStream) =
    withContext(Dispatchers.IO) {
        try {
            binaryStream?.run {
                buffered().use {
                    // readBytes holds the whole stream in memory before one write. The output is
                    // closed here, and the input is closed by use and again below.
                    tempFileOutput.use { out -> out.write(it.readBytes()) }
                }
                binaryStream.close()
            }
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to write file: ${e.message}")
            throw e
        }
    }
