package com.salesforce.android.smi.core.internal.data.local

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
import com.salesforce.android.smi.core.internal.data.local.migration.Migrations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Room creates one table per entity listed here. Adding, removing or changing an entity changes
 * the schema, so the version must be raised and a matching migration supplied.
 */
@Database(
    entities = [
        ConversationEntryEntity::class,
        EntriesEntity::class,
        ConversationEntity::class,
        MessageEntity::class,
        TextInputEntity::class,
        ParticipantEntity::class,
        ConversationParticipantCrossRefEntity::class,
        ConversationEntryParticipantCrossRefEntity::class,
        EntriesCrossRefEntity::class,
        ChoiceListCrossRefEntity::class,
        PreChatFieldEntity::class,
        ChoiceListValueEntity::class,
        SelectInputEntity::class,
        RoutingResultEntity::class,
        RoutingWorkResultEntity::class,
        OptionItemEntity::class,
        AttachmentEntity::class,
        CarouselEntity::class,
        RichLinkEntity::class,
        FormInputEntity::class,
        SingleInputSectionEntity::class,
        FormResponseEntity::class,
        FormRecordResultEntity::class,
        FormInputValueEntity::class,
        DatePickerInputEntity::class,
        OptionItemCrossRefEntity::class,
        FormErrorEntity::class,
        FormOptionItemCrossRefEntity::class,
        FormOptionItemSelectionCrossRefEntity::class,
        InteractionOptionItemCrossRefEntity::class,
        UnknownEntryEntity::class,
        WebViewEntity::class,
        DeploymentEntity::class,
        NotificationTokenEntity::class,
        ClientMenuEntity::class,
        StreamingTokenEntity::class,
    ],
    version = 14,
)
/**
 * Room generates the implementation of each abstract DAO getter below. Every DAO here works on the
 * tables declared in the entity list above.
 */
internal abstract class CoreDatabase : RoomDatabase() {
    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    abstract fun conversationEntryDao(): ConversationEntryDao

    abstract fun entriesDao(): EntriesDao

    abstract fun participantDao(): ParticipantDao

    abstract fun conversationParticipantCrossRefDao(): ConversationParticipantCrossRefDao

    abstract fun conversationEntryParticipantCrossRefDao(): ConversationEntryParticipantCrossRefDao

    abstract fun entriesCrossRefDao(): EntriesCrossRefDao

    abstract fun choiceListCrossRefDao(): ChoiceListCrossRefDao

    abstract fun choiceListValueDao(): ChoiceListValueDao

    abstract fun preChatFieldDao(): PreChatFieldDao

    abstract fun routingResultDao(): RoutingResultDao

    abstract fun routingWorkResultDao(): RoutingWorkResultDao

    abstract fun optionItemDao(): OptionItemDao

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
    suspend fun clearDatabase() = withContext(Dispatchers.b()) {
        // apply returns the database itself, so the value of clearDatabase is this instance rather
        // than anything f() returns.
        this@CoreDatabase.apply { f() }
    }

    /**
     * A null prefix makes the file name the device database name alone, and logs and reported
     * errors are tagged "Core". minDestructiveVersion equals the current schema version, 14, and
     * is passed on to the open helper factory. Migrations are spread into addMigrations, so every
     * migration that getMigrations returns is registered before build.
     */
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
                .f()
                .addMigrations(*Migrations.getOrCreateInstance(context).getMigrations())
                .build()
        },
    )
}
