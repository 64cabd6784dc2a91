/*
 * Connects a native messaging SDK to React Native JavaScript. JavaScript calls configureChat
 * first, which builds the UI and core clients from a URL, organization id, developer name and
 * conversation UUID, and registers a provider that fills pre-chat fields from values stored by
 * createPreChatData. startChat then shows the messaging screen and starts coroutines on a
 * main-thread scope. These collect connection states and core events and forward them to
 * JavaScript as device events. The listener count follows JavaScript subscriptions, and the
 * collecting job is cancelled when the count reaches zero.
 */
package com.calnedex

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CalneDexModule(reactApplicationContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactApplicationContext) {

  /**
   * Assigned only in configureChat, so reading it earlier (for example, in startChat) throws
   * UninitializedPropertyAccessException.
   */
  lateinit var coreClient: CoreClient
  private lateinit var uiClient: UIClient
  /**
   * Keys are pre-chat field names. The provider reads this map whenever the SDK asks for values,
   * so entries stored after configureChat still apply.
   */
  private val preChatData: MutableMap<String, String> = mutableMapOf()
  private var listenerCount = 0
  /**
   * Parent of both collectors launched in startChat, so cancelling it stops both.
   */
  private var conversationJob: Job? = null

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun addListener(eventName: String) {
    listenerCount += 1
  }

  @ReactMethod
  fun removeListeners(count: Int) {
    listenerCount -= count
    // Only an exact zero cancels the job: after three addListener calls, removeListeners(3)
    // cancels, while removeListeners(2) does not.
    if (listenerCount == 0) {
      conversationJob?.cancel()
    }
  }

  @ReactMethod
  fun registerToken(token: String, promise: Promise) {
    // Resolves with null once createClient returns, or rejects with the code register_token_failed
    // if it throws.
    scope.launch {
      try {
        CoreClient.createClient(
          reactApplicationContext, token
        )

        promise.resolve(null)
      } catch (ex: Exception)
      {
        promise.reject("register_token_failed", ex)
      }
    }
  }


  /**
   * Configures the UI Client with the required data.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun configureChat(config: ReadableMap): Boolean {
    // A missing key returns false before any client is built. A malformed URL or a conversationId
    // that is not a UUID throws, is caught, and also returns false.
    try {
      val url = URL(config.getString("url") ?: return false);
      val organizationId: String =
        config.getString("organizationId") ?: return false;
      val developerName: String =
        config.getString("developerName") ?: return false;
      val conversationId = config.getString("conversationId") ?: return false;
      val coreConfig = CoreConfiguration(url, organizationId, developerName)
      val uiConfig = UIConfiguration(
        coreConfig,
        UUID.fromString(conversationId),
      )
      uiClient = UIClient.factory.createUIClient(uiConfig)
      coreClient = uiClient.createCoreClient(reactApplicationContext)
      // Lets the SDK fill hidden pre-chat fields from preChatData whenever it requests values.
      coreClient.setPreChatValuesProvider(hiddenPreChatValuesProvider)
      return true
    } catch (ex: Exception) {
      ex.printStackTrace()
      return false
    }
  }

  @ReactMethod
  fun startChat() {
    // Prompt for conversational entry
    val activity = currentActivity
    // With no current activity the screen is not shown, but the collectors below still start.
    if (activity != null) {
      uiClient.startMessaging(activity)
    }

    // Cancelling the previous job keeps repeated startChat calls from forwarding each event more
    // than once.
    conversationJob?.cancel()
    conversationJob = scope.launch {
      // Continuously handle changes to the connection state
      launch {
        // Only Closed and Open produce events; any other connection state is ignored.
        coreClient.connectionState.collect { connection ->
          if (connection == ServerSentEvent.Connection.Closed) {
            // The connection was closed
            sendEvent(reactApplicationContext, "onChatStopped", Arguments.createMap())
          } else if (connection == ServerSentEvent.Connection.Open) {
            // The connection is open
            sendEvent(reactApplicationContext, "onChatStarted", Arguments.createMap())
          }
        }
      }

      // Continuously handle ConversationEvents
      launch {
        coreClient.events.collect { event ->
          // A new conversation event has been received
          if (event is CoreEvent.ConversationEvent.Entry) {
            val conversationId = event.conversationId
            val entry = event.conversationEntry;
            // A new entry has been received
            when (entry.status) {
              // Only entries with Error status reach JavaScript; every other status is dropped.
              ConversationEntryStatus.Error -> {
                val error = Arguments.createMap();
                error.putString("conversationId", conversationId.toString());
                error.putString("entryId", event.conversationEntry.entryId);
                // A missing error message is sent as an empty string.
                error.putString("message", event.conversationEntry.error?.message ?: "");
                sendEvent(reactApplicationContext, "onConversationError", error);
              }
              else -> {}
            }
          } else if (event is CoreEvent.Error) {
            // An error happened
            val error = Arguments.createMap();
            error.putString("message", event.message);
            sendEvent(reactApplicationContext, "onCoreError", error);
          }
        }
      }
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun createPreChatData(config: ReadableMap): Boolean {
    // Stores values for hidden pre-chat fields as strings
    try {
      // Each value is stored as its toString form. Later calls overwrite matching keys but never
      // remove keys.
      val iterator = config.entryIterator
      while (iterator.hasNext()) {
        val pair = iterator.next()
        preChatData[pair.key] = pair.value.toString()
      }
      return true
    } catch (ex:Exception) {
      ex.printStackTrace()
      return false;
    }
  }


  // Fills the pre-chat fields that have a stored value
  private val hiddenPreChatValuesProvider =
    object : PreChatValuesProvider {
      override suspend fun provideValues(
        preChatFields: List<PreChatField>
      ): List<PreChatField> {
        preChatFields.forEach { field ->
          if (preChatData.containsKey(field.name)) {
            val fieldData = preChatData[field.name]
            field.userInput = fieldData ?: ""
          }
        }

        // Returns the same list it received, changed in place.
        return preChatFields
      }
    }

  fun sendEvent(reactContext: ReactContext,
                eventName: String,
                params: WritableMap) {
    // Emits through the device event emitter, which the JavaScript side subscribes to by event
    // name.
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  /**
   * MainScope runs coroutines on the Android main thread with a supervisor job, so one failing
   * child does not cancel its siblings.
   */
  private val scope = MainScope()


  companion object {
    // JavaScript looks the module up under this name.
    const val NAME = "CalneDex"
  }
}
