/*
 * Maps the Conversational Service REST endpoints onto Retrofit suspend functions. They cover
 * conversation creation, messages, file upload and download, transcripts, sessions, device
 * registration, queries, typing and acknowledgements. Functions with a typed return get the body
 * converted into that type. Those returning Response<ResponseBody> leave the status check and body
 * reading to the caller. Conversation-scoped calls put the UUID into the {conversationId} path
 * segment.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversation.ConversationsQuery
import com.salesforce.android.smi.network.data.domain.conversation.InternalCoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.network.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.network.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.network.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.network.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.network.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import com.salesforce.android.smi.network.internal.dto.response.ConversationEntriesQueryResponse
import java.util.UUID
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit service API for exposing the Conversational Service endpoints.
 * This internal-facing API is intended to be utilized internally and should not be exposed outside of its platform package.
 */
internal interface RestApi {

    @POST("iamessage/v1/conversation")
    suspend fun createConversation(@Body body: CreateConversationRequest): InternalCoreConversation

    /**
     * Returns the raw Response, so a non-2xx status reaches the caller as a value rather than as
     * an exception.
     */
    @POST("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(
        @Body body: Message,
        @Path("conversationId") conversationId: UUID,
    ): Response<ResponseBody>

    @Multipart
    @POST("iamessage/v1/conversation/{conversationId}/file")
    suspend fun uploadFile(
        @Part("messageEntry") messageEntry: RequestBody,
        @Part file: MultipartBody.Part,
        @Path("conversationId") conversationId: UUID,
    ): Response<ResponseBody>

    @GET("iamessage/v1/conversation/{conversationId}/transcript")
    @Streaming
    suspend fun getTranscript(@Path("conversationId") conversationId: UUID): Response<ResponseBody>

    @DELETE("iamessage/v1/conversation/{conversationId}/session")
    suspend fun deleteSession(
        @Path("conversationId") conversationId: UUID,
        @Query("esDeveloperName") developerName: String,
    )

    /**
     * registerPushNotifications and registerCapabilities post to the same path and differ only in
     * their request body type.
     */
    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(@Body body: RegisterDeviceRequest.RegisterPushNotificationsRequest)

    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(@Body body: RegisterDeviceRequest.RegisterCapabilitiesRequest)

    @POST("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(@Body body: QueryConversationsRequest): ConversationsQuery

    @POST("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryConversationEntries(
        @Body body: QueryConversationEntriesRequest,
        @Path("conversationId") conversationId: UUID,
    ): ConversationEntriesQueryResponse

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>

    /**
     * Unit-returning calls discard the response body and throw on a non-2xx status.
     */
    @POST("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingStarted(
        @Body body: TypingStartedIndicatorRequest,
        @Path("conversationId") conversationId: UUID,
    )

    @POST("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun acknowledgeRead(
        @Body body: ReadAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID,
    )

    @POST("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun acknowledgeDelivery(
        @Body body: DeliveryAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID,
    )

    companion object
}
