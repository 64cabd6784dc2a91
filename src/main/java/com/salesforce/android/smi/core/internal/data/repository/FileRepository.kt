package com.salesforce.android.smi.core.internal.data.repository

import android.content.Context
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.util.FileFactory
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.io.File
import java.util.UUID
import okhttp3.ResponseBody

/**
 * The files the end user sends: a copy is kept in the app's files (the SDK's folder) and the file
 * goes up with the message that carries it.
 */
internal class FileRepository private constructor(appContext: Context, private val restService: RestService) {
    private val fileFactory = FileFactory("${appContext.filesDir}/smi")

    suspend fun sendFile(conversationId: UUID, message: Message, file: File, mimeType: String): Result<ResponseBody> =
        restService.sendFile(conversationId, message, fileFactory.saveFile(file), mimeType)

    companion object {
        fun create(appContext: Context, restService: RestService) = FileRepository(appContext, restService)
    }
}
