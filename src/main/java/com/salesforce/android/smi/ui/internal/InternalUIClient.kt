/*
 * Holds one UIConfiguration and threads it into everything it makes: core and conversation
 * clients, the intent that launches the messaging activity, and the entry mapper. Creating a core
 * client also records it. The pre-chat value provider then consults that most recent core client,
 * so until createCoreClient or createConversationClient has run, it returns its input unchanged.
 * startMessaging builds the intent, starts the activity and sets its transition animations.
 * Instances come only from the companion's create.
 */
package com.salesforce.android.smi.ui.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.ViewComponents
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.asChatFeedEntry
import com.salesforce.android.smi.ui.internal.theme.SMIIcons
import com.salesforce.android.smi.ui.internal.theme.colors.SMIColorSchemes
import com.salesforce.android.smi.ui.internal.theme.defaultIcons
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.runBlocking

/**
 * A class representing the  UI client and its configuration values.
 */
class InternalUIClient private constructor(private val configuration: UIConfiguration) : UIClient {

    /**
     * Never reassigned, so getViewComponents always returns the library defaults.
     */
    private val viewComponents = ViewComponents.defaultViewComponents

    /**
     * Always null, so this client supplies no color override.
     */
    val colorSchemes: SMIColorSchemes? = null

    val icons: SMIIcons = defaultIcons

    /**
     * Listener for [UIConfiguration] updates.
     */
    private var configListener: ((UIConfiguration) -> Unit)? = null

    @Suppress("PublicApiImplicitType")
    companion object {
        private val CLASS_NAME = InternalUIClient::class.java.name
        private val logger: Logger = Logger.getLogger(CLASS_NAME)

        /**
         * Creates an UIClient instance given the [UIConfiguration].
         *
         * @param configuration [UIConfiguration] to use when interacting
         * with the Messaging SDK.
         * @return a client instance.
         */
        fun create(configuration: UIConfiguration): UIClient {
            // Logs the whole configuration through its toString at INFO level.
            logger.log(Level.INFO, "Creating new UIClient instance\n$configuration")
            return InternalUIClient(configuration)
        }
    }

    /**
     * Each call asks the factory for a client and overwrites the stored one, so pre-chat pre-fill
     * follows the last client made.
     */
    override fun createCoreClient(context: Context): CoreClient =
        CoreClient.factory.createClient(context, configuration).also { coreClient = it }

    /** The core client made last, whose registered pre-chat values provider pre-fills the form. */
    private var coreClient: CoreClient? = null

    /**
     * With an InternalCoreClient that has a provider, the argument is cast to a List and
     * non-PreChatField items are dropped. For example, two fields and one string leave two fields
     * for the provider. The suspend call then blocks the calling thread through runBlocking. With
     * no such client or provider, or when the provider returns null, the original argument is
     * returned unchanged.
     */
    override val preChatFieldValueProvider: ((Any) -> Any?)? = { fields ->
        (coreClient as? InternalCoreClient)?.preChatValuesProvider?.let { provider ->
            runBlocking { provider.provideValues((fields as List<*>).filterIsInstance<PreChatField>()) }
        } ?: fields
    }

    /**
     * Creates and records a new core client each time, then gets the conversation for the
     * configured id.
     */
    override fun createConversationClient(context: Context): ConversationClient =
        createCoreClient(context).getConversationClient(configuration.conversationId)

    override fun getViewComponents(): ViewComponents = viewComponents

    override fun startMessaging(context: Context) {
        val intent = createIntent(context)
        // A non-Activity context has no task to launch into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        (context as? Activity)?.apply {
            // On Android 14 and later the open and close animations are set on the calling
            // activity. Older versions use the per-launch override, which must come right after
            // startActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    R.anim.smi_enter_anim,
                    R.anim.smi_exit_static_fade
                )
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_CLOSE,
                    R.anim.smi_enter_anim,
                    R.anim.smi_exit_static_fade
                )
            } else {
                @Suppress("DEPRECATION")
                overridePendingTransition(R.anim.smi_enter_anim, R.anim.smi_exit_static_fade)
            }
        }
    }

    override fun getConfiguration(): UIConfiguration = configuration

    fun getConfigListener(): ((UIConfiguration) -> Unit)? = configListener

    /**
     * Returns a new lambda on each call that maps every entry with asChatFeedEntry.
     */
    override fun getEntryMapper(): (ConversationEntry) -> ChatFeedEntry = { it.asChatFeedEntry() }

    /**
     * Creates an [Intent] to be used to start [MessagingInappActivity].
     *
     * @param context one of either an [Activity], [Application], or [Context].
     * @return the [Intent] to be used with [Context.startActivity]
     */
    fun createIntent(context: Context): Intent {
        return Intent(context, MessagingInappActivity::class.java).apply {
            // putExtra only accepts this as Parcelable or Serializable, and the activity must read
            // it back under the same "configuration" key.
            putExtra("configuration", configuration)
        }
    }
}
