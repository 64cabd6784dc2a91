/*
 * Defines the main encrypted Room database for conversations, their entries, participants, message
 * payloads, forms, pre-chat fields, deployments and tokens, and hands out one generated DAO per
 * area. Room builds the implementation from the annotation's entity and view lists. The companion
 * supplies the builder, which DatabaseSingleton runs after loading the SQLCipher library and
 * deriving the key. Schema upgrades go first through the declared auto-migrations and the extra
 * Migrations list; when Room finds no path between the stored and current versions, it drops and
 * recreates the tables. Callers take DAOs from one instance and can empty it with clearDatabase.
 */
package com.salesforce.android.smi.core.internal.data.local

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.salesforce.android.smi.core.internal.data.local.dao.ChoiceListValueDao
import com.salesforce.android.smi.core.internal.data.local.dao.ClientMenuDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao
import com.salesforce.android.smi.core.internal.data.local.dao.EntriesDao
import com.salesforce.android.smi.core.internal.data.local.dao.MessageDao
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingResultDao
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingWorkResultDao
import com.salesforce.android.smi.core.internal.data.local.dao.StreamingTokenDao
import com.salesforce.android.smi.core.internal.data.local.dao.UnknownEntryDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.AttachmentDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.CarouselDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.DatabaseItemWithInteractionsDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.OptionItemDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.RichLinkDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.WebViewDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.DatePickerInputDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormErrorDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputValueDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputsDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormRecordResultDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormResponseDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SelectInputDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SingleInputSectionDao
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.TextInputDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationEntryParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationParticipantCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.EntriesCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemSelectionCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.InteractionOptionItemCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.OptionItemCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.ChoiceListCrossRefDao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseChoiceListCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseChoicesResponse
import com.salesforce.android.smi.core.internal.data.local.migration.Migration11to12
import com.salesforce.android.smi.core.internal.data.local.migration.Migration6to7
import com.salesforce.android.smi.core.internal.data.local.migration.Migrations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each class under entities becomes its own table and each view class a database view, so adding a
 * table means listing its class here and raising version. The auto-migrations cover 1→2, 3→4
 * through 6→7, 8→9 through 11→12 and 14→16. The spec classes for 6→7 and 11→12 supply details Room
 * cannot infer, and every auto-migration needs Room's exported schema for both of its versions.
 * Steps 2→3, 7→8, 12→13 and 13→14 have no entry here, so crossing them needs a migration from the
 * Migrations list or ends in the destructive fallback.
 */
@Database(
    entities = [
        DatabaseConversationEntry::class,
        DatabaseEntries::class,
        DatabaseConversation::class,
        DatabaseMessage::class,
        DatabaseInput.DatabaseTextInput::class,
        DatabaseParticipant::class,
        DatabaseConversationParticipantCrossRef::class,
        DatabaseConversationEntryParticipantCrossRef::class,
        DatabaseEntriesParticipantCrossRef::class,
        DatabaseChoiceListCrossRef::class,
        DatabasePreChatField::class,
        DatabaseChoiceListValue::class,
        DatabaseInput.DatabaseSelectInput::class,
        DatabaseRoutingResult::class,
        DatabaseRoutingWorkResult::class,
        DatabaseOptionItem::class,
        DatabaseAttachment::class,
        DatabaseCarousel::class,
        DatabaseRichLink::class,
        DatabaseFormInputs::class,
        DatabaseSingleInputSection::class,
        DatabaseFormResponse::class,
        DatabaseRecordResult::class,
        DatabaseInputValue::class,
        DatabaseInput.DatabaseDatePickerInput::class,
        DatabaseOptionItemCrossRef::class,
        DatabaseFormError::class,
        DatabaseFormOptionItemCrossRef::class,
        DatabaseFormOptionItemSelectionCrossRef::class,
        DatabaseItemWithInteractionsCrossRef::class,
        DatabaseUnknownEntry::class,
        DatabaseWebView::class,
        DatabaseDeployment::class,
        DatabaseNotificationToken::class,
        DatabaseParticipantMenu::class,
        DatabaseStreamingToken::class,
        DatabaseItemWithInteractions::class,
    ],
    views = [DatabaseActiveParticipant::class, DatabaseChoicesResponse::class],
    version = 16,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7, spec = Migration6to7::class),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12, spec = Migration11to12::class),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
    ],
)
/**
 * Room generates the concrete subclass at build time, and each abstract accessor returns that
 * subclass's DAO; the companion below is the only place in this code that builds an instance.
 */
