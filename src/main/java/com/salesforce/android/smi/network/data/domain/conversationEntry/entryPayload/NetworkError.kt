package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import java.net.HttpURLConnection

/**
 * Why sending an entry failed, from the HTTP status of the answer (or its absence).
 */
private const val HTTP_EXPECTATION_FAILED = 417

sealed class NetworkError(val code: Int?, open val message: String?) {
    class ExpectationFailedError(message: String?) : NetworkError(HTTP_EXPECTATION_FAILED, message)
    class PreconditionFailedError(message: String?) : NetworkError(HttpURLConnection.HTTP_PRECON_FAILED, message)
    /** The file was larger than [fileSizeLimit] MB. */
    class FileSizeLimitError(val fileSizeLimit: Int, message: String? = null) : NetworkError(HttpURLConnection.HTTP_ENTITY_TOO_LARGE, message)
    class UnsupportedFileTypeError(message: String?) : NetworkError(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, message)
    class GenericError(code: Int?, message: String?) : NetworkError(code, message)

    companion object {
        /** The largest file an entry may carry, in MB: the server refuses a larger one (413). */
        const val FILE_SIZE_LIMIT_MB = 5

        fun fromCode(code: Int?, message: String?): NetworkError = when (code) {
            HTTP_EXPECTATION_FAILED -> ExpectationFailedError(message)
            HttpURLConnection.HTTP_PRECON_FAILED -> PreconditionFailedError(message)
            HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> FileSizeLimitError(FILE_SIZE_LIMIT_MB, message)
            HttpURLConnection.HTTP_UNSUPPORTED_TYPE -> UnsupportedFileTypeError(message)
            else -> GenericError(code, message)
        }
    }
}
