/*
 * Builds the shared HTTP setup for its subclasses. During construction it maps the SDK logger's
 * level to an HTTP logging level and creates a logging interceptor at that level. It also creates
 * an OkHttp client builder with 20-second connect, read and write timeouts, a Retrofit builder,
 * and a Moshi adapter for error bodies. The builders are left unbuilt for subclasses to finish.
 * createMoshi chooses its adapter set by the runtime subclass, and parseErrorMessage uses an
 * adapter made from it to pull the message out of a failed response's body.
 */
package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicatorType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.internal.adapters.MessageTimestampsAdapter
import com.salesforce.android.smi.network.internal.adapters.PolymorphicAdapterFactory
import com.salesforce.android.smi.network.internal.adapters.URIAdapter
import com.salesforce.android.smi.network.internal.adapters.UUIDAdapter
import com.salesforce.android.smi.network.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.network.internal.api.rest.RestService
import com.salesforce.android.smi.network.internal.api.rest.interceptors.CustomHttpLoggingInterceptor
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEventsService
import com.salesforce.android.smi.network.internal.dto.response.ErrorBody
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.DeploymentType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

internal abstract class AbstractHttpService {

    /**
     * Set to the level chosen in init; this class creates it but does not add it to clientBuilder.
     */
    val loggingInterceptor: CustomHttpLoggingInterceptor
    val clientBuilder: OkHttpClient.Builder
    val retrofitBuilder: Retrofit.Builder

    private val loggingLevel: HttpLoggingInterceptor.Level
    /**
     * Declared before the init block, so it is already set when init calls createMoshi; Kotlin
     * runs property initializers and init blocks in source order, and moving this below init would
     * leave it null during that call.
     */
    private val polymorphicAdapterFactory = PolymorphicAdapterFactory()
    private val errorBodyAdapter: JsonAdapter<ErrorBody>

    init {
        /**
         * Configure the logging based on the log level set during init of the SDK.
         * Mapping is as follows:
         *
         * [Level.OFF] -> [HttpLoggingInterceptor.Level.NONE]
         * [Level.INFO] -> [HttpLoggingInterceptor.Level.BASIC]
         * [Level.ALL] -> [HttpLoggingInterceptor.Level.BODY]
         * everything else -> [HttpLoggingInterceptor.Level.HEADERS]
         */
        val systemLogLevel = Logger.getLogger("com.salesforce.android.smi").level
        // Logger.getLevel returns null when the level is inherited rather than set explicitly, and
        // that null falls through to HEADERS, as do levels such as FINE or WARNING.
        loggingLevel = when {
            systemLogLevel == Level.OFF -> HttpLoggingInterceptor.Level.NONE
            systemLogLevel == Level.INFO -> HttpLoggingInterceptor.Level.BASIC
            systemLogLevel == Level.ALL -> HttpLoggingInterceptor.Level.BODY
            else -> HttpLoggingInterceptor.Level.HEADERS
        }
        // The subclass's runtime type is already visible while the base constructor runs, so error
        // bodies are parsed with the same adapter set that subclass gets from createMoshi.
        errorBodyAdapter = createMoshi().adapter(ErrorBody::class.java)
        loggingInterceptor = CustomHttpLoggingInterceptor()
            .setLevel(loggingLevel)
        clientBuilder = newClientBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
        retrofitBuilder = newRetrofitBuilder()
    }

    /**
     * Returns null when the body is null, cannot be parsed as ErrorBody, or has no message field;
     * for example, a body of {"message":"Invalid token"} yields "Invalid token". string() reads
     * the whole body, so the body cannot be read again afterwards.
     */
    fun parseErrorMessage(errorBody: ResponseBody?): String? {
        return errorBody?.string()
            ?.let {
                try {
                    errorBodyAdapter.fromJson(it)?.message
                } catch (e: Exception) {
                    // Any parse failure, including malformed JSON, is reported as no message
                    // instead of being thrown to the caller.
                    null
                }
            }
    }

