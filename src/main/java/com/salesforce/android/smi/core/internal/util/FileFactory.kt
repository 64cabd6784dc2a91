package com.salesforce.android.smi.core.internal.util

import com.salesforce.android.smi.common.internal.util.FileUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A utility class for handling file operations, such as creating and saving files.
 *
 * @param basePath The base path where files will be created or saved
 * @param ioDispatcher The CoroutineDispatcher to use for I/O operations, defaults to Dispatchers.IO
 */
internal class FileFactory(
    private val basePath: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    companion object {
        private val logTag = FileFactory::class.java.simpleName
    }

    private val logger = Logger.getLogger(logTag)

    /**
     * Creates a new file with the given file name in the base path.
     *
     * @param fileName The name of the file to create
     * @return The created file
     */
    suspend fun createFile(fileName: String): File = withContext(ioDispatcher) {
        // The directories are created before the name is checked, so basePath exists even when the
        // name is rejected.
        FileUtil.createDirectories(basePath)
        return@withContext resolveInBasePath(fileName)
    }

    /**
     * Canonical paths resolve "..", so a name like "../x" that escapes basePath fails require with
     * IllegalArgumentException. A name resolving to the base directory itself, such as ".", is
     * also rejected.
     */
    private fun resolveInBasePath(fileName: String): File {
        val file = File("$basePath/$fileName")
        val baseDir = File("$basePath/").canonicalFile
        val target = file.canonicalFile
        require(target != baseDir && target.toPath().startsWith(baseDir.toPath())) {
            "File name resolves outside of base path: $fileName"
        }
        return file
    }

    /**
     * Saves the given file to the base path.
     *
     * @param file The file to save
     * @return The saved file
     */
    suspend fun saveFile(file: File): File {
        return withContext(ioDispatcher) {
            val destFile = createFile(file.name)
            // Exit early if file already exists
            if (destFile.exists()) {
                return@withContext file
            }

            destFile.createNewFile()
            (FileInputStream(file).channel).let { src ->
                (FileOutputStream(destFile).channel).let { dest ->
                    try {
                        // Copy errors are logged, not thrown, and the caller still receives the
                        // source file.
                        src.transferTo(0, src.size(), dest)
                    } catch (e: Exception) {
                        logger.log(Level.WARNING, "Failed to save file: ${e.message}")
                        destFile.delete()
                    } finally {
                        src.close()
                        dest.close()
                    }
                }
            }

            // Return original file
            return@withContext file
        }
    }

    /**
     * Writes the content of the given InputStream to a new file with the given file name.
     *
     * @param fileName The name of the file to create
     * @param inputStream The InputStream to read the content from
     * @return The created file
     */
    suspend fun writeToFile(fileName: String, inputStream: InputStream): File {
        // inputStream is read to its end but not closed here, so the caller keeps ownership of it.
        return withContext(ioDispatcher) {
            val file = createFile(fileName)
            // FileOutputStream truncates any existing file of that name, unlike saveFile.
            FileOutputStream(file).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    val byteCount = inputStream.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }

            return@withContext file
        }
    }
}
