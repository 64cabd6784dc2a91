package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import java.net.HttpURLConnection

/**
 * Why sending an entry failed, from the HTTP status of the answer (or its absence).
 */
private const val HTTP_EXPECTATION_FAILED = 417

sealed class NetworkError(val code: Int?, open val message: String?) {
    class ExpectationFailedError(message: String?) : NetworkError(HTTP_EXPECTATION_FAILED, message)
    class PreconditionFailedError(message: String?) : NetworkError(HttpURLConnection.HTTP_PRECON_FAILED, message)
    class FileSizeLimitError(message: String?) : NetworkError(HttpURLConnection.HTTP_ENTITY_TOO_LARGE, message)
    class UnsupportedFileTypeError(message: String?) : NetworkError(HttpURLConnection.HTTP_UNSUPPORTED_TYPE, message)
    class GenericError(code: Int?, message: String?) : NetworkError(code, message)

    companion object {
        fun fromCode(code: Int?, message: String?): NetworkError = when (code) {
            HTTP_EXPECTATION_FAILED -> ExpectationFailedError(message)
            HttpURLConnection.HTTP_PRECON_FAILED -> PreconditionFailedError(message)
            HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> FileSizeLimitError(message)
            HttpURLConnection.HTTP_UNSUPPORTED_TYPE -> UnsupportedFileTypeError(message)
            else -> GenericError(code, message)
        }
    }
}