    /**
     * Returns a new Moshi instance on each call; the three known service types share the full
     * adapter set, and every other subclass gets a minimal one.
     */
    fun createMoshi(): Moshi {
        // Moshi consults adapters in the order they are added, so the polymorphic and enum
        // adapters take precedence and KotlinJsonAdapterFactory, added last, is the reflective
        // fallback. Each EnumJsonAdapter maps an unrecognized JSON string to its fallback constant
        // instead of failing; for example, an unknown role string decodes to
        // ParticipantRoleType.Unknown. The MessageReason adapter is also null-safe, so a JSON null
        // stays null.
        return when (this) {
            is RemoteConfigService, is RestService, is ServerSentEventsService -> Moshi.Builder()
                .add(polymorphicAdapterFactory.entryPayloadAdapterFactory())
                .add(polymorphicAdapterFactory.messageAdapterFactory())
                .add(polymorphicAdapterFactory.staticContentAdapterFactory())
                .add(polymorphicAdapterFactory.choicesAdapterFactory())
                .add(polymorphicAdapterFactory.choicesResponseAdapterFactory())
                .add(polymorphicAdapterFactory.componentAdapterFactory())
                .add(polymorphicAdapterFactory.optionItemAdapterFactory())
                .add(polymorphicAdapterFactory.titleItemAdapterFactory())
                .add(polymorphicAdapterFactory.recordAdapterFactory())
                .add(polymorphicAdapterFactory.formAdapterFactory())
                .add(polymorphicAdapterFactory.formResponseAdapterFactory())
                .add(polymorphicAdapterFactory.inputAdapterFactory())
                .add(polymorphicAdapterFactory.inputResponseAdapterFactory())
                .add(polymorphicAdapterFactory.inputValueAdapterFactory())
                .add(polymorphicAdapterFactory.formPageAdapterFactory())
                .add(polymorphicAdapterFactory.formInputAdapterFactory())
                .add(polymorphicAdapterFactory.sectionAdapterFactory())
                .add(
                    ProgressIndicatorType::class.java,
                    EnumJsonAdapter.create(ProgressIndicatorType::class.java)
                        .withUnknownFallback(ProgressIndicatorType.ProgressUpdateIndicator)
                )
                .add(polymorphicAdapterFactory.progressIndicatorAdapterFactory())
                .add(polymorphicAdapterFactory.attachmentAdapterFactory())
                .add(
                    ParticipantRoleType::class.java,
                    EnumJsonAdapter.create(ParticipantRoleType::class.java)
                        .withUnknownFallback(ParticipantRoleType.Unknown)
                )
                .add(
                    ConversationEntryType::class.java,
                    EnumJsonAdapter.create(ConversationEntryType::class.java)
                        .withUnknownFallback(ConversationEntryType.UnknownEntry)
                )
                .add(
                    PreChatFieldType::class.java,
                    EnumJsonAdapter.create(PreChatFieldType::class.java)
                        .withUnknownFallback(PreChatFieldType.Text)
                )
                .add(
                    DeploymentType::class.java,
                    EnumJsonAdapter.create(DeploymentType::class.java)
                        .withUnknownFallback(DeploymentType.Mobile)
                )
                .add(
                    ParticipantChangedOperation::class.java,
                    EnumJsonAdapter.create(ParticipantChangedOperation::class.java)
                        .withUnknownFallback(ParticipantChangedOperation.Unknown)
                )
                .add(
                    MessageReason::class.java,
                    EnumJsonAdapter.create(MessageReason::class.java)
                        .withUnknownFallback(MessageReason.Unknown).nullSafe()
                )
                .add(UUIDAdapter())
                .add(URIAdapter())
                .add(MessageTimestampsAdapter())
                .add(KotlinJsonAdapterFactory())
                .build()
            else -> {
                // Registers only reflective Kotlin adapters, with none of the polymorphic types or
                // enum fallbacks.
                Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()
            }
        }
    }

    companion object {
        /**
         * Returns a fresh builder on each call, so each service instance starts from an empty
         * configuration and settings added by one do not carry over to another.
         */
        fun newClientBuilder() = OkHttpClient.Builder()

        fun newRetrofitBuilder() = Retrofit.Builder()
    }
}
