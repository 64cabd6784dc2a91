/*
 * Fills the SDK's CoreDatabase directly through its DAOs before each test: one deployment, one
 * conversation, two participants linked to it, and three text entries each linked to its sender.
 * The tests read that data back three ways: through the raw DAOs, through a PagingSource, and
 * through the repository DAOs that map rows into domain conversations and entries. After each test
 * the database, encryption and device singletons are cleared, so the next setup gets new instances
 * instead of the previous test's rows.
 */
package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationEntryRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.core.internal.data.mapper.toConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A conversation, its participants and entries stored through the DAOs of the database the SDK opens. */
@RunWith(RobolectricTestRunner::class)
class ConversationStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A fresh id per test instance, so rows from different tests never share a conversation.
     */
    private val conversationId = UUID.randomUUID()
    private lateinit var database: CoreDatabase

    @Before
    fun storeConversation() = runBlocking {
        database = CoreDatabase.getOrCreateInstance(context)
        // The deployment named "Dev" for "org" must exist for the conversation below and for the
        // repository configuration built later.
        database.deploymentDao().save(DatabaseDeployment("Dev", "org"))
        // The sixth argument, 5, is what lastActivityTimestamp reads back in storeAndReadBack.
        database.conversationDao().save(DatabaseConversation(conversationId, "Dev", 1L, null, null, 5L, null, null))
        database.participantDao().saveAll(
            listOf(DatabaseParticipant("agent-1", false, null, "Agent", null, "Ada"), DatabaseParticipant("me", true, null, "EndUser", null, "Me"))
        )
        database.conversationParticipantCrossRefDao().saveAll(
            listOf(DatabaseConversationParticipantCrossRef(conversationId, "agent-1"), DatabaseConversationParticipantCrossRef(conversationId, "me"))
        )
        // Odd i is sent by agent-1 and even i by me, so e-1 and e-3 come from Ada and e-2 from Me.
        // Both timestamps are 100 times i (100, 200 and 300), which fixes the newest-first order
        // as e-3, e-2, e-1.
        for (i in 1..3) {
            val sender = if (i % 2 == 1) "agent-1" else "me"
            database.conversationEntryDao().insertOrIgnore(
                DatabaseConversationEntry(sender, conversationId, "id-$i", ConversationEntryType.Message, 100L * i, 100L * i, entryId = "e-$i")
            )
            database.messageDao().save(
                DatabaseMessage("e-$i", Message.ConversationEntryMessageType.StaticContentMessage, StaticContentFormat.StaticContentFormatType.Text, "text $i", null, null, "m-$i")
            )
            // This cross reference lets entry reads join the sender, whose displayName the later
            // assertions use.
            database.conversationEntryParticipantCrossRefDao().save(DatabaseConversationEntryParticipantCrossRef("e-$i", sender))
        }
    }

    @After
    fun clearSingletons() {
        CoreDatabase.clear()
        EncryptionProvider.clear()
        Device.clear()
    }

    @Test
    fun storeAndReadBack() = runBlocking {
        assertEquals(5L, database.conversationDao().findByConversationId(conversationId)?.lastActivityTimestamp)
        // Maps the stored row of e-2 into a domain entry, passing null for the two extra
        // arguments. Its sender must be "me", since i = 2 is even.
        val entry = toConversationEntry(database.conversationEntryDao().findByEntryId("e-2")!!, null, null)
        assertEquals("me", entry.sender.subject)
        val message = (entry.payload as EntryPayload.MessagePayload).abstractMessage as Message.StaticContentMessage
        assertEquals(StaticContentFormat.TextFormat("text 2"), message.staticContentFormat)
        // Up to 10 entries of this conversation before Long.MAX_VALUE, newest first, which covers
        // all three.
        val newestFirst = database.conversationEntryDao().readList(10, conversationId, Long.MAX_VALUE, true)
        assertEquals(listOf("e-3", "e-2", "e-1"), newestFirst.map { it.conversationEntry.entryId })
        assertEquals(listOf("Ada", "Me", "Ada"), newestFirst.map { it.sender.displayName })
        // An entry id that was never stored reads as null, not as an error.
        assertNull(database.conversationEntryDao().findByEntryId("e-4"))
    }

    @Test
    fun pagesOfEntries() = runBlocking {
        val source = database.conversationEntryDao().readPagedList(conversationId, Long.MAX_VALUE, true)
        // Refresh with a null key and a load size of 2 gives the two newest entries and a key to
        // append from.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("e-3", "e-2"), first.data.map { it.conversationEntry.entryId })
        // Appending from that key returns only the remaining e-1. The null nextKey that follows
        // marks the end of the list.
        val second = source.load(PagingSource.LoadParams.Append(first.nextKey!!, 2, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("e-1"), second.data.map { it.conversationEntry.entryId })
        assertNull(second.nextKey)
    }

    @Test
    fun conversationIsReadWithItsParticipantsPreChatValuesAndClientMenu() = runBlocking {
        // The organization and developer name match the stored deployment, so the repository reads
        // the conversation stored in setup.
        val conversations = ConversationRepositoryDao.create(context, CoreConfiguration(URL("http://127.0.0.1/"), "org", "Dev"))
        val menu = ParticipantClientMenu(listOf(OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem("m-1", null, "Talk to sales")))
        val bot = CoreParticipant("bot-1", false, roleType = ParticipantRoleType.Chatbot, displayName = "Bo", clientMenu = menu)
        val joined = EntryPayload.ParticipantChangedPayload("pc-1", listOf(ParticipantChangedEntry(ParticipantChangedOperation.Add, bot, "Bo")))
        // A ParticipantChanged entry that adds bot-1, together with its one-option client menu, to
        // the conversation.
        val entry = CoreConversationEntry("Bo", conversationId, bot, joined, ConversationEntryType.ParticipantChanged, "pc-1", 400L, 400L)
        // The same entry is saved twice, so the save path also runs for an entry that is already
        // stored.
        ConversationEntryRepositoryDao.create(context, conversations).apply { save(entry); save(entry) }
        // Stores the pre-chat field Name with the value Ann against the existing conversation.
        conversations.save(conversationId, emptyList<Any>(), listOf(InternalPreChatField("Name", userInput = "Ann")))

        val read = conversations.read(conversationId)!!
        // All three subjects count as participants, the two from setup and the added bot, while
        // only me and bot-1 are expected among the active ones.
        assertEquals(setOf("agent-1", "me", "bot-1"), read.participants.map { it.subject }.toSet())
        assertEquals(setOf("me", "bot-1"), read.activeParticipants.map { it.subject }.toSet())
        // The bot's client menu survives the round trip with its option title.
        assertEquals(listOf("Talk to sales"), read.activeParticipants.single { it.subject == "bot-1" }.clientMenu?.optionItems?.map { it.title })
        assertEquals(listOf("Ann"), read.preChatFields?.map { it.userInput })
    }
}
