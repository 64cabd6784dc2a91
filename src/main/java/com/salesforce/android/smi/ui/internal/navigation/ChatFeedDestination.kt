/*
 * Builds navigation route patterns and concrete destination paths for the chat feed screens. Each
 * destination's name comes from its class's simple name. Its declared arguments become a query
 * string: route patterns use "{name}" placeholders, and destination paths use the values in
 * argsValueMap. The companion lists the direct implementers of the sealed interface through
 * reflection.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING

@Suppress("UndocumentedPublicProperty", "TooManyFunctions")
internal sealed interface ChatFeedDestination {

    /**
     * By default each declared argument name maps to null, so an instance built without values
     * still lists every argument in its path.
     */
    val argsValueMap: Map<String, String?>
        get() = args.associate { it.name to null }

    val args: List<NamedNavArgument>
        get() = emptyList()

    val name: String
        get() = this::class.java.simpleName

    val toDestinationPath: String
        get() = "$name${toQueryParamString()}"

    val toRoutePath: String
        get() = "$name${toRouteQueryString()}"

    private fun getArgsMap(): Map<String, NamedNavArgument> = args.associateBy { it.name }

    /**
     * Pairs are joined in map order as "?k=v&k2=v2", and a null value is written as the text
     * "null". With no pairs the result is the empty string, so the path is just the name.
     */
    private fun toQueryParamString(argsMap: Map<String, String?> = argsValueMap): String {
        return argsMap.toList().takeIf { it.isNotEmpty() }?.let {
            it.joinToString(prefix = "?", separator = "&") { (k, v) -> "$k=$v" }
        } ?: String.EMPTY_STRING
    }

    /**
     * For example, ChatFeed's route is "ChatFeed?entryId={entryId}", while ChatFeed("abc") has the
     * destination path "ChatFeed?entryId=abc".
     */
    private fun toRouteQueryString(): String {
        return toQueryParamString(
            args.associate { it.name to "{${it.name}}" },
        )
    }

    object PopBackStack : ChatFeedDestination {
        val index = 0
    }

    // Reports the ChatFeed name so that it resolves to the ChatFeed route.
    class Start : ChatFeed(null) {
        /**
         * Because Start passes a null entryId, its destination path is "ChatFeed?entryId=null".
         */
        override val name: String
            get() = ChatFeed::class.java.simpleName
    }

    open class ChatFeed(
        override val argsValueMap: Map<String, String?> = emptyMap(),
    ) : ChatFeedDestination {
        constructor(entryId: String?) : this(
            mapOf("entryId" to entryId),
        )

        val index = 1
        override val args = listOf(
            navArgument("entryId") {
                type = NavType.StringType
                nullable = true
            },
        )
    }

    class PreChat(
        override val argsValueMap: Map<String, String?> = emptyMap(),
    ) : ChatFeedDestination {

        /**
         * A null mode stores a null value for "mode" rather than omitting the key.
         */
        constructor(mode: PreChatMode?) : this(
            mapOf("mode" to mode?.value),
        )

        enum class PreChatMode(val value: String) {

            ConversationStart("0"),
            SessionStart("1"),
            SubmissionReceipt("2");

            companion object {
                /**
                 * Null or unmatched text falls back to SubmissionReceipt, so "7" gives
                 * SubmissionReceipt.
                 */
                fun fromString(value: String?): PreChatMode =
                    values().find { it.value == value } ?: SubmissionReceipt
            }
        }

        val index = 2
        override val args = listOf(
            navArgument("mode") {
                type = NavType.StringType
                nullable = true
            },
        )
    }

    class Form(
        override val argsValueMap: Map<String, String?> = emptyMap(),
    ) : ChatFeedDestination {
        constructor(entryId: String) : this(
            mapOf("entryId" to entryId),
        )

        val index = 3
        override val args = listOf(
            navArgument("entryId") {
                // Unlike ChatFeed's entryId, this argument is not marked nullable.
                type = NavType.StringType
            },
        )
    }

    object OptionsDestination : ChatFeedDestination {
        val index = 4

        /**
         * Options and TranscriptViewer declare no args, so both their route and destination path
         * are just "Options" or "TranscriptViewer".
         */
        class Options(
            override val argsValueMap: Map<String, String?> = emptyMap(),
        ) : ChatFeedDestination {
            val index: Int = 1
        }

        class TranscriptViewer(
            override val argsValueMap: Map<String, String?> = emptyMap(),
        ) : ChatFeedDestination {
            val index: Int = 2
        }
    }

    class AttachmentViewer(
        override val argsValueMap: Map<String, String?> = emptyMap(),
    ) : ChatFeedDestination {
        constructor(attachmentId: String?) : this(mapOf("attachmentId" to attachmentId))

        val index = 5
        override val args: List<NamedNavArgument> = listOf(
            navArgument("attachmentId") {
                type = NavType.StringType
            },
        )
    }

    companion object {
        /**
         * Only direct implementers are returned, so Start, which extends ChatFeed, is not in this
         * list.
         */
        val allRoutes = ChatFeedDestination::class.sealedSubclasses
    }
}