internal abstract class CoreDatabase : RoomDatabase() {
    // Accessors take no arguments and need no call order; all DAOs from one instance share its
    // connection, so a write made through one is seen by queries through another.
    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    abstract fun conversationEntryDao(): ConversationEntryDao

    abstract fun entriesDao(): EntriesDao

    abstract fun participantDao(): ParticipantDao

    // The cross-reference DAOs back the join tables listed in the annotation, such as
    // DatabaseConversationParticipantCrossRef, which link participants to other rows.
    abstract fun conversationParticipantCrossRefDao(): ConversationParticipantCrossRefDao

    abstract fun conversationEntryParticipantCrossRefDao(): ConversationEntryParticipantCrossRefDao

    abstract fun entriesCrossRefDao(): EntriesCrossRefDao

    // Unlike the other cross-reference DAOs, ChoiceListCrossRefDao is imported from the
    // dto.crossReference package, so that is where to find it when changing it.
    abstract fun choiceListCrossRefDao(): ChoiceListCrossRefDao

    abstract fun choiceListValueDao(): ChoiceListValueDao

    abstract fun preChatFieldDao(): PreChatFieldDao

    abstract fun routingResultDao(): RoutingResultDao

    abstract fun routingWorkResultDao(): RoutingWorkResultDao

    abstract fun optionItemDao(): OptionItemDao

    // textInputDao, selectInputDao and datePickerInputDao serve the three DatabaseInput
    // subclasses, each of which is registered as its own entity and so kept in its own table.
    abstract fun textInputDao(): TextInputDao

    abstract fun selectInputDao(): SelectInputDao

    abstract fun attachmentDao(): AttachmentDao

    abstract fun carouselDao(): CarouselDao

    abstract fun richLinkDao(): RichLinkDao

    abstract fun formInputsDao(): FormInputsDao

    abstract fun singleInputSectionDao(): SingleInputSectionDao

    abstract fun formResponseDao(): FormResponseDao

    abstract fun formRecordResultDao(): FormRecordResultDao

    abstract fun formInputValueDao(): FormInputValueDao

    abstract fun datePickerInputDao(): DatePickerInputDao

    abstract fun optionItemCrossRefDao(): OptionItemCrossRefDao

    abstract fun formErrorDao(): FormErrorDao

    abstract fun formOptionItemCrossRefDao(): FormOptionItemCrossRefDao

    abstract fun formOptionItemSelectionCrossRefDao(): FormOptionItemSelectionCrossRefDao

    abstract fun interactionOptionItemCrossRefDao(): InteractionOptionItemCrossRefDao

    abstract fun unknownEntryDao(): UnknownEntryDao

    abstract fun webViewDao(): WebViewDao

    abstract fun databaseItemWithInteractionsDao(): DatabaseItemWithInteractionsDao

    abstract fun deploymentDao(): DeploymentDao

    abstract fun notificationTokenDao(): NotificationTokenDao

    abstract fun clientMenuDao(): ClientMenuDao

    abstract fun streamingTokenDao(): StreamingTokenDao

    // Clears all data in the database.
    suspend fun clearDatabase() = withContext(Dispatchers.IO) {
        // clearAllTables deletes every row in every entity table but keeps the schema and version.
        // Room rejects that call on the main thread, which is why it runs on the IO dispatcher.
        // Because apply returns its receiver, the suspend call resolves to this same database once
        // the rows are gone.
        this@CoreDatabase.apply { clearAllTables() }
    }

    // A null prefix makes the file name exactly the device database name, and
    // minDestructiveVersion 14 is passed on to FallbackSupportOpenHelperFactory along with the
    // derived key. The builder gets the application context so the database never holds an
    // Activity. Builder call order does not matter: Room first looks for a path through the
    // auto-migrations plus the migrations from Migrations.getOrCreateInstance(context). Only when
    // no chain links the stored version to 16 does fallbackToDestructiveMigration drop and
    // recreate every table, losing local data. A manual migration for a gap therefore keeps data
    // that would otherwise be wiped.
    companion object : DatabaseSingleton<CoreDatabase>(
        namePrefix = null,
        minDestructiveVersion = 14,
        creator = { context, dbName, supportFactory ->
            Room
                .databaseBuilder(
                    context.applicationContext,
                    CoreDatabase::class.java,
                    dbName,
                ).openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration()
                .addMigrations(*Migrations.getOrCreateInstance(context).migrations)
                .build()
        },
    )
}
