/*
 * Wraps RestApi so callers get Result values instead of exceptions or raw responses. call turns
 * any thrown Exception, including the HttpException from bodyOrThrow, into Result.Error.
 * Conversation creation saves the new conversation through conversationDao, and push registration
 * saves the token through notificationTokenDao before it is sent. registeredDevice remembers the
 * last registration the server accepted, so registerDeviceCapabilities sends each distinct
 * registration only once for the life of this service.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationInterceptor
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.CreateConversationInterceptor
import com.salesforce.android.smi.network.internal.api.rest.interceptors.DeviceRegistrationInterceptor
import com.salesforce.android.smi.network.internal.api.rest.interceptors.RetryInterceptor
import com.salesforce.android.smi.network.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.network.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.network.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.network.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.network.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.network.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import java.io.File
import java.io.InputStream
import java.net.URL
import java.util.UUID
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The conversation calls of [RestApi], each answering a [Result]. Every request carries the token
 * (AuthorizationInterceptor), registers the device first (DeviceRegistrationInterceptor), creates
 * a missing conversation when a message or file is refused (CreateConversationInterceptor) and is
 * repeated after a server error (RetryInterceptor).
 */
internal class RestService private constructor(
    baseUrl: URL,
    httpClient: OkHttpClient?,
    private val developerName: String,
    private val notificationTokenDao: NotificationTokenDomainDao,
    private val conversationDao: ConversationDomainDao,
    authorizationService: AuthorizationService,
) : AbstractHttpService() {
    /**
     * Shared by the Retrofit converter and sendFile's hand-built JSON part, so a message is
     * encoded the same way on both paths.
     */
    private val moshi = createMoshi()

    @Volatile
    private var registeredDevice: RegisterDeviceRequest? = null

    /**
     * A supplied httpClient is copied with its own settings; without one, AbstractHttpService's
     * builder is used. OkHttp runs these interceptors in the order added, so RetryInterceptor is
     * innermost: a retried request keeps the token already attached and does not re-run
     * registration or conversation creation.
     */
    val api: RestApi = retrofitBuilder
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .client(
            (httpClient?.newBuilder() ?: clientBuilder)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(DeviceRegistrationInterceptor.create(this))
                .addInterceptor(CreateConversationInterceptor.create(this))
                .addInterceptor(AuthorizationInterceptor(authorizationService))
                .addInterceptor(RetryInterceptor.create())
                .build()
        )
        .build()
        .create(RestApi::class.java)

    /**
     * Inline, so the block may call suspend functions of api. Any Exception, including a non-2xx
     * answer raised by bodyOrThrow, becomes Result.Error.
     */
    private inline fun <T> call(block: () -> T): Result<T> = try {
        Result.Success(block())
    } catch (e: Exception) {
        Result.Error(e)
    }

    /** A list read: an empty list answers Result.Empty, where the pagers end. */
    private inline fun <T> listCall(block: () -> List<T>): Result<List<T>> =
        call(block).let { if ((it as? Result.Success)?.data?.isEmpty() == true) Result.Empty else it }

    /** A Response's body, or its failure as an HttpException. */
    private fun Response<ResponseBody>.bodyOrThrow(): ResponseBody = if (isSuccessful) body()!! else throw HttpException(this)

    /**
     * Creates the conversation on the server with the given pre-chat values and stores it.
     */
    suspend fun createConversation(conversationId: UUID, preChatFields: List<PreChatField> = emptyList()): Result<Conversation> = call {
        // Only fields with non-empty input are routed, and a repeated name keeps its last value.
        // Example: a = "x" and b = "" give {a: "x"}.
        val routingAttributes = preChatFields.filter { it.userInput.isNotEmpty() }.associate { it.name to it.userInput }
        // With no routed values, the field is passed as null rather than as an empty map.
        api.createConversation(CreateConversationRequest(conversationId, developerName, routingAttributes.ifEmpty { null }))
            .toConversation()
            .also { conversationDao.saveConversation(it) }
    }

    /** Creates a conversation that only the client knows yet, for the message that was refused, with the pre-chat values stored for it. */
    suspend fun createCustomTranscriptConversation(conversationId: UUID): Result<Conversation> =
        createConversation(conversationId, conversationDao.read(conversationId)?.preChatFields.orEmpty())

    /** The newest [limit] conversations before the timestamp, or the one with [conversationId]. */
    suspend fun getConversations(conversationId: UUID? = null, limit: Int, before: Long? = null): Result<List<Conversation>> = listCall {
        // Each DTO is mapped to the domain Conversation, and an empty page reaches the caller as
        // Result.Empty.
        api.queryConversations(QueryConversationsRequest(limit, before, conversationId)).conversations.map { it.toConversation() }
    }

    suspend fun getConversationEntries(
        conversationId: UUID,
        limit: Int,
        timestamp: Long? = null,
        direction: QueryDirection = QueryDirection.Descending,
    ): Result<List<CoreConversationEntry>> = listCall {
        // Entries are returned as the server sent them; an empty list becomes Result.Empty, which
        // ends paging.
        api.queryConversationEntries(QueryConversationEntriesRequest(limit, timestamp, direction), conversationId).conversationEntries
    }

    suspend fun sendMessage(conversationId: UUID, message: Message): Result<ResponseBody> = call {
        // A refused message comes back as Result.Error carrying the HttpException, whose response
        // holds the status code.
        api.sendMessage(message, conversationId).bodyOrThrow()
    }

    /** Sends the file with the message that carries it. */
    suspend fun sendFile(conversationId: UUID, message: Message, file: File, mimeType: String): Result<ResponseBody> = call {
        // The message travels as a JSON part next to the file, encoded with the same moshi
        // instance as other request bodies.
        val messageEntry = moshi.adapter(Message::class.java).toJson(message).toRequestBody(JSON)
        // The part is named "fileData" and uses the file's own name. A malformed mimeType throws
        // here and ends up as Result.Error.
        val filePart = MultipartBody.Part.createFormData("fileData", file.name, file.asRequestBody(mimeType.toMediaType()))
        api.uploadFile(messageEntry, filePart, conversationId).bodyOrThrow()
    }

    suspend fun getTranscript(conversationId: UUID): Result<InputStream> = call {
        // The caller owns the returned stream and must close it; the response body stays open
        // until then.
        api.getTranscript(conversationId).bodyOrThrow().byteStream()
    }

    suspend fun downloadFile(url: String): Result<InputStream> = call {
        // Same as getTranscript: the stream belongs to the caller and must be closed.
        api.downloadFile(url).bodyOrThrow().byteStream()
    }

    /** Ends the messaging session of the conversation. */
    suspend fun endSession(conversationId: UUID): Result<Unit> = call {
        api.deleteSession(conversationId, developerName)
    }

    suspend fun sendTypingStarted(conversationId: UUID): Result<Unit> = call {
        api.sendTypingStarted(TypingStartedIndicatorRequest(), conversationId)
    }

    suspend fun acknowledgeRead(conversationId: UUID, entryIds: List<String>): Result<Unit> = call {
        api.acknowledgeRead(ReadAcknowledgeEntriesRequest(entryIds), conversationId)
    }

    suspend fun acknowledgeDelivery(conversationId: UUID, entryIds: List<String>): Result<Unit> = call {
        api.acknowledgeDelivery(DeliveryAcknowledgeEntriesRequest(entryIds), conversationId)
    }

    /** Keeps the device's push token and registers it with the server. */
    suspend fun registerPushNotifications(deviceToken: String): Result<Unit> {
        // The token is stored before sending, so a failed registration leaves it stored for a
        // later registerDeviceCapabilities call.
        notificationTokenDao.save(RegisterDeviceRequest.RegisterPushNotificationsRequest(deviceToken))
        return registerDeviceCapabilities()
    }

    /**
     * Registers the stored push token, or the client's capabilities when there is none; a
     * registration the server has taken isn't sent again.
     */
    suspend fun registerDeviceCapabilities(): Result<Unit> = call {
        // A stored push token takes precedence; only without one are the client's capabilities
        // registered.
        val request = notificationTokenDao.getCurrent() ?: RegisterDeviceRequest.RegisterCapabilitiesRequest()
        // RegisterCapabilitiesRequest instances are all equal, so capabilities are sent once. Push
        // requests compare by token, so only a new token is sent again.
        if (request != registeredDevice) {
            when (request) {
                is RegisterDeviceRequest.RegisterPushNotificationsRequest ->
                    api.registerPushNotifications(request).also { notificationTokenDao.updateStatusRegistered() }
                is RegisterDeviceRequest.RegisterCapabilitiesRequest -> api.registerCapabilities(request)
            }
            // Reached only if the api call did not throw, so a failed registration is attempted
            // again on the next call.
            registeredDevice = request
        }
    }

    companion object {
        /**
         * Content type of the message part built in sendFile.
         */
        private val JSON = "application/json".toMediaType()

        fun create(
            baseUrl: URL,
            httpClient: OkHttpClient?,
            developerName: String,
            notificationTokenDao: NotificationTokenDomainDao,
            conversationDao: ConversationDomainDao,
            authorizationService: AuthorizationService,
        ) = RestService(baseUrl, httpClient, developerName, notificationTokenDao, conversationDao, authorizationService)
    }
}
