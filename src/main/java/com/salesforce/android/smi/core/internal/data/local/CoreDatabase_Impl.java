/*
 * Defines the Room database for schema version 16 behind CoreDatabase. It creates, checks, drops
 * and clears the SQLite tables and two views that hold deployments, conversations, conversation
 * entries and the payload rows of each entry, and it hands out one cached DAO object per DAO type.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks run when the file is first
 * created, opened, destructively migrated or checked against the expected schema. onOpen stores
 * the connection and turns foreign keys on, which every ON DELETE and ON UPDATE CASCADE below
 * depends on. Four places describe the same tables and must change together: the DDL in
 * createAllTables, the expected TableInfo and ViewInfo in onValidateSchema, the names in
 * createInvalidationTracker, and the statements in dropAllTables and clearAllTables.
 */
package com.salesforce.android.smi.core.internal.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.salesforce.android.smi.core.internal.data.local.dao.ActiveParticipantDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ActiveParticipantDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.ChoiceListValueDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ChoiceListValueDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.ClientMenuDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ClientMenuDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ConversationEntryDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao;
import com.salesforce.android.smi.core.internal.data.local.dao.DeploymentDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.EntriesDao;
import com.salesforce.android.smi.core.internal.data.local.dao.EntriesDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.MessageDao;
import com.salesforce.android.smi.core.internal.data.local.dao.MessageDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao;
import com.salesforce.android.smi.core.internal.data.local.dao.NotificationTokenDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao;
import com.salesforce.android.smi.core.internal.data.local.dao.ParticipantDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao;
import com.salesforce.android.smi.core.internal.data.local.dao.PreChatFieldDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingResultDao;
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingResultDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingWorkResultDao;
import com.salesforce.android.smi.core.internal.data.local.dao.RoutingWorkResultDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.StreamingTokenDao;
import com.salesforce.android.smi.core.internal.data.local.dao.StreamingTokenDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.UnknownEntryDao;
import com.salesforce.android.smi.core.internal.data.local.dao.UnknownEntryDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.AttachmentDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.AttachmentDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.CarouselDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.CarouselDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.DatabaseItemWithInteractionsDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.DatabaseItemWithInteractionsDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.OptionItemDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.OptionItemDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.RichLinkDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.RichLinkDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.WebViewDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.WebViewDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.DatePickerInputDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.DatePickerInputDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormErrorDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormErrorDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputValueDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputValueDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputsDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormInputsDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormRecordResultDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormRecordResultDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormResponseDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.FormResponseDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SelectInputDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SelectInputDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SingleInputSectionDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.SingleInputSectionDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.TextInputDao;
import com.salesforce.android.smi.core.internal.data.local.dao.content.component.form.TextInputDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationEntryParticipantCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationEntryParticipantCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationParticipantCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.ConversationParticipantCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.EntriesCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.EntriesCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemSelectionCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.FormOptionItemSelectionCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.InteractionOptionItemCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.InteractionOptionItemCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.OptionItemCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dao.crossReference.OptionItemCrossRefDao_Impl;
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.ChoiceListCrossRefDao;
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.ChoiceListCrossRefDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDatabase_Impl extends CoreDatabase {
  // Each DAO field starts null and is set once by its getter further down. After that, the same
  // instance is returned for the life of this database object. The field is volatile so that the
  // unsynchronized null check in the getter sees a fully constructed DAO when another thread built
  // it inside the lock.
  private volatile RoutingResultDao _routingResultDao;

  private volatile RoutingWorkResultDao _routingWorkResultDao;

  private volatile StreamingTokenDao _streamingTokenDao;

  private volatile AttachmentDao _attachmentDao;

  private volatile RichLinkDao _richLinkDao;

  private volatile OptionItemDao _optionItemDao;

  private volatile CarouselDao _carouselDao;

  private volatile DatabaseItemWithInteractionsDao _databaseItemWithInteractionsDao;

  private volatile WebViewDao _webViewDao;

  private volatile UnknownEntryDao _unknownEntryDao;

  private volatile FormInputsDao _formInputsDao;

  private volatile SingleInputSectionDao _singleInputSectionDao;

  private volatile SelectInputDao _selectInputDao;

  private volatile DatePickerInputDao _datePickerInputDao;

  private volatile TextInputDao _textInputDao;

  private volatile FormResponseDao _formResponseDao;

  private volatile FormErrorDao _formErrorDao;

  private volatile FormRecordResultDao _formRecordResultDao;

  private volatile FormInputValueDao _formInputValueDao;

  private volatile ConversationParticipantCrossRefDao _conversationParticipantCrossRefDao;

  private volatile ConversationEntryParticipantCrossRefDao _conversationEntryParticipantCrossRefDao;

  private volatile EntriesCrossRefDao _entriesCrossRefDao;

  private volatile OptionItemCrossRefDao _optionItemCrossRefDao;

  private volatile FormOptionItemCrossRefDao _formOptionItemCrossRefDao;

  private volatile FormOptionItemSelectionCrossRefDao _formOptionItemSelectionCrossRefDao;

  private volatile ChoiceListCrossRefDao _choiceListCrossRefDao;

  private volatile InteractionOptionItemCrossRefDao _interactionOptionItemCrossRefDao;

  private volatile DeploymentDao _deploymentDao;

  private volatile NotificationTokenDao _notificationTokenDao;

  private volatile ParticipantDao _participantDao;

  private volatile ClientMenuDao _clientMenuDao;

  private volatile PreChatFieldDao _preChatFieldDao;

  private volatile ChoiceListValueDao _choiceListValueDao;

  private volatile ConversationDao _conversationDao;

  private volatile ConversationEntryDao _conversationEntryDao;

  private volatile MessageDao _messageDao;

  private volatile EntriesDao _entriesDao;

  // Room calls this while it sets up the database object. It builds the SQLite open helper from
  // the builder's configuration and installs the RoomOpenHelper below as the callback. Because of
  // that, every create, upgrade, downgrade and open of the file goes through the delegate methods
  // defined here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(16) states the schema version. When an existing file reports a lower version,
    // RoomOpenHelper applies the migrations it finds in the configuration. If it finds no path and
    // destructive fallback is allowed, it instead calls dropAllTables and then createAllTables. In
    // either case onValidateSchema must pass before the database is used.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      // Creates every table, index and view of schema version 16.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // A deployment is keyed by developerName, and DatabaseConversation references that key
        // with cascades. Deleting a deployment therefore deletes its conversations, and from there
        // their entries and each entry's payload rows. Renaming a developerName rewrites it in
        // every conversation that uses it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDeployment` (`developerName` TEXT NOT NULL, `organizationId` TEXT NOT NULL, PRIMARY KEY(`developerName`))");
        // Participants are keyed by subject alone, so one row stands for a subject across all
        // conversations. If an insert omits displayName, the column gets the literal 'User'. No
        // foreign key points at this table, so the subject columns in the link tables are not
        // checked against it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipant` (`subject` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `app` TEXT, `role` TEXT, `context` TEXT, `displayName` TEXT NOT NULL DEFAULT 'User', PRIMARY KEY(`subject`))");
        // The primary key is the entry's own entryId, so an entry has at most one menu row, and
        // that row is deleted or renamed together with the entry. SQLite accepts a foreign key
        // that names DatabaseConversationEntry before that table is created further down, because
        // references are resolved only when rows are written. This is why these statements do not
        // need parent tables first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseParticipantMenu` (`entryId` TEXT NOT NULL, PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Conversations are keyed by a BLOB identifier. While foreign keys are on, each
        // conversation must name a developerName that exists in DatabaseDeployment.
        // lastActivityTimestamp becomes 0 when an insert leaves it out, and the other nullable
        // columns stay NULL until written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversation` (`identifier` BLOB NOT NULL, `developerName` TEXT NOT NULL, `createdAt` INTEGER, `inboundHighWatermarkEntryId` TEXT, `outboundHighWatermarkEntryId` TEXT, `lastActivityTimestamp` INTEGER NOT NULL DEFAULT 0, `preChatSubmissionTimestamp` INTEGER, `isTermsAndConditionsEnabled` INTEGER, `isTermsAndConditionsRequired` INTEGER, `label` TEXT, `isChecked` INTEGER, `errorType` TEXT, PRIMARY KEY(`identifier`), FOREIGN KEY(`developerName`) REFERENCES `DatabaseDeployment`(`developerName`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexing the child column of the deployment foreign key lets a delete or rename of a
        // deployment find the matching conversations without scanning the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversation_developerName` ON `DatabaseConversation` (`developerName`)");
        // The composite key lets a given conversation and subject be linked only once. Inserting
        // (C, s1) twice hits the primary key constraint. The table declares no foreign key, so
        // deleting a conversation or a participant does not cascade into these link rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationParticipantCrossRef` (`identifier` BLOB NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`identifier`, `subject`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_subject` ON `DatabaseConversationParticipantCrossRef` (`subject`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationParticipantCrossRef_identifier` ON `DatabaseConversationParticipantCrossRef` (`identifier`)");
        // This is the same pairing pattern, between an entry's entryId and a participant subject.
        // There is again no foreign key, so entry deletions do not cascade here, and each
        // (entryId, subject) pair can appear only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntryParticipantCrossRef` (`entryId` TEXT NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`entryId`, `subject`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_subject` ON `DatabaseConversationEntryParticipantCrossRef` (`subject`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseConversationEntryParticipantCrossRef_entryId` ON `DatabaseConversationEntryParticipantCrossRef` (`entryId`)");
        // Each row links one DatabaseEntries row, by its autoincrement unitId, to a participant
        // subject. The DatabaseActiveParticipant view starts from this table and joins through
        // unitId to DatabaseEntries and then to DatabaseConversationEntry. A row here therefore
        // shows in the view only once both of those rows exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntriesParticipantCrossRef` (`unitId` INTEGER NOT NULL, `subject` TEXT NOT NULL, PRIMARY KEY(`unitId`, `subject`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntriesParticipantCrossRef_subject` ON `DatabaseEntriesParticipantCrossRef` (`subject`)");
        // id is a plain INTEGER primary key without AUTOINCREMENT, so the value written decides
        // which row an insert targets or collides with. capabilitiesVersion is stored as an empty
        // string when an insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseNotificationToken` (`deviceId` TEXT NOT NULL, `deviceToken` TEXT NOT NULL, `appVersion` TEXT, `status` TEXT NOT NULL, `capabilitiesVersion` TEXT NOT NULL DEFAULT '', `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This is the hub table: many payload tables point at entryId, and DatabaseStreamingToken
        // points at identifier. Every entry belongs to one conversation, and deleting that
        // conversation removes its entries and, through their cascades, their payload rows.
        // isDirty gets the default from the DDL when it is not supplied.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseConversationEntry` (`senderDisplayName` TEXT NOT NULL, `conversationId` BLOB NOT NULL, `identifier` TEXT NOT NULL, `entryType` TEXT NOT NULL, `transcriptedTimestamp` INTEGER, `timestamp` INTEGER NOT NULL, `status` INTEGER NOT NULL, `entryId` TEXT NOT NULL, `isDirty` INTEGER NOT NULL DEFAULT true, `errorMessage` TEXT, `errorCode` INTEGER, PRIMARY KEY(`entryId`), FOREIGN KEY(`conversationId`) REFERENCES `DatabaseConversation`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Two entries of the same conversation cannot share a transcriptedTimestamp. SQLite treats
        // NULLs as distinct in a unique index, so any number of entries with a NULL
        // transcriptedTimestamp can sit in one conversation. For example, (C, 100) twice fails,
        // while (C, NULL) twice is accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_transcriptedTimestamp` ON `DatabaseConversationEntry` (`conversationId`, `transcriptedTimestamp`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_conversationId_identifier` ON `DatabaseConversationEntry` (`conversationId`, `identifier`)");
        // identifier is unique across all conversations, not only within one. That uniqueness is
        // what makes identifier valid as the parent key of the DatabaseStreamingToken foreign key.
        // It is also the column the DatabaseChoicesResponse view matches inReplyToMessageId
        // against.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseConversationEntry_identifier` ON `DatabaseConversationEntry` (`identifier`)");
        // The message shares its entry's entryId as both primary key and foreign key, so an entry
        // holds at most one message. Attachments, links, web views, forms and carousels hang off
        // this row. When identifier is omitted it is stored as the text '-1'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseMessage` (`entryId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `formatType` TEXT NOT NULL, `text` TEXT, `inReplyToMessageId` TEXT, `messageReason` TEXT, `identifier` TEXT NOT NULL DEFAULT '-1', PRIMARY KEY(`entryId`), FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseMessage_entryId_inReplyToMessageId` ON `DatabaseMessage` (`entryId`, `inReplyToMessageId`)");
        // unitId is AUTOINCREMENT, so SQLite hands out increasing ids and does not reuse ids of
        // deleted rows. Several rows may share one entryId, which is why the index on entryId
        // below is not unique. The operation column holds the text that the active-participant
        // view compares with 'Add'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseEntries` (`entryId` TEXT NOT NULL, `operation` TEXT NOT NULL, `displayName` TEXT NOT NULL, `unitId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`entryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // This index serves the cascade from DatabaseConversationEntry and lookups of all rows for
        // one entry.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseEntries_entryId` ON `DatabaseEntries` (`entryId`)");
        // Routing results point at their entry through parentEntryId and go with it on delete.
        // failureReason is NOT NULL but defaults to an empty string, so inserts can omit it. The
        // two estimated-wait columns stay nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingResult` (`id` TEXT NOT NULL, `recordId` TEXT NOT NULL, `failureType` TEXT NOT NULL, `routingType` TEXT NOT NULL, `failureReason` TEXT NOT NULL DEFAULT '', `parentEntryId` TEXT NOT NULL, `isEWTRequested` INTEGER, `estimatedWaitTimeInSeconds` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingResult_parentEntryId` ON `DatabaseRoutingResult` (`parentEntryId`)");
        // Same parent link and cascade as routing results, with one work type per result id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRoutingWorkResult` (`id` TEXT NOT NULL, `workType` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRoutingWorkResult_parentEntryId` ON `DatabaseRoutingWorkResult` (`parentEntryId`)");
        // Option items are keyed by (optionId, parentId), so the same optionId can be stored once
        // under each different parent. The table has no foreign key, so deleting the parent row
        // does not remove these items. sortId is NOT NULL and carries the order value written by
        // the caller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItem` (`optionId` TEXT NOT NULL, `title` TEXT, `type` TEXT NOT NULL, `sortId` INTEGER NOT NULL, `optionValue` TEXT DEFAULT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`optionId`, `parentId`))");
        // This table links an entry to an option by id, once per pair. It is the base table of the
        // DatabaseChoicesResponse view. It has no foreign keys, so entry deletions do not cascade
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseOptionItemCrossRef` (`entryId` TEXT NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`entryId`, `optionId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseOptionItemCrossRef_optionId` ON `DatabaseOptionItemCrossRef` (`optionId`)");
        // The key is (id, parentEntryId), so one attachment id may appear under several messages.
        // The foreign key targets DatabaseMessage, so deleting an entry cascades entry, then
        // message, then attachment in one statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseAttachment` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `url` TEXT, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`, `parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseAttachment_parentEntryId` ON `DatabaseAttachment` (`parentEntryId`)");
        // The primary key is imageId alone, so an imageId cannot be stored for two different
        // messages at once. The non-unique index on parentEntryId supports the message cascade and
        // per-message lookups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRichLink` (`imageId` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `assetUrl` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `description` TEXT, `name` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`imageId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId` ON `DatabaseRichLink` (`parentEntryId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseRichLink_parentEntryId_imageId` ON `DatabaseRichLink` (`parentEntryId`, `imageId`)");
        // Web views are keyed by id and tied to a message like rich links. queryParams and
        // pathParams are NOT NULL text, while url and formattedUrl may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseWebView` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `queryParams` TEXT NOT NULL, `pathParams` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, `formattedUrl` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId` ON `DatabaseWebView` (`parentEntryId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseWebView_parentEntryId_id` ON `DatabaseWebView` (`parentEntryId`, `id`)");
        // Pre-chat fields are keyed by (name, conversationId) and have no foreign key to
        // DatabaseConversation, so deleting a conversation leaves its fields in place. isHidden
        // defaults to false when omitted, and choiceListId is NULL for fields without a choice
        // list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabasePreChatField` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `required` INTEGER NOT NULL, `maxLength` INTEGER NOT NULL, `userInput` TEXT NOT NULL, `errorType` TEXT NOT NULL, `isHidden` INTEGER NOT NULL DEFAULT false, `conversationId` BLOB NOT NULL, `choiceListId` TEXT, `display` TEXT NOT NULL, PRIMARY KEY(`name`, `conversationId`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabasePreChatField_conversationId` ON `DatabasePreChatField` (`conversationId`)");
        // SQLite requires the parent columns of a foreign key to be the primary key or to carry a
        // unique index. This index lets DatabaseChoiceListCrossRef reference (name,
        // conversationId, choiceListId). Without it, writes to the child table would fail with a
        // foreign key mismatch.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabasePreChatField_name_conversationId_choiceListId` ON `DatabasePreChatField` (`name`, `conversationId`, `choiceListId`)");
        // Values are keyed by (conversationId, choiceListValueId), so a value id is unique within
        // a conversation. Their foreign key (choiceListId, conversationId) matches the primary key
        // of DatabaseChoiceListCrossRef. Removing a choice-list link therefore removes its values,
        // and changing the list id moves them along.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListValue` (`order` INTEGER NOT NULL, `choiceListValueName` TEXT NOT NULL, `choiceListValueId` TEXT NOT NULL, `isDefaultValue` INTEGER NOT NULL, `label` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`conversationId`, `choiceListValueId`), FOREIGN KEY(`choiceListId`, `conversationId`) REFERENCES `DatabaseChoiceListCrossRef`(`choiceListId`, `conversationId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListValue_choiceListId_conversationId` ON `DatabaseChoiceListValue` (`choiceListId`, `conversationId`)");
        // Each row links a pre-chat field to a choice list within one conversation. Example: field
        // Country in conversation X with list L gives cross-ref row (Country, L, X) and value rows
        // (L, X, …). Updating L on the field cascades to this row and from there to the value
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseChoiceListCrossRef` (`name` TEXT NOT NULL, `choiceListId` TEXT NOT NULL, `conversationId` BLOB NOT NULL, PRIMARY KEY(`choiceListId`, `conversationId`), FOREIGN KEY(`name`, `conversationId`, `choiceListId`) REFERENCES `DatabasePreChatField`(`name`, `conversationId`, `choiceListId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_conversationId` ON `DatabaseChoiceListCrossRef` (`conversationId`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId` ON `DatabaseChoiceListCrossRef` (`name`, `conversationId`, `choiceListId`)");
        // Unknown-entry rows point at their entry and are removed with it. The id primary key
        // means one row per id, whichever entry it belongs to.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseUnknownEntry` (`id` TEXT NOT NULL, `parentEntryId` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseConversationEntry`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseUnknownEntry_parentEntryId` ON `DatabaseUnknownEntry` (`parentEntryId`)");
        // A message has at most one form-inputs row, since parentEntryId is the key. The row is
        // deleted together with the message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormInputs` (`parentEntryId` TEXT NOT NULL, `formTitle` TEXT NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Sections get AUTOINCREMENT ids, and a message may hold many of them. The three input
        // tables below reference this id with cascades, so deleting a section removes its inputs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSingleInputSection` (`parentEntryId` TEXT NOT NULL, `nextSectionInputId` TEXT, `submitForm` INTEGER, `sectionType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseSingleInputSection_parentEntryId` ON `DatabaseSingleInputSection` (`parentEntryId`)");
        // Select inputs are keyed by (id, parentSectionId), so the same input id may repeat across
        // sections. The unique index below tightens this further.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseSelectInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `multipleSelection` INTEGER NOT NULL, `selectedOptionIndex` INTEGER, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // This unique index allows at most one select input per section. It is also the parent key
        // required by the foreign key in DatabaseFormOptionItemCrossRef, which references
        // parentSectionId alone. A second select input in the same section violates this index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DatabaseSelectInput_parentSectionId` ON `DatabaseSelectInput` (`parentSectionId`)");
        // Unlike select inputs, this index is not unique, so a section may hold several date
        // pickers. All date settings are nullable text, and inputType is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseDatePickerInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `dateFormat` TEXT, `startDate` TEXT, `minimumDate` TEXT, `maximumDate` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseDatePickerInput_parentSectionId` ON `DatabaseDatePickerInput` (`parentSectionId`)");
        // Text inputs follow the same layout and cascade from their section. Besides the key
        // columns, only label and inputType are NOT NULL, so every text option may be left NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseTextInput` (`parentSectionId` INTEGER NOT NULL, `id` TEXT NOT NULL, `label` TEXT NOT NULL, `hintText` TEXT, `required` INTEGER, `textInputType` TEXT, `placeholder` TEXT, `prefixText` TEXT, `maximumCharacterCount` INTEGER, `textContentType` TEXT, `keyboardType` TEXT, `inputType` TEXT NOT NULL, PRIMARY KEY(`id`, `parentSectionId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSingleInputSection`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseTextInput_parentSectionId` ON `DatabaseTextInput` (`parentSectionId`)");
        // Rows point at the single select input of a section through parentSectionId. This only
        // works because that column is uniquely indexed in DatabaseSelectInput. Deleting the
        // select input or its section removes these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemCrossRef` (`parentSectionId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`parentSectionId`, `parentId`), FOREIGN KEY(`parentSectionId`) REFERENCES `DatabaseSelectInput`(`parentSectionId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemCrossRef_parentId` ON `DatabaseFormOptionItemCrossRef` (`parentId`)");
        // id references the AUTOINCREMENT id of DatabaseInputValue, which is created further down.
        // Each (input value, option) selection is stored once and is removed when its input value
        // row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormOptionItemSelectionCrossRef` (`id` INTEGER NOT NULL, `optionId` TEXT NOT NULL, PRIMARY KEY(`id`, `optionId`), FOREIGN KEY(`id`) REFERENCES `DatabaseInputValue`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseFormOptionItemSelectionCrossRef_optionId` ON `DatabaseFormOptionItemSelectionCrossRef` (`optionId`)");
        // A message has at most one form response, keyed by its entryId. Error, record-result and
        // input-value rows reference parentEntryId here, so deleting the response removes all
        // three kinds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormResponse` (`parentEntryId` TEXT NOT NULL, `resultType` TEXT NOT NULL, `formTitle` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Because parentEntryId is also the primary key, a response holds at most one error row.
        // DatabaseRecordResult below uses the same one-per-response layout.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseFormError` (`parentEntryId` TEXT NOT NULL, `errorType` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseRecordResult` (`parentEntryId` TEXT NOT NULL, `recordReferenceId` TEXT NOT NULL, `isCreated` INTEGER NOT NULL, `resultMessage` TEXT, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Input values get AUTOINCREMENT ids, and a response may hold many of them, as the
        // non-unique parentEntryId index shows. Selection rows in
        // DatabaseFormOptionItemSelectionCrossRef hang off this id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseInputValue` (`parentEntryId` TEXT NOT NULL, `inputValueType` TEXT NOT NULL, `inputValueId` TEXT NOT NULL, `inputValueLabel` TEXT, `valueType` TEXT, `value` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseFormResponse`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseInputValue_parentEntryId` ON `DatabaseInputValue` (`parentEntryId`)");
        // A carousel row holds only its message's entryId. It exists so that items can reference
        // it and cascade away with the message.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseCarousel` (`parentEntryId` TEXT NOT NULL, PRIMARY KEY(`parentEntryId`), FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseMessage`(`entryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Items get AUTOINCREMENT itemIds and reference their carousel through parentEntryId. The
        // chain runs message, carousel, item, item cross-ref, so deleting the message clears all
        // of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractions` (`parentEntryId` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT, `imageId` TEXT NOT NULL, `itemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`parentEntryId`) REFERENCES `DatabaseCarousel`(`parentEntryId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractions_parentEntryId` ON `DatabaseItemWithInteractions` (`parentEntryId`)");
        // Each row links an item to a parentId once, and is removed with its item.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseItemWithInteractionsCrossRef` (`itemId` INTEGER NOT NULL, `parentId` TEXT NOT NULL, PRIMARY KEY(`itemId`, `parentId`), FOREIGN KEY(`itemId`) REFERENCES `DatabaseItemWithInteractions`(`itemId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_DatabaseItemWithInteractionsCrossRef_parentId` ON `DatabaseItemWithInteractionsCrossRef` (`parentId`)");
        // The key (targetMessageIdentifier, sequenceNumber) allows one token per sequence number
        // per target entry. The foreign key targets DatabaseConversationEntry.identifier rather
        // than entryId, and it relies on the unique index on identifier. Deleting the entry
        // removes its tokens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DatabaseStreamingToken` (`tokenType` TEXT NOT NULL, `sequenceNumber` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `targetMessageIdentifier` TEXT NOT NULL, `text` TEXT, `valid` INTEGER, `reason` TEXT, PRIMARY KEY(`targetMessageIdentifier`, `sequenceNumber`), FOREIGN KEY(`targetMessageIdentifier`) REFERENCES `DatabaseConversationEntry`(`identifier`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // SQLite fills bare columns in a MAX() aggregate from the row holding the maximum. So
        // operation and entryId come from the latest ParticipantChanged entry of each conversation
        // and subject, and HAVING keeps only those whose latest change was Add. Example: Add at 10
        // then Remove at 20 drops the subject; a later Add at 30 keeps it, with timestamp 30.
        _db.execSQL("CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n            \n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC");
        // For each option link whose entry is a message replying to another entry, this returns
        // the replied-to entry's entryId as originalEntryId. Example: message E2 with
        // inReplyToMessageId m1, and entry E1 whose identifier is m1, gives (E2, option, E1).
        // Inner joins drop links whose message has a NULL reply target or no matching entry.
        _db.execSQL("CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n            \n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");
        // Room keeps its own bookkeeping row in this table. dropAllTables leaves the table alone,
        // and createAllTables rewrites the row through INSERT OR REPLACE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must stay identical to the first string passed to RoomOpenHelper after the
        // delegate. On open, the helper compares the stored row against that value and rejects a
        // file whose row differs. The second string is an alternate value the helper also accepts.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '89d7706b618a4f2700cc0817337c614c')");
      }

      // Drops every table and view, then notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Every drop uses IF EXISTS, so a file that lacks some of these tables, such as one from
        // an older version, is handled without error.
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseDeployment`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseParticipant`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseParticipantMenu`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseConversation`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseConversationParticipantCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntryParticipantCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseEntriesParticipantCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseNotificationToken`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseConversationEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseEntries`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingResult`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseRoutingWorkResult`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItem`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseOptionItemCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseAttachment`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseRichLink`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseWebView`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabasePreChatField`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListValue`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseChoiceListCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseUnknownEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseFormInputs`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseSingleInputSection`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseSelectInput`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseDatePickerInput`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseTextInput`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseFormOptionItemSelectionCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseFormResponse`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseFormError`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseRecordResult`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseInputValue`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseCarousel`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractions`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseItemWithInteractionsCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `DatabaseStreamingToken`");
        // The views are dropped after the tables they read. SQLite only resolves a view's tables
        // when the view is queried, so this order raises no error.
        _db.execSQL("DROP VIEW IF EXISTS `DatabaseActiveParticipant`");
        _db.execSQL("DROP VIEW IF EXISTS `DatabaseChoicesResponse`");
        // mCallbacks is null when no callbacks were registered on the builder. Otherwise each one
        // receives the same connection after all tables and views are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // RoomOpenHelper has already run createAllTables before calling this, so callbacks see the
      // full version 16 schema and can seed rows.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      // Stores the opened database, enables foreign keys and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before anything else so that code run by the later steps,
        // including registered callbacks using DAOs, finds an open database.
        CoreDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // This sets up the tracker's change tracking on this connection, so that writes made from
        // here on reach observers of the tables and views listed in createInvalidationTracker.
        CoreDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = CoreDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      // This removes any sync triggers Room keeps for FTS tables. The schema declares none, as the
      // empty shadow-table map in createInvalidationTracker shows.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to happen before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each expected table and view with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes the name, the declared type, NOT NULL, the position in the
        // primary key (0 when the column is not part of it), the default value as SQL text, and
        // where the column was declared. Here developerName is TEXT NOT NULL at key position 1,
        // matching PRIMARY KEY(developerName).
        final HashMap<String, TableInfo.Column> _columnsDatabaseDeployment = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseDeployment.put("developerName", new TableInfo.Column("developerName", "TEXT", true, 1, null, 1));
        _columnsDatabaseDeployment.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseDeployment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseDeployment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseDeployment = new TableInfo("DatabaseDeployment", _columnsDatabaseDeployment, _foreignKeysDatabaseDeployment, _indicesDatabaseDeployment);
        // This reads the live columns, foreign keys and indices of the table from the open file,
        // so a table that a migration altered is compared as it really is.
        final TableInfo _existingDatabaseDeployment = TableInfo.read(_db, "DatabaseDeployment");
        // The check stops at the first table that differs, so later tables are not checked once a
        // mismatch is found. The returned message puts the expected description next to the found
        // one, which Room reports when it refuses to open the file.
        if (!_infoDatabaseDeployment.equals(_existingDatabaseDeployment)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseDeployment(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment).\n"
                  + " Expected:\n" + _infoDatabaseDeployment + "\n"
                  + " Found:\n" + _existingDatabaseDeployment);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseParticipant = new HashMap<String, TableInfo.Column>(6);
        _columnsDatabaseParticipant.put("subject", new TableInfo.Column("subject", "TEXT", true, 1, null, 1));
        _columnsDatabaseParticipant.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, 1));
        _columnsDatabaseParticipant.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, 1));
        _columnsDatabaseParticipant.put("role", new TableInfo.Column("role", "TEXT", false, 0, null, 1));
        _columnsDatabaseParticipant.put("context", new TableInfo.Column("context", "TEXT", false, 0, null, 1));
        // The default is compared as SQL text, so it includes the quotes that appear in the DDL.
        // Changing the DEFAULT in createAllTables without changing it here makes every check fail.
        _columnsDatabaseParticipant.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, "'User'", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseParticipant = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseParticipant = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseParticipant = new TableInfo("DatabaseParticipant", _columnsDatabaseParticipant, _foreignKeysDatabaseParticipant, _indicesDatabaseParticipant);
        final TableInfo _existingDatabaseParticipant = TableInfo.read(_db, "DatabaseParticipant");
        if (!_infoDatabaseParticipant.equals(_existingDatabaseParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseParticipant(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant).\n"
                  + " Expected:\n" + _infoDatabaseParticipant + "\n"
                  + " Found:\n" + _existingDatabaseParticipant);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseParticipantMenu = new HashMap<String, TableInfo.Column>(1);
        _columnsDatabaseParticipantMenu.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseParticipantMenu = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. All of them must match the DDL exactly, including
        // the CASCADE actions.
        _foreignKeysDatabaseParticipantMenu.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("entryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseParticipantMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseParticipantMenu = new TableInfo("DatabaseParticipantMenu", _columnsDatabaseParticipantMenu, _foreignKeysDatabaseParticipantMenu, _indicesDatabaseParticipantMenu);
        final TableInfo _existingDatabaseParticipantMenu = TableInfo.read(_db, "DatabaseParticipantMenu");
        if (!_infoDatabaseParticipantMenu.equals(_existingDatabaseParticipantMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseParticipantMenu(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu).\n"
                  + " Expected:\n" + _infoDatabaseParticipantMenu + "\n"
                  + " Found:\n" + _existingDatabaseParticipantMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseConversation = new HashMap<String, TableInfo.Column>(12);
        _columnsDatabaseConversation.put("identifier", new TableInfo.Column("identifier", "BLOB", true, 1, null, 1));
        _columnsDatabaseConversation.put("developerName", new TableInfo.Column("developerName", "TEXT", true, 0, null, 1));
        _columnsDatabaseConversation.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversation.put("inboundHighWatermarkEntryId", new TableInfo.Column("inboundHighWatermarkEntryId", "TEXT", false, 0, null, 1));
        _columnsDatabaseConversation.put("outboundHighWatermarkEntryId", new TableInfo.Column("outboundHighWatermarkEntryId", "TEXT", false, 0, null, 1));
        _columnsDatabaseConversation.put("lastActivityTimestamp", new TableInfo.Column("lastActivityTimestamp", "INTEGER", true, 0, "0", 1));
        _columnsDatabaseConversation.put("preChatSubmissionTimestamp", new TableInfo.Column("preChatSubmissionTimestamp", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversation.put("isTermsAndConditionsEnabled", new TableInfo.Column("isTermsAndConditionsEnabled", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversation.put("isTermsAndConditionsRequired", new TableInfo.Column("isTermsAndConditionsRequired", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversation.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsDatabaseConversation.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversation.put("errorType", new TableInfo.Column("errorType", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseConversation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseConversation.add(new TableInfo.ForeignKey("DatabaseDeployment", "CASCADE", "CASCADE", Arrays.asList("developerName"), Arrays.asList("developerName")));
        final HashSet<TableInfo.Index> _indicesDatabaseConversation = new HashSet<TableInfo.Index>(1);
        // Index takes the index name, whether it is unique, the columns and their sort orders. The
        // name must equal the one used in CREATE INDEX, because indices are matched by name.
        _indicesDatabaseConversation.add(new TableInfo.Index("index_DatabaseConversation_developerName", false, Arrays.asList("developerName"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseConversation = new TableInfo("DatabaseConversation", _columnsDatabaseConversation, _foreignKeysDatabaseConversation, _indicesDatabaseConversation);
        final TableInfo _existingDatabaseConversation = TableInfo.read(_db, "DatabaseConversation");
        if (!_infoDatabaseConversation.equals(_existingDatabaseConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseConversation(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation).\n"
                  + " Expected:\n" + _infoDatabaseConversation + "\n"
                  + " Found:\n" + _existingDatabaseConversation);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseConversationParticipantCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseConversationParticipantCrossRef.put("identifier", new TableInfo.Column("identifier", "BLOB", true, 1, null, 1));
        // Key position 2 places subject second in PRIMARY KEY(identifier, subject). Swapping the
        // order in the DDL would need the positions swapped here too.
        _columnsDatabaseConversationParticipantCrossRef.put("subject", new TableInfo.Column("subject", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseConversationParticipantCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseConversationParticipantCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesDatabaseConversationParticipantCrossRef.add(new TableInfo.Index("index_DatabaseConversationParticipantCrossRef_subject", false, Arrays.asList("subject"), Arrays.asList("ASC")));
        _indicesDatabaseConversationParticipantCrossRef.add(new TableInfo.Index("index_DatabaseConversationParticipantCrossRef_identifier", false, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseConversationParticipantCrossRef = new TableInfo("DatabaseConversationParticipantCrossRef", _columnsDatabaseConversationParticipantCrossRef, _foreignKeysDatabaseConversationParticipantCrossRef, _indicesDatabaseConversationParticipantCrossRef);
        final TableInfo _existingDatabaseConversationParticipantCrossRef = TableInfo.read(_db, "DatabaseConversationParticipantCrossRef");
        if (!_infoDatabaseConversationParticipantCrossRef.equals(_existingDatabaseConversationParticipantCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseConversationParticipantCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseConversationParticipantCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseConversationParticipantCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseConversationEntryParticipantCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseConversationEntryParticipantCrossRef.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseConversationEntryParticipantCrossRef.put("subject", new TableInfo.Column("subject", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseConversationEntryParticipantCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseConversationEntryParticipantCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesDatabaseConversationEntryParticipantCrossRef.add(new TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_subject", false, Arrays.asList("subject"), Arrays.asList("ASC")));
        _indicesDatabaseConversationEntryParticipantCrossRef.add(new TableInfo.Index("index_DatabaseConversationEntryParticipantCrossRef_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseConversationEntryParticipantCrossRef = new TableInfo("DatabaseConversationEntryParticipantCrossRef", _columnsDatabaseConversationEntryParticipantCrossRef, _foreignKeysDatabaseConversationEntryParticipantCrossRef, _indicesDatabaseConversationEntryParticipantCrossRef);
        final TableInfo _existingDatabaseConversationEntryParticipantCrossRef = TableInfo.read(_db, "DatabaseConversationEntryParticipantCrossRef");
        if (!_infoDatabaseConversationEntryParticipantCrossRef.equals(_existingDatabaseConversationEntryParticipantCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseConversationEntryParticipantCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseConversationEntryParticipantCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseConversationEntryParticipantCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseEntriesParticipantCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseEntriesParticipantCrossRef.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 1, null, 1));
        _columnsDatabaseEntriesParticipantCrossRef.put("subject", new TableInfo.Column("subject", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseEntriesParticipantCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseEntriesParticipantCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseEntriesParticipantCrossRef.add(new TableInfo.Index("index_DatabaseEntriesParticipantCrossRef_subject", false, Arrays.asList("subject"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseEntriesParticipantCrossRef = new TableInfo("DatabaseEntriesParticipantCrossRef", _columnsDatabaseEntriesParticipantCrossRef, _foreignKeysDatabaseEntriesParticipantCrossRef, _indicesDatabaseEntriesParticipantCrossRef);
        final TableInfo _existingDatabaseEntriesParticipantCrossRef = TableInfo.read(_db, "DatabaseEntriesParticipantCrossRef");
        if (!_infoDatabaseEntriesParticipantCrossRef.equals(_existingDatabaseEntriesParticipantCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseEntriesParticipantCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseEntriesParticipantCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseEntriesParticipantCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseNotificationToken = new HashMap<String, TableInfo.Column>(6);
        _columnsDatabaseNotificationToken.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, 1));
        _columnsDatabaseNotificationToken.put("deviceToken", new TableInfo.Column("deviceToken", "TEXT", true, 0, null, 1));
        _columnsDatabaseNotificationToken.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, 1));
        _columnsDatabaseNotificationToken.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsDatabaseNotificationToken.put("capabilitiesVersion", new TableInfo.Column("capabilitiesVersion", "TEXT", true, 0, "''", 1));
        _columnsDatabaseNotificationToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseNotificationToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseNotificationToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseNotificationToken = new TableInfo("DatabaseNotificationToken", _columnsDatabaseNotificationToken, _foreignKeysDatabaseNotificationToken, _indicesDatabaseNotificationToken);
        final TableInfo _existingDatabaseNotificationToken = TableInfo.read(_db, "DatabaseNotificationToken");
        if (!_infoDatabaseNotificationToken.equals(_existingDatabaseNotificationToken)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseNotificationToken(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken).\n"
                  + " Expected:\n" + _infoDatabaseNotificationToken + "\n"
                  + " Found:\n" + _existingDatabaseNotificationToken);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseConversationEntry = new HashMap<String, TableInfo.Column>(11);
        _columnsDatabaseConversationEntry.put("senderDisplayName", new TableInfo.Column("senderDisplayName", "TEXT", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("conversationId", new TableInfo.Column("conversationId", "BLOB", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("entryType", new TableInfo.Column("entryType", "TEXT", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("transcriptedTimestamp", new TableInfo.Column("transcriptedTimestamp", "INTEGER", false, 0, null, 1));
        _columnsDatabaseConversationEntry.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsDatabaseConversationEntry.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        // The expected default is the bare word true, copied from DEFAULT true in the DDL, not 1.
        _columnsDatabaseConversationEntry.put("isDirty", new TableInfo.Column("isDirty", "INTEGER", true, 0, "true", 1));
        _columnsDatabaseConversationEntry.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, 1));
        _columnsDatabaseConversationEntry.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseConversationEntry = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseConversationEntry.add(new TableInfo.ForeignKey("DatabaseConversation", "CASCADE", "CASCADE", Arrays.asList("conversationId"), Arrays.asList("identifier")));
        final HashSet<TableInfo.Index> _indicesDatabaseConversationEntry = new HashSet<TableInfo.Index>(3);
        _indicesDatabaseConversationEntry.add(new TableInfo.Index("index_DatabaseConversationEntry_conversationId_transcriptedTimestamp", true, Arrays.asList("conversationId","transcriptedTimestamp"), Arrays.asList("ASC","ASC")));
        _indicesDatabaseConversationEntry.add(new TableInfo.Index("index_DatabaseConversationEntry_conversationId_identifier", true, Arrays.asList("conversationId","identifier"), Arrays.asList("ASC","ASC")));
        _indicesDatabaseConversationEntry.add(new TableInfo.Index("index_DatabaseConversationEntry_identifier", true, Arrays.asList("identifier"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseConversationEntry = new TableInfo("DatabaseConversationEntry", _columnsDatabaseConversationEntry, _foreignKeysDatabaseConversationEntry, _indicesDatabaseConversationEntry);
        final TableInfo _existingDatabaseConversationEntry = TableInfo.read(_db, "DatabaseConversationEntry");
        if (!_infoDatabaseConversationEntry.equals(_existingDatabaseConversationEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseConversationEntry(com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry).\n"
                  + " Expected:\n" + _infoDatabaseConversationEntry + "\n"
                  + " Found:\n" + _existingDatabaseConversationEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseMessage = new HashMap<String, TableInfo.Column>(7);
        _columnsDatabaseMessage.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", true, 0, null, 1));
        _columnsDatabaseMessage.put("formatType", new TableInfo.Column("formatType", "TEXT", true, 0, null, 1));
        _columnsDatabaseMessage.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsDatabaseMessage.put("inReplyToMessageId", new TableInfo.Column("inReplyToMessageId", "TEXT", false, 0, null, 1));
        _columnsDatabaseMessage.put("messageReason", new TableInfo.Column("messageReason", "TEXT", false, 0, null, 1));
        // The default is the quoted text '-1' from the DDL, including the quotes, not the number
        // -1.
        _columnsDatabaseMessage.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, "'-1'", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseMessage = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseMessage.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("entryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseMessage = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseMessage.add(new TableInfo.Index("index_DatabaseMessage_entryId_inReplyToMessageId", true, Arrays.asList("entryId","inReplyToMessageId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoDatabaseMessage = new TableInfo("DatabaseMessage", _columnsDatabaseMessage, _foreignKeysDatabaseMessage, _indicesDatabaseMessage);
        final TableInfo _existingDatabaseMessage = TableInfo.read(_db, "DatabaseMessage");
        if (!_infoDatabaseMessage.equals(_existingDatabaseMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseMessage(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage).\n"
                  + " Expected:\n" + _infoDatabaseMessage + "\n"
                  + " Found:\n" + _existingDatabaseMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseEntries = new HashMap<String, TableInfo.Column>(4);
        _columnsDatabaseEntries.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseEntries.put("operation", new TableInfo.Column("operation", "TEXT", true, 0, null, 1));
        _columnsDatabaseEntries.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        _columnsDatabaseEntries.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseEntries = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseEntries.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("entryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseEntries = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseEntries.add(new TableInfo.Index("index_DatabaseEntries_entryId", false, Arrays.asList("entryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseEntries = new TableInfo("DatabaseEntries", _columnsDatabaseEntries, _foreignKeysDatabaseEntries, _indicesDatabaseEntries);
        final TableInfo _existingDatabaseEntries = TableInfo.read(_db, "DatabaseEntries");
        if (!_infoDatabaseEntries.equals(_existingDatabaseEntries)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseEntries(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries).\n"
                  + " Expected:\n" + _infoDatabaseEntries + "\n"
                  + " Found:\n" + _existingDatabaseEntries);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseRoutingResult = new HashMap<String, TableInfo.Column>(8);
        _columnsDatabaseRoutingResult.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseRoutingResult.put("recordId", new TableInfo.Column("recordId", "TEXT", true, 0, null, 1));
        _columnsDatabaseRoutingResult.put("failureType", new TableInfo.Column("failureType", "TEXT", true, 0, null, 1));
        _columnsDatabaseRoutingResult.put("routingType", new TableInfo.Column("routingType", "TEXT", true, 0, null, 1));
        _columnsDatabaseRoutingResult.put("failureReason", new TableInfo.Column("failureReason", "TEXT", true, 0, "''", 1));
        _columnsDatabaseRoutingResult.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseRoutingResult.put("isEWTRequested", new TableInfo.Column("isEWTRequested", "INTEGER", false, 0, null, 1));
        _columnsDatabaseRoutingResult.put("estimatedWaitTimeInSeconds", new TableInfo.Column("estimatedWaitTimeInSeconds", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseRoutingResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseRoutingResult.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseRoutingResult = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseRoutingResult.add(new TableInfo.Index("index_DatabaseRoutingResult_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseRoutingResult = new TableInfo("DatabaseRoutingResult", _columnsDatabaseRoutingResult, _foreignKeysDatabaseRoutingResult, _indicesDatabaseRoutingResult);
        final TableInfo _existingDatabaseRoutingResult = TableInfo.read(_db, "DatabaseRoutingResult");
        if (!_infoDatabaseRoutingResult.equals(_existingDatabaseRoutingResult)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseRoutingResult(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult).\n"
                  + " Expected:\n" + _infoDatabaseRoutingResult + "\n"
                  + " Found:\n" + _existingDatabaseRoutingResult);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseRoutingWorkResult = new HashMap<String, TableInfo.Column>(3);
        _columnsDatabaseRoutingWorkResult.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseRoutingWorkResult.put("workType", new TableInfo.Column("workType", "TEXT", true, 0, null, 1));
        _columnsDatabaseRoutingWorkResult.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseRoutingWorkResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseRoutingWorkResult.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseRoutingWorkResult = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseRoutingWorkResult.add(new TableInfo.Index("index_DatabaseRoutingWorkResult_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseRoutingWorkResult = new TableInfo("DatabaseRoutingWorkResult", _columnsDatabaseRoutingWorkResult, _foreignKeysDatabaseRoutingWorkResult, _indicesDatabaseRoutingWorkResult);
        final TableInfo _existingDatabaseRoutingWorkResult = TableInfo.read(_db, "DatabaseRoutingWorkResult");
        if (!_infoDatabaseRoutingWorkResult.equals(_existingDatabaseRoutingWorkResult)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseRoutingWorkResult(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult).\n"
                  + " Expected:\n" + _infoDatabaseRoutingWorkResult + "\n"
                  + " Found:\n" + _existingDatabaseRoutingWorkResult);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseOptionItem = new HashMap<String, TableInfo.Column>(6);
        _columnsDatabaseOptionItem.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 1, null, 1));
        _columnsDatabaseOptionItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsDatabaseOptionItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsDatabaseOptionItem.put("sortId", new TableInfo.Column("sortId", "INTEGER", true, 0, null, 1));
        // This column's DDL says DEFAULT NULL explicitly, so the expected default is the text
        // NULL. That is not the same as Java null, which is used for columns that have no DEFAULT
        // clause.
        _columnsDatabaseOptionItem.put("optionValue", new TableInfo.Column("optionValue", "TEXT", false, 0, "NULL", 1));
        _columnsDatabaseOptionItem.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseOptionItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseOptionItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseOptionItem = new TableInfo("DatabaseOptionItem", _columnsDatabaseOptionItem, _foreignKeysDatabaseOptionItem, _indicesDatabaseOptionItem);
        final TableInfo _existingDatabaseOptionItem = TableInfo.read(_db, "DatabaseOptionItem");
        if (!_infoDatabaseOptionItem.equals(_existingDatabaseOptionItem)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseOptionItem(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem).\n"
                  + " Expected:\n" + _infoDatabaseOptionItem + "\n"
                  + " Found:\n" + _existingDatabaseOptionItem);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseOptionItemCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseOptionItemCrossRef.put("entryId", new TableInfo.Column("entryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseOptionItemCrossRef.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseOptionItemCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabaseOptionItemCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseOptionItemCrossRef.add(new TableInfo.Index("index_DatabaseOptionItemCrossRef_optionId", false, Arrays.asList("optionId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseOptionItemCrossRef = new TableInfo("DatabaseOptionItemCrossRef", _columnsDatabaseOptionItemCrossRef, _foreignKeysDatabaseOptionItemCrossRef, _indicesDatabaseOptionItemCrossRef);
        final TableInfo _existingDatabaseOptionItemCrossRef = TableInfo.read(_db, "DatabaseOptionItemCrossRef");
        if (!_infoDatabaseOptionItemCrossRef.equals(_existingDatabaseOptionItemCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseOptionItemCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseOptionItemCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseOptionItemCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseAttachment = new HashMap<String, TableInfo.Column>(5);
        _columnsDatabaseAttachment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseAttachment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDatabaseAttachment.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsDatabaseAttachment.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDatabaseAttachment.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseAttachment.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseAttachment = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseAttachment.add(new TableInfo.Index("index_DatabaseAttachment_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseAttachment = new TableInfo("DatabaseAttachment", _columnsDatabaseAttachment, _foreignKeysDatabaseAttachment, _indicesDatabaseAttachment);
        final TableInfo _existingDatabaseAttachment = TableInfo.read(_db, "DatabaseAttachment");
        if (!_infoDatabaseAttachment.equals(_existingDatabaseAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseAttachment(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment).\n"
                  + " Expected:\n" + _infoDatabaseAttachment + "\n"
                  + " Found:\n" + _existingDatabaseAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseRichLink = new HashMap<String, TableInfo.Column>(8);
        _columnsDatabaseRichLink.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 1, null, 1));
        _columnsDatabaseRichLink.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDatabaseRichLink.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsDatabaseRichLink.put("assetUrl", new TableInfo.Column("assetUrl", "TEXT", true, 0, null, 1));
        _columnsDatabaseRichLink.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
        _columnsDatabaseRichLink.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsDatabaseRichLink.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDatabaseRichLink.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseRichLink = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseRichLink.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseRichLink = new HashSet<TableInfo.Index>(2);
        _indicesDatabaseRichLink.add(new TableInfo.Index("index_DatabaseRichLink_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        _indicesDatabaseRichLink.add(new TableInfo.Index("index_DatabaseRichLink_parentEntryId_imageId", true, Arrays.asList("parentEntryId","imageId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoDatabaseRichLink = new TableInfo("DatabaseRichLink", _columnsDatabaseRichLink, _foreignKeysDatabaseRichLink, _indicesDatabaseRichLink);
        final TableInfo _existingDatabaseRichLink = TableInfo.read(_db, "DatabaseRichLink");
        if (!_infoDatabaseRichLink.equals(_existingDatabaseRichLink)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseRichLink(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink).\n"
                  + " Expected:\n" + _infoDatabaseRichLink + "\n"
                  + " Found:\n" + _existingDatabaseRichLink);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseWebView = new HashMap<String, TableInfo.Column>(7);
        _columnsDatabaseWebView.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseWebView.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDatabaseWebView.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsDatabaseWebView.put("queryParams", new TableInfo.Column("queryParams", "TEXT", true, 0, null, 1));
        _columnsDatabaseWebView.put("pathParams", new TableInfo.Column("pathParams", "TEXT", true, 0, null, 1));
        _columnsDatabaseWebView.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseWebView.put("formattedUrl", new TableInfo.Column("formattedUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseWebView = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseWebView.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseWebView = new HashSet<TableInfo.Index>(2);
        _indicesDatabaseWebView.add(new TableInfo.Index("index_DatabaseWebView_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        _indicesDatabaseWebView.add(new TableInfo.Index("index_DatabaseWebView_parentEntryId_id", true, Arrays.asList("parentEntryId","id"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoDatabaseWebView = new TableInfo("DatabaseWebView", _columnsDatabaseWebView, _foreignKeysDatabaseWebView, _indicesDatabaseWebView);
        final TableInfo _existingDatabaseWebView = TableInfo.read(_db, "DatabaseWebView");
        if (!_infoDatabaseWebView.equals(_existingDatabaseWebView)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseWebView(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView).\n"
                  + " Expected:\n" + _infoDatabaseWebView + "\n"
                  + " Found:\n" + _existingDatabaseWebView);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabasePreChatField = new HashMap<String, TableInfo.Column>(11);
        _columnsDatabasePreChatField.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsDatabasePreChatField.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsDatabasePreChatField.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsDatabasePreChatField.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, 1));
        _columnsDatabasePreChatField.put("maxLength", new TableInfo.Column("maxLength", "INTEGER", true, 0, null, 1));
        _columnsDatabasePreChatField.put("userInput", new TableInfo.Column("userInput", "TEXT", true, 0, null, 1));
        _columnsDatabasePreChatField.put("errorType", new TableInfo.Column("errorType", "TEXT", true, 0, null, 1));
        // As with isDirty, the default is compared as the literal text false from the DDL.
        _columnsDatabasePreChatField.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, "false", 1));
        _columnsDatabasePreChatField.put("conversationId", new TableInfo.Column("conversationId", "BLOB", true, 2, null, 1));
        _columnsDatabasePreChatField.put("choiceListId", new TableInfo.Column("choiceListId", "TEXT", false, 0, null, 1));
        _columnsDatabasePreChatField.put("display", new TableInfo.Column("display", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabasePreChatField = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDatabasePreChatField = new HashSet<TableInfo.Index>(2);
        _indicesDatabasePreChatField.add(new TableInfo.Index("index_DatabasePreChatField_conversationId", false, Arrays.asList("conversationId"), Arrays.asList("ASC")));
        _indicesDatabasePreChatField.add(new TableInfo.Index("index_DatabasePreChatField_name_conversationId_choiceListId", true, Arrays.asList("name","conversationId","choiceListId"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoDatabasePreChatField = new TableInfo("DatabasePreChatField", _columnsDatabasePreChatField, _foreignKeysDatabasePreChatField, _indicesDatabasePreChatField);
        final TableInfo _existingDatabasePreChatField = TableInfo.read(_db, "DatabasePreChatField");
        if (!_infoDatabasePreChatField.equals(_existingDatabasePreChatField)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabasePreChatField(com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField).\n"
                  + " Expected:\n" + _infoDatabasePreChatField + "\n"
                  + " Found:\n" + _existingDatabasePreChatField);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseChoiceListValue = new HashMap<String, TableInfo.Column>(7);
        _columnsDatabaseChoiceListValue.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsDatabaseChoiceListValue.put("choiceListValueName", new TableInfo.Column("choiceListValueName", "TEXT", true, 0, null, 1));
        _columnsDatabaseChoiceListValue.put("choiceListValueId", new TableInfo.Column("choiceListValueId", "TEXT", true, 2, null, 1));
        _columnsDatabaseChoiceListValue.put("isDefaultValue", new TableInfo.Column("isDefaultValue", "INTEGER", true, 0, null, 1));
        _columnsDatabaseChoiceListValue.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsDatabaseChoiceListValue.put("choiceListId", new TableInfo.Column("choiceListId", "TEXT", true, 0, null, 1));
        _columnsDatabaseChoiceListValue.put("conversationId", new TableInfo.Column("conversationId", "BLOB", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseChoiceListValue = new HashSet<TableInfo.ForeignKey>(1);
        // The list positions pair up: choiceListId maps to choiceListId and conversationId maps to
        // conversationId. The order must follow the FOREIGN KEY clause in the DDL.
        _foreignKeysDatabaseChoiceListValue.add(new TableInfo.ForeignKey("DatabaseChoiceListCrossRef", "CASCADE", "CASCADE", Arrays.asList("choiceListId","conversationId"), Arrays.asList("choiceListId","conversationId")));
        final HashSet<TableInfo.Index> _indicesDatabaseChoiceListValue = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseChoiceListValue.add(new TableInfo.Index("index_DatabaseChoiceListValue_choiceListId_conversationId", false, Arrays.asList("choiceListId","conversationId"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoDatabaseChoiceListValue = new TableInfo("DatabaseChoiceListValue", _columnsDatabaseChoiceListValue, _foreignKeysDatabaseChoiceListValue, _indicesDatabaseChoiceListValue);
        final TableInfo _existingDatabaseChoiceListValue = TableInfo.read(_db, "DatabaseChoiceListValue");
        if (!_infoDatabaseChoiceListValue.equals(_existingDatabaseChoiceListValue)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseChoiceListValue(com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue).\n"
                  + " Expected:\n" + _infoDatabaseChoiceListValue + "\n"
                  + " Found:\n" + _existingDatabaseChoiceListValue);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseChoiceListCrossRef = new HashMap<String, TableInfo.Column>(3);
        _columnsDatabaseChoiceListCrossRef.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDatabaseChoiceListCrossRef.put("choiceListId", new TableInfo.Column("choiceListId", "TEXT", true, 1, null, 1));
        _columnsDatabaseChoiceListCrossRef.put("conversationId", new TableInfo.Column("conversationId", "BLOB", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseChoiceListCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        // This three-column reference only stays valid while DatabasePreChatField keeps its unique
        // index on the same three columns.
        _foreignKeysDatabaseChoiceListCrossRef.add(new TableInfo.ForeignKey("DatabasePreChatField", "CASCADE", "CASCADE", Arrays.asList("name","conversationId","choiceListId"), Arrays.asList("name","conversationId","choiceListId")));
        final HashSet<TableInfo.Index> _indicesDatabaseChoiceListCrossRef = new HashSet<TableInfo.Index>(2);
        _indicesDatabaseChoiceListCrossRef.add(new TableInfo.Index("index_DatabaseChoiceListCrossRef_conversationId", false, Arrays.asList("conversationId"), Arrays.asList("ASC")));
        _indicesDatabaseChoiceListCrossRef.add(new TableInfo.Index("index_DatabaseChoiceListCrossRef_name_conversationId_choiceListId", true, Arrays.asList("name","conversationId","choiceListId"), Arrays.asList("ASC","ASC","ASC")));
        final TableInfo _infoDatabaseChoiceListCrossRef = new TableInfo("DatabaseChoiceListCrossRef", _columnsDatabaseChoiceListCrossRef, _foreignKeysDatabaseChoiceListCrossRef, _indicesDatabaseChoiceListCrossRef);
        final TableInfo _existingDatabaseChoiceListCrossRef = TableInfo.read(_db, "DatabaseChoiceListCrossRef");
        if (!_infoDatabaseChoiceListCrossRef.equals(_existingDatabaseChoiceListCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseChoiceListCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseChoiceListCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseChoiceListCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseChoiceListCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseUnknownEntry = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseUnknownEntry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseUnknownEntry.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseUnknownEntry = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseUnknownEntry.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseUnknownEntry = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseUnknownEntry.add(new TableInfo.Index("index_DatabaseUnknownEntry_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseUnknownEntry = new TableInfo("DatabaseUnknownEntry", _columnsDatabaseUnknownEntry, _foreignKeysDatabaseUnknownEntry, _indicesDatabaseUnknownEntry);
        final TableInfo _existingDatabaseUnknownEntry = TableInfo.read(_db, "DatabaseUnknownEntry");
        if (!_infoDatabaseUnknownEntry.equals(_existingDatabaseUnknownEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseUnknownEntry(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry).\n"
                  + " Expected:\n" + _infoDatabaseUnknownEntry + "\n"
                  + " Found:\n" + _existingDatabaseUnknownEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseFormInputs = new HashMap<String, TableInfo.Column>(3);
        _columnsDatabaseFormInputs.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseFormInputs.put("formTitle", new TableInfo.Column("formTitle", "TEXT", true, 0, null, 1));
        _columnsDatabaseFormInputs.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseFormInputs = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseFormInputs.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseFormInputs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseFormInputs = new TableInfo("DatabaseFormInputs", _columnsDatabaseFormInputs, _foreignKeysDatabaseFormInputs, _indicesDatabaseFormInputs);
        final TableInfo _existingDatabaseFormInputs = TableInfo.read(_db, "DatabaseFormInputs");
        if (!_infoDatabaseFormInputs.equals(_existingDatabaseFormInputs)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseFormInputs(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs).\n"
                  + " Expected:\n" + _infoDatabaseFormInputs + "\n"
                  + " Found:\n" + _existingDatabaseFormInputs);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseSingleInputSection = new HashMap<String, TableInfo.Column>(5);
        _columnsDatabaseSingleInputSection.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseSingleInputSection.put("nextSectionInputId", new TableInfo.Column("nextSectionInputId", "TEXT", false, 0, null, 1));
        _columnsDatabaseSingleInputSection.put("submitForm", new TableInfo.Column("submitForm", "INTEGER", false, 0, null, 1));
        _columnsDatabaseSingleInputSection.put("sectionType", new TableInfo.Column("sectionType", "TEXT", true, 0, null, 1));
        _columnsDatabaseSingleInputSection.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseSingleInputSection = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseSingleInputSection.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseSingleInputSection = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseSingleInputSection.add(new TableInfo.Index("index_DatabaseSingleInputSection_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseSingleInputSection = new TableInfo("DatabaseSingleInputSection", _columnsDatabaseSingleInputSection, _foreignKeysDatabaseSingleInputSection, _indicesDatabaseSingleInputSection);
        final TableInfo _existingDatabaseSingleInputSection = TableInfo.read(_db, "DatabaseSingleInputSection");
        if (!_infoDatabaseSingleInputSection.equals(_existingDatabaseSingleInputSection)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseSingleInputSection(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection).\n"
                  + " Expected:\n" + _infoDatabaseSingleInputSection + "\n"
                  + " Found:\n" + _existingDatabaseSingleInputSection);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseSelectInput = new HashMap<String, TableInfo.Column>(8);
        _columnsDatabaseSelectInput.put("parentSectionId", new TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, 1));
        _columnsDatabaseSelectInput.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseSelectInput.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsDatabaseSelectInput.put("hintText", new TableInfo.Column("hintText", "TEXT", false, 0, null, 1));
        _columnsDatabaseSelectInput.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        _columnsDatabaseSelectInput.put("multipleSelection", new TableInfo.Column("multipleSelection", "INTEGER", true, 0, null, 1));
        _columnsDatabaseSelectInput.put("selectedOptionIndex", new TableInfo.Column("selectedOptionIndex", "INTEGER", false, 0, null, 1));
        _columnsDatabaseSelectInput.put("inputType", new TableInfo.Column("inputType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseSelectInput = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseSelectInput.add(new TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", Arrays.asList("parentSectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDatabaseSelectInput = new HashSet<TableInfo.Index>(1);
        // This is the only input-section index marked unique, matching CREATE UNIQUE INDEX for
        // select inputs. The date and text input indices are expected as non-unique.
        _indicesDatabaseSelectInput.add(new TableInfo.Index("index_DatabaseSelectInput_parentSectionId", true, Arrays.asList("parentSectionId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseSelectInput = new TableInfo("DatabaseSelectInput", _columnsDatabaseSelectInput, _foreignKeysDatabaseSelectInput, _indicesDatabaseSelectInput);
        final TableInfo _existingDatabaseSelectInput = TableInfo.read(_db, "DatabaseSelectInput");
        if (!_infoDatabaseSelectInput.equals(_existingDatabaseSelectInput)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseSelectInput(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput).\n"
                  + " Expected:\n" + _infoDatabaseSelectInput + "\n"
                  + " Found:\n" + _existingDatabaseSelectInput);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseDatePickerInput = new HashMap<String, TableInfo.Column>(10);
        _columnsDatabaseDatePickerInput.put("parentSectionId", new TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, 1));
        _columnsDatabaseDatePickerInput.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseDatePickerInput.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("hintText", new TableInfo.Column("hintText", "TEXT", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("dateFormat", new TableInfo.Column("dateFormat", "TEXT", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("minimumDate", new TableInfo.Column("minimumDate", "TEXT", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("maximumDate", new TableInfo.Column("maximumDate", "TEXT", false, 0, null, 1));
        _columnsDatabaseDatePickerInput.put("inputType", new TableInfo.Column("inputType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseDatePickerInput = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseDatePickerInput.add(new TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", Arrays.asList("parentSectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDatabaseDatePickerInput = new HashSet<TableInfo.Index>(1);
        // The date-picker index is expected to be non-unique, which allows several date inputs per
        // section.
        _indicesDatabaseDatePickerInput.add(new TableInfo.Index("index_DatabaseDatePickerInput_parentSectionId", false, Arrays.asList("parentSectionId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseDatePickerInput = new TableInfo("DatabaseDatePickerInput", _columnsDatabaseDatePickerInput, _foreignKeysDatabaseDatePickerInput, _indicesDatabaseDatePickerInput);
        final TableInfo _existingDatabaseDatePickerInput = TableInfo.read(_db, "DatabaseDatePickerInput");
        if (!_infoDatabaseDatePickerInput.equals(_existingDatabaseDatePickerInput)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseDatePickerInput(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput).\n"
                  + " Expected:\n" + _infoDatabaseDatePickerInput + "\n"
                  + " Found:\n" + _existingDatabaseDatePickerInput);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseTextInput = new HashMap<String, TableInfo.Column>(12);
        _columnsDatabaseTextInput.put("parentSectionId", new TableInfo.Column("parentSectionId", "INTEGER", true, 2, null, 1));
        _columnsDatabaseTextInput.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDatabaseTextInput.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsDatabaseTextInput.put("hintText", new TableInfo.Column("hintText", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("required", new TableInfo.Column("required", "INTEGER", false, 0, null, 1));
        _columnsDatabaseTextInput.put("textInputType", new TableInfo.Column("textInputType", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("prefixText", new TableInfo.Column("prefixText", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("maximumCharacterCount", new TableInfo.Column("maximumCharacterCount", "INTEGER", false, 0, null, 1));
        _columnsDatabaseTextInput.put("textContentType", new TableInfo.Column("textContentType", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("keyboardType", new TableInfo.Column("keyboardType", "TEXT", false, 0, null, 1));
        _columnsDatabaseTextInput.put("inputType", new TableInfo.Column("inputType", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseTextInput = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseTextInput.add(new TableInfo.ForeignKey("DatabaseSingleInputSection", "CASCADE", "CASCADE", Arrays.asList("parentSectionId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDatabaseTextInput = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseTextInput.add(new TableInfo.Index("index_DatabaseTextInput_parentSectionId", false, Arrays.asList("parentSectionId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseTextInput = new TableInfo("DatabaseTextInput", _columnsDatabaseTextInput, _foreignKeysDatabaseTextInput, _indicesDatabaseTextInput);
        final TableInfo _existingDatabaseTextInput = TableInfo.read(_db, "DatabaseTextInput");
        if (!_infoDatabaseTextInput.equals(_existingDatabaseTextInput)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseTextInput(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput).\n"
                  + " Expected:\n" + _infoDatabaseTextInput + "\n"
                  + " Found:\n" + _existingDatabaseTextInput);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseFormOptionItemCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseFormOptionItemCrossRef.put("parentSectionId", new TableInfo.Column("parentSectionId", "INTEGER", true, 1, null, 1));
        _columnsDatabaseFormOptionItemCrossRef.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseFormOptionItemCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseFormOptionItemCrossRef.add(new TableInfo.ForeignKey("DatabaseSelectInput", "CASCADE", "CASCADE", Arrays.asList("parentSectionId"), Arrays.asList("parentSectionId")));
        final HashSet<TableInfo.Index> _indicesDatabaseFormOptionItemCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseFormOptionItemCrossRef.add(new TableInfo.Index("index_DatabaseFormOptionItemCrossRef_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseFormOptionItemCrossRef = new TableInfo("DatabaseFormOptionItemCrossRef", _columnsDatabaseFormOptionItemCrossRef, _foreignKeysDatabaseFormOptionItemCrossRef, _indicesDatabaseFormOptionItemCrossRef);
        final TableInfo _existingDatabaseFormOptionItemCrossRef = TableInfo.read(_db, "DatabaseFormOptionItemCrossRef");
        if (!_infoDatabaseFormOptionItemCrossRef.equals(_existingDatabaseFormOptionItemCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseFormOptionItemCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseFormOptionItemCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseFormOptionItemCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseFormOptionItemSelectionCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseFormOptionItemSelectionCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDatabaseFormOptionItemSelectionCrossRef.put("optionId", new TableInfo.Column("optionId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseFormOptionItemSelectionCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseFormOptionItemSelectionCrossRef.add(new TableInfo.ForeignKey("DatabaseInputValue", "CASCADE", "CASCADE", Arrays.asList("id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDatabaseFormOptionItemSelectionCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseFormOptionItemSelectionCrossRef.add(new TableInfo.Index("index_DatabaseFormOptionItemSelectionCrossRef_optionId", false, Arrays.asList("optionId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseFormOptionItemSelectionCrossRef = new TableInfo("DatabaseFormOptionItemSelectionCrossRef", _columnsDatabaseFormOptionItemSelectionCrossRef, _foreignKeysDatabaseFormOptionItemSelectionCrossRef, _indicesDatabaseFormOptionItemSelectionCrossRef);
        final TableInfo _existingDatabaseFormOptionItemSelectionCrossRef = TableInfo.read(_db, "DatabaseFormOptionItemSelectionCrossRef");
        if (!_infoDatabaseFormOptionItemSelectionCrossRef.equals(_existingDatabaseFormOptionItemSelectionCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseFormOptionItemSelectionCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseFormOptionItemSelectionCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseFormOptionItemSelectionCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseFormResponse = new HashMap<String, TableInfo.Column>(3);
        _columnsDatabaseFormResponse.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseFormResponse.put("resultType", new TableInfo.Column("resultType", "TEXT", true, 0, null, 1));
        _columnsDatabaseFormResponse.put("formTitle", new TableInfo.Column("formTitle", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseFormResponse = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseFormResponse.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseFormResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseFormResponse = new TableInfo("DatabaseFormResponse", _columnsDatabaseFormResponse, _foreignKeysDatabaseFormResponse, _indicesDatabaseFormResponse);
        final TableInfo _existingDatabaseFormResponse = TableInfo.read(_db, "DatabaseFormResponse");
        if (!_infoDatabaseFormResponse.equals(_existingDatabaseFormResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseFormResponse(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse).\n"
                  + " Expected:\n" + _infoDatabaseFormResponse + "\n"
                  + " Found:\n" + _existingDatabaseFormResponse);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseFormError = new HashMap<String, TableInfo.Column>(4);
        _columnsDatabaseFormError.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseFormError.put("errorType", new TableInfo.Column("errorType", "TEXT", true, 0, null, 1));
        _columnsDatabaseFormError.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, 1));
        _columnsDatabaseFormError.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseFormError = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseFormError.add(new TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("parentEntryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseFormError = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseFormError = new TableInfo("DatabaseFormError", _columnsDatabaseFormError, _foreignKeysDatabaseFormError, _indicesDatabaseFormError);
        final TableInfo _existingDatabaseFormError = TableInfo.read(_db, "DatabaseFormError");
        if (!_infoDatabaseFormError.equals(_existingDatabaseFormError)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseFormError(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError).\n"
                  + " Expected:\n" + _infoDatabaseFormError + "\n"
                  + " Found:\n" + _existingDatabaseFormError);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseRecordResult = new HashMap<String, TableInfo.Column>(4);
        _columnsDatabaseRecordResult.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1));
        _columnsDatabaseRecordResult.put("recordReferenceId", new TableInfo.Column("recordReferenceId", "TEXT", true, 0, null, 1));
        _columnsDatabaseRecordResult.put("isCreated", new TableInfo.Column("isCreated", "INTEGER", true, 0, null, 1));
        _columnsDatabaseRecordResult.put("resultMessage", new TableInfo.Column("resultMessage", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseRecordResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseRecordResult.add(new TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("parentEntryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseRecordResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseRecordResult = new TableInfo("DatabaseRecordResult", _columnsDatabaseRecordResult, _foreignKeysDatabaseRecordResult, _indicesDatabaseRecordResult);
        final TableInfo _existingDatabaseRecordResult = TableInfo.read(_db, "DatabaseRecordResult");
        if (!_infoDatabaseRecordResult.equals(_existingDatabaseRecordResult)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseRecordResult(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult).\n"
                  + " Expected:\n" + _infoDatabaseRecordResult + "\n"
                  + " Found:\n" + _existingDatabaseRecordResult);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseInputValue = new HashMap<String, TableInfo.Column>(7);
        _columnsDatabaseInputValue.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseInputValue.put("inputValueType", new TableInfo.Column("inputValueType", "TEXT", true, 0, null, 1));
        _columnsDatabaseInputValue.put("inputValueId", new TableInfo.Column("inputValueId", "TEXT", true, 0, null, 1));
        _columnsDatabaseInputValue.put("inputValueLabel", new TableInfo.Column("inputValueLabel", "TEXT", false, 0, null, 1));
        _columnsDatabaseInputValue.put("valueType", new TableInfo.Column("valueType", "TEXT", false, 0, null, 1));
        _columnsDatabaseInputValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsDatabaseInputValue.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseInputValue = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseInputValue.add(new TableInfo.ForeignKey("DatabaseFormResponse", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("parentEntryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseInputValue = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseInputValue.add(new TableInfo.Index("index_DatabaseInputValue_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseInputValue = new TableInfo("DatabaseInputValue", _columnsDatabaseInputValue, _foreignKeysDatabaseInputValue, _indicesDatabaseInputValue);
        final TableInfo _existingDatabaseInputValue = TableInfo.read(_db, "DatabaseInputValue");
        if (!_infoDatabaseInputValue.equals(_existingDatabaseInputValue)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseInputValue(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue).\n"
                  + " Expected:\n" + _infoDatabaseInputValue + "\n"
                  + " Found:\n" + _existingDatabaseInputValue);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseCarousel = new HashMap<String, TableInfo.Column>(1);
        _columnsDatabaseCarousel.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseCarousel = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseCarousel.add(new TableInfo.ForeignKey("DatabaseMessage", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("entryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseCarousel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseCarousel = new TableInfo("DatabaseCarousel", _columnsDatabaseCarousel, _foreignKeysDatabaseCarousel, _indicesDatabaseCarousel);
        final TableInfo _existingDatabaseCarousel = TableInfo.read(_db, "DatabaseCarousel");
        if (!_infoDatabaseCarousel.equals(_existingDatabaseCarousel)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseCarousel(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel).\n"
                  + " Expected:\n" + _infoDatabaseCarousel + "\n"
                  + " Found:\n" + _existingDatabaseCarousel);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseItemWithInteractions = new HashMap<String, TableInfo.Column>(5);
        _columnsDatabaseItemWithInteractions.put("parentEntryId", new TableInfo.Column("parentEntryId", "TEXT", true, 0, null, 1));
        _columnsDatabaseItemWithInteractions.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDatabaseItemWithInteractions.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsDatabaseItemWithInteractions.put("imageId", new TableInfo.Column("imageId", "TEXT", true, 0, null, 1));
        _columnsDatabaseItemWithInteractions.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseItemWithInteractions = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseItemWithInteractions.add(new TableInfo.ForeignKey("DatabaseCarousel", "CASCADE", "CASCADE", Arrays.asList("parentEntryId"), Arrays.asList("parentEntryId")));
        final HashSet<TableInfo.Index> _indicesDatabaseItemWithInteractions = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseItemWithInteractions.add(new TableInfo.Index("index_DatabaseItemWithInteractions_parentEntryId", false, Arrays.asList("parentEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseItemWithInteractions = new TableInfo("DatabaseItemWithInteractions", _columnsDatabaseItemWithInteractions, _foreignKeysDatabaseItemWithInteractions, _indicesDatabaseItemWithInteractions);
        final TableInfo _existingDatabaseItemWithInteractions = TableInfo.read(_db, "DatabaseItemWithInteractions");
        if (!_infoDatabaseItemWithInteractions.equals(_existingDatabaseItemWithInteractions)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseItemWithInteractions(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions).\n"
                  + " Expected:\n" + _infoDatabaseItemWithInteractions + "\n"
                  + " Found:\n" + _existingDatabaseItemWithInteractions);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseItemWithInteractionsCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsDatabaseItemWithInteractionsCrossRef.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 1, null, 1));
        _columnsDatabaseItemWithInteractionsCrossRef.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseItemWithInteractionsCrossRef = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDatabaseItemWithInteractionsCrossRef.add(new TableInfo.ForeignKey("DatabaseItemWithInteractions", "CASCADE", "CASCADE", Arrays.asList("itemId"), Arrays.asList("itemId")));
        final HashSet<TableInfo.Index> _indicesDatabaseItemWithInteractionsCrossRef = new HashSet<TableInfo.Index>(1);
        _indicesDatabaseItemWithInteractionsCrossRef.add(new TableInfo.Index("index_DatabaseItemWithInteractionsCrossRef_parentId", false, Arrays.asList("parentId"), Arrays.asList("ASC")));
        final TableInfo _infoDatabaseItemWithInteractionsCrossRef = new TableInfo("DatabaseItemWithInteractionsCrossRef", _columnsDatabaseItemWithInteractionsCrossRef, _foreignKeysDatabaseItemWithInteractionsCrossRef, _indicesDatabaseItemWithInteractionsCrossRef);
        final TableInfo _existingDatabaseItemWithInteractionsCrossRef = TableInfo.read(_db, "DatabaseItemWithInteractionsCrossRef");
        if (!_infoDatabaseItemWithInteractionsCrossRef.equals(_existingDatabaseItemWithInteractionsCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseItemWithInteractionsCrossRef(com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef).\n"
                  + " Expected:\n" + _infoDatabaseItemWithInteractionsCrossRef + "\n"
                  + " Found:\n" + _existingDatabaseItemWithInteractionsCrossRef);
        }
        final HashMap<String, TableInfo.Column> _columnsDatabaseStreamingToken = new HashMap<String, TableInfo.Column>(7);
        _columnsDatabaseStreamingToken.put("tokenType", new TableInfo.Column("tokenType", "TEXT", true, 0, null, 1));
        _columnsDatabaseStreamingToken.put("sequenceNumber", new TableInfo.Column("sequenceNumber", "INTEGER", true, 2, null, 1));
        _columnsDatabaseStreamingToken.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsDatabaseStreamingToken.put("targetMessageIdentifier", new TableInfo.Column("targetMessageIdentifier", "TEXT", true, 1, null, 1));
        _columnsDatabaseStreamingToken.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
        _columnsDatabaseStreamingToken.put("valid", new TableInfo.Column("valid", "INTEGER", false, 0, null, 1));
        _columnsDatabaseStreamingToken.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDatabaseStreamingToken = new HashSet<TableInfo.ForeignKey>(1);
        // The parent column is identifier rather than entryId, unlike the other entry references
        // in this method.
        _foreignKeysDatabaseStreamingToken.add(new TableInfo.ForeignKey("DatabaseConversationEntry", "CASCADE", "CASCADE", Arrays.asList("targetMessageIdentifier"), Arrays.asList("identifier")));
        final HashSet<TableInfo.Index> _indicesDatabaseStreamingToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDatabaseStreamingToken = new TableInfo("DatabaseStreamingToken", _columnsDatabaseStreamingToken, _foreignKeysDatabaseStreamingToken, _indicesDatabaseStreamingToken);
        final TableInfo _existingDatabaseStreamingToken = TableInfo.read(_db, "DatabaseStreamingToken");
        if (!_infoDatabaseStreamingToken.equals(_existingDatabaseStreamingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseStreamingToken(com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken).\n"
                  + " Expected:\n" + _infoDatabaseStreamingToken + "\n"
                  + " Found:\n" + _existingDatabaseStreamingToken);
        }
        // ViewInfo compares the stored CREATE VIEW text, not the view's behavior. This string must
        // match the one in createAllTables character for character, whitespace and line breaks
        // included, or validation fails.
        final ViewInfo _infoDatabaseActiveParticipant = new ViewInfo("DatabaseActiveParticipant", "CREATE VIEW `DatabaseActiveParticipant` AS SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef\n       \n        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)\n            ON unitId = parentUnitId\n            \n            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)\n            ON entryId = parentEntryId AND entryType = 'ParticipantChanged'\n\n        GROUP BY conversationId, subject\n        HAVING operation = 'Add'\n        ORDER BY transcriptedTimestamp ASC");
        final ViewInfo _existingDatabaseActiveParticipant = ViewInfo.read(_db, "DatabaseActiveParticipant");
        if (!_infoDatabaseActiveParticipant.equals(_existingDatabaseActiveParticipant)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseActiveParticipant(com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant).\n"
                  + " Expected:\n" + _infoDatabaseActiveParticipant + "\n"
                  + " Found:\n" + _existingDatabaseActiveParticipant);
        }
        final ViewInfo _infoDatabaseChoicesResponse = new ViewInfo("DatabaseChoicesResponse", "CREATE VIEW `DatabaseChoicesResponse` AS SELECT DatabaseOptionItemCrossRef.entryId as entryId, DatabaseOptionItemCrossRef.optionId as optionId, originalEntryId FROM DatabaseOptionItemCrossRef \n        INNER JOIN(SELECT entryId as parentEntryId FROM DatabaseConversationEntry) ON entryId = parentEntryId\n            INNER JOIN(SELECT entryId as messageEntryId, inReplyToMessageId FROM DatabaseMessage) ON parentEntryId = messageEntryId\n            \n                INNER JOIN(SELECT entryId as originalEntryId, identifier FROM DatabaseConversationEntry) ON inReplyToMessageId = identifier");
        final ViewInfo _existingDatabaseChoicesResponse = ViewInfo.read(_db, "DatabaseChoicesResponse");
        if (!_infoDatabaseChoicesResponse.equals(_existingDatabaseChoicesResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "DatabaseChoicesResponse(com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseChoicesResponse).\n"
                  + " Expected:\n" + _infoDatabaseChoicesResponse + "\n"
                  + " Found:\n" + _existingDatabaseChoicesResponse);
        }
        // This is reached only when every table and both views matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "89d7706b618a4f2700cc0817337c614c", "cf45537cbe2e9c6e33dd8451360a325b");
    // The file name comes from the builder. Under the SupportSQLiteOpenHelper contract, a null
    // name gives an in-memory database, and the same callback still applies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite implementation opens the file. This
    // class only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that tells observers when tables change. It lists every table once, and
  // maps each view to the tables it reads so that writes to those tables also wake observers of
  // the view.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow-table map is empty because the schema declares no FTS tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    // These are the three tables read by DatabaseActiveParticipant. A write to any of them, for
    // example a new DatabaseEntries row, counts as a change to that view.
    HashSet<String> _tables = new HashSet<String>(3);
    _tables.add("DatabaseEntriesParticipantCrossRef");
    _tables.add("DatabaseEntries");
    _tables.add("DatabaseConversationEntry");
    // View keys are written in lower case because the tracker lower-cases names when it looks them
    // up.
    _viewTables.put("databaseactiveparticipant", _tables);
    // A new set is created rather than cleared, because the first set is still referenced by the
    // map entry for the other view.
    _tables = new HashSet<String>(3);
    _tables.add("DatabaseOptionItemCrossRef");
    _tables.add("DatabaseConversationEntry");
    _tables.add("DatabaseMessage");
    _viewTables.put("databasechoicesresponse", _tables);
    // Only tables are named here; the two views reach the tracker through _viewTables. A table
    // missing from this list would not notify observers when it is written.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DatabaseDeployment","DatabaseParticipant","DatabaseParticipantMenu","DatabaseConversation","DatabaseConversationParticipantCrossRef","DatabaseConversationEntryParticipantCrossRef","DatabaseEntriesParticipantCrossRef","DatabaseNotificationToken","DatabaseConversationEntry","DatabaseMessage","DatabaseEntries","DatabaseRoutingResult","DatabaseRoutingWorkResult","DatabaseOptionItem","DatabaseOptionItemCrossRef","DatabaseAttachment","DatabaseRichLink","DatabaseWebView","DatabasePreChatField","DatabaseChoiceListValue","DatabaseChoiceListCrossRef","DatabaseUnknownEntry","DatabaseFormInputs","DatabaseSingleInputSection","DatabaseSelectInput","DatabaseDatePickerInput","DatabaseTextInput","DatabaseFormOptionItemCrossRef","DatabaseFormOptionItemSelectionCrossRef","DatabaseFormResponse","DatabaseFormError","DatabaseRecordResult","DatabaseInputValue","DatabaseCarousel","DatabaseItemWithInteractions","DatabaseItemWithInteractionsCrossRef","DatabaseStreamingToken");
  }

  // Deletes all rows in one transaction, then checkpoints the WAL and vacuums when no transaction is open.
  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any statement throws, setTransactionSuccessful is
      // skipped and endTransaction rolls everything back, so the tables are never left half
      // cleared.
      super.beginTransaction();
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Tables are cleared in the order they are declared. The cascades from deleting deployments
      // and entries already empty many child tables before their own DELETE runs.
      _db.execSQL("DELETE FROM `DatabaseDeployment`");
      _db.execSQL("DELETE FROM `DatabaseParticipant`");
      _db.execSQL("DELETE FROM `DatabaseParticipantMenu`");
      _db.execSQL("DELETE FROM `DatabaseConversation`");
      _db.execSQL("DELETE FROM `DatabaseConversationParticipantCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseConversationEntryParticipantCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseEntriesParticipantCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseNotificationToken`");
      _db.execSQL("DELETE FROM `DatabaseConversationEntry`");
      _db.execSQL("DELETE FROM `DatabaseMessage`");
      _db.execSQL("DELETE FROM `DatabaseEntries`");
      _db.execSQL("DELETE FROM `DatabaseRoutingResult`");
      _db.execSQL("DELETE FROM `DatabaseRoutingWorkResult`");
      _db.execSQL("DELETE FROM `DatabaseOptionItem`");
      _db.execSQL("DELETE FROM `DatabaseOptionItemCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseAttachment`");
      _db.execSQL("DELETE FROM `DatabaseRichLink`");
      _db.execSQL("DELETE FROM `DatabaseWebView`");
      _db.execSQL("DELETE FROM `DatabasePreChatField`");
      _db.execSQL("DELETE FROM `DatabaseChoiceListValue`");
      _db.execSQL("DELETE FROM `DatabaseChoiceListCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseUnknownEntry`");
      _db.execSQL("DELETE FROM `DatabaseFormInputs`");
      _db.execSQL("DELETE FROM `DatabaseSingleInputSection`");
      _db.execSQL("DELETE FROM `DatabaseSelectInput`");
      _db.execSQL("DELETE FROM `DatabaseDatePickerInput`");
      _db.execSQL("DELETE FROM `DatabaseTextInput`");
      _db.execSQL("DELETE FROM `DatabaseFormOptionItemCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseFormOptionItemSelectionCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseFormResponse`");
      _db.execSQL("DELETE FROM `DatabaseFormError`");
      _db.execSQL("DELETE FROM `DatabaseRecordResult`");
      _db.execSQL("DELETE FROM `DatabaseInputValue`");
      _db.execSQL("DELETE FROM `DatabaseCarousel`");
      _db.execSQL("DELETE FROM `DatabaseItemWithInteractions`");
      _db.execSQL("DELETE FROM `DatabaseItemWithInteractionsCrossRef`");
      _db.execSQL("DELETE FROM `DatabaseStreamingToken`");
      // Marking success only after the last DELETE keeps the all-or-nothing rule described at the
      // beginTransaction call.
      super.setTransactionSuccessful();
    } finally {
      // If this call runs inside an outer transaction, endTransaction only closes the nested
      // level, and the deletes commit when the outer transaction does.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The check skips it when this method was called
      // within an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes it needs, so Room can check them against the
  // converters given to the builder. Each value comes from a static method on that DAO's
  // implementation class, and the method names differ between classes.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeploymentDao.class, DeploymentDao_Impl.getEmptyList());
    _typeConvertersMap.put(NotificationTokenDao.class, NotificationTokenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantDao.class, ParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientMenuDao.class, ClientMenuDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreChatFieldDao.class, PreChatFieldDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChoiceListValueDao.class, ChoiceListValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActiveParticipantDao.class, ActiveParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationEntryDao.class, ConversationEntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getEmptyList());
    _typeConvertersMap.put(EntriesDao.class, EntriesDao_Impl.getEmptyList());
    _typeConvertersMap.put(RoutingResultDao.class, RoutingResultDao_Impl.getConverters());
    _typeConvertersMap.put(RoutingWorkResultDao.class, RoutingWorkResultDao_Impl.getConverters());
    _typeConvertersMap.put(StreamingTokenDao.class, StreamingTokenDao_Impl.getConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RichLinkDao.class, RichLinkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OptionItemDao.class, OptionItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarouselDao.class, CarouselDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DatabaseItemWithInteractionsDao.class, DatabaseItemWithInteractionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WebViewDao.class, WebViewDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnknownEntryDao.class, UnknownEntryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormInputsDao.class, FormInputsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SingleInputSectionDao.class, SingleInputSectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectInputDao.class, SelectInputDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DatePickerInputDao.class, DatePickerInputDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TextInputDao.class, TextInputDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormResponseDao.class, FormResponseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormErrorDao.class, FormErrorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormRecordResultDao.class, FormRecordResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormInputValueDao.class, FormInputValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationParticipantCrossRefDao.class, ConversationParticipantCrossRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationEntryParticipantCrossRefDao.class, ConversationEntryParticipantCrossRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntriesCrossRefDao.class, EntriesCrossRefDao_Impl.emptyList());
    _typeConvertersMap.put(OptionItemCrossRefDao.class, OptionItemCrossRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FormOptionItemCrossRefDao.class, FormOptionItemCrossRefDao_Impl.emptyList());
    _typeConvertersMap.put(FormOptionItemSelectionCrossRefDao.class, FormOptionItemSelectionCrossRefDao_Impl.emptyList());
    _typeConvertersMap.put(ChoiceListCrossRefDao.class, ChoiceListCrossRefDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InteractionOptionItemCrossRefDao.class, InteractionOptionItemCrossRefDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // The set is empty, so no auto-migration here needs a spec object, and the map passed to
  // getAutoMigrations is not read.
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  // Room merges these with any migrations registered on the builder to build a path from the
  // file's version to 16. A step not listed here, such as 2 to 3, 7 to 8, 12 to 13 or 13 to 14,
  // has to come from one of those.
  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList<>();
    // Each object covers exactly one version step, as its class name states. Their order in the
    // list does not decide the path Room takes.
    _autoMigrations.add(new CoreDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_11_12_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new CoreDatabase_AutoMigration_15_16_Impl());
    return _autoMigrations;
  }

  // Returns the single DeploymentDao_Impl for this database and builds it on first use. The
  // getters below follow the same pattern.
  @Override
  public DeploymentDao deploymentDao() {
    // This is the fast path once the DAO exists: a volatile read with no locking.
    if (_deploymentDao != null) {
      return _deploymentDao;
    } else {
      // All DAO getters lock on this database object, so two threads building different DAOs for
      // the first time wait on each other.
      synchronized(this) {
        // The second null check stops a thread that waited for the lock from building a second
        // instance after another thread already set the field.
        if(_deploymentDao == null) {
          // The DAO receives this database, and it uses the open helper and the transactions of
          // this instance.
          _deploymentDao = new DeploymentDao_Impl(this);
        }
        return _deploymentDao;
      }
    }
  }

  @Override
  public NotificationTokenDao notificationTokenDao() {
    if (_notificationTokenDao != null) {
      return _notificationTokenDao;
    } else {
      synchronized(this) {
        if(_notificationTokenDao == null) {
          _notificationTokenDao = new NotificationTokenDao_Impl(this);
        }
        return _notificationTokenDao;
      }
    }
  }

  @Override
  public ParticipantDao participantDao() {
    if (_participantDao != null) {
      return _participantDao;
    } else {
      synchronized(this) {
        if(_participantDao == null) {
          _participantDao = new ParticipantDao_Impl(this);
        }
        return _participantDao;
      }
    }
  }

  @Override
  public ClientMenuDao clientMenuDao() {
    if (_clientMenuDao != null) {
      return _clientMenuDao;
    } else {
      synchronized(this) {
        if(_clientMenuDao == null) {
          _clientMenuDao = new ClientMenuDao_Impl(this);
        }
        return _clientMenuDao;
      }
    }
  }

  @Override
  public PreChatFieldDao preChatFieldDao() {
    if (_preChatFieldDao != null) {
      return _preChatFieldDao;
    } else {
      synchronized(this) {
        if(_preChatFieldDao == null) {
          _preChatFieldDao = new PreChatFieldDao_Impl(this);
        }
        return _preChatFieldDao;
      }
    }
  }

  @Override
  public ChoiceListValueDao choiceListValueDao() {
    if (_choiceListValueDao != null) {
      return _choiceListValueDao;
    } else {
      synchronized(this) {
        if(_choiceListValueDao == null) {
          _choiceListValueDao = new ChoiceListValueDao_Impl(this);
        }
        return _choiceListValueDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public ConversationEntryDao conversationEntryDao() {
    if (_conversationEntryDao != null) {
      return _conversationEntryDao;
    } else {
      synchronized(this) {
        if(_conversationEntryDao == null) {
          _conversationEntryDao = new ConversationEntryDao_Impl(this);
        }
        return _conversationEntryDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public EntriesDao entriesDao() {
    if (_entriesDao != null) {
      return _entriesDao;
    } else {
      synchronized(this) {
        if(_entriesDao == null) {
          _entriesDao = new EntriesDao_Impl(this);
        }
        return _entriesDao;
      }
    }
  }

  @Override
  public RoutingResultDao routingResultDao() {
    if (_routingResultDao != null) {
      return _routingResultDao;
    } else {
      synchronized(this) {
        if(_routingResultDao == null) {
          _routingResultDao = new RoutingResultDao_Impl(this);
        }
        return _routingResultDao;
      }
    }
  }

  @Override
  public RoutingWorkResultDao routingWorkResultDao() {
    if (_routingWorkResultDao != null) {
      return _routingWorkResultDao;
    } else {
      synchronized(this) {
        if(_routingWorkResultDao == null) {
          _routingWorkResultDao = new RoutingWorkResultDao_Impl(this);
        }
        return _routingWorkResultDao;
      }
    }
  }

  @Override
  public StreamingTokenDao streamingTokenDao() {
    if (_streamingTokenDao != null) {
      return _streamingTokenDao;
    } else {
      synchronized(this) {
        if(_streamingTokenDao == null) {
          _streamingTokenDao = new StreamingTokenDao_Impl(this);
        }
        return _streamingTokenDao;
      }
    }
  }

  @Override
  public AttachmentDao attachmentDao() {
    if (_attachmentDao != null) {
      return _attachmentDao;
    } else {
      synchronized(this) {
        if(_attachmentDao == null) {
          _attachmentDao = new AttachmentDao_Impl(this);
        }
        return _attachmentDao;
      }
    }
  }

  @Override
  public RichLinkDao richLinkDao() {
    if (_richLinkDao != null) {
      return _richLinkDao;
    } else {
      synchronized(this) {
        if(_richLinkDao == null) {
          _richLinkDao = new RichLinkDao_Impl(this);
        }
        return _richLinkDao;
      }
    }
  }

  @Override
  public OptionItemDao optionItemDao() {
    if (_optionItemDao != null) {
      return _optionItemDao;
    } else {
      synchronized(this) {
        if(_optionItemDao == null) {
          _optionItemDao = new OptionItemDao_Impl(this);
        }
        return _optionItemDao;
      }
    }
  }

  @Override
  public CarouselDao carouselDao() {
    if (_carouselDao != null) {
      return _carouselDao;
    } else {
      synchronized(this) {
        if(_carouselDao == null) {
          _carouselDao = new CarouselDao_Impl(this);
        }
        return _carouselDao;
      }
    }
  }

  @Override
  public DatabaseItemWithInteractionsDao databaseItemWithInteractionsDao() {
    if (_databaseItemWithInteractionsDao != null) {
      return _databaseItemWithInteractionsDao;
    } else {
      synchronized(this) {
        if(_databaseItemWithInteractionsDao == null) {
          _databaseItemWithInteractionsDao = new DatabaseItemWithInteractionsDao_Impl(this);
        }
        return _databaseItemWithInteractionsDao;
      }
    }
  }

  @Override
  public WebViewDao webViewDao() {
    if (_webViewDao != null) {
      return _webViewDao;
    } else {
      synchronized(this) {
        if(_webViewDao == null) {
          _webViewDao = new WebViewDao_Impl(this);
        }
        return _webViewDao;
      }
    }
  }

  @Override
  public UnknownEntryDao unknownEntryDao() {
    if (_unknownEntryDao != null) {
      return _unknownEntryDao;
    } else {
      synchronized(this) {
        if(_unknownEntryDao == null) {
          _unknownEntryDao = new UnknownEntryDao_Impl(this);
        }
        return _unknownEntryDao;
      }
    }
  }

  @Override
  public FormInputsDao formInputsDao() {
    if (_formInputsDao != null) {
      return _formInputsDao;
    } else {
      synchronized(this) {
        if(_formInputsDao == null) {
          _formInputsDao = new FormInputsDao_Impl(this);
        }
        return _formInputsDao;
      }
    }
  }

  @Override
  public SingleInputSectionDao singleInputSectionDao() {
    if (_singleInputSectionDao != null) {
      return _singleInputSectionDao;
    } else {
      synchronized(this) {
        if(_singleInputSectionDao == null) {
          _singleInputSectionDao = new SingleInputSectionDao_Impl(this);
        }
        return _singleInputSectionDao;
      }
    }
  }

  @Override
  public SelectInputDao selectInputDao() {
    if (_selectInputDao != null) {
      return _selectInputDao;
    } else {
      synchronized(this) {
        if(_selectInputDao == null) {
          _selectInputDao = new SelectInputDao_Impl(this);
        }
        return _selectInputDao;
      }
    }
  }

  @Override
  public DatePickerInputDao datePickerInputDao() {
    if (_datePickerInputDao != null) {
      return _datePickerInputDao;
    } else {
      synchronized(this) {
        if(_datePickerInputDao == null) {
          _datePickerInputDao = new DatePickerInputDao_Impl(this);
        }
        return _datePickerInputDao;
      }
    }
  }

  @Override
  public TextInputDao textInputDao() {
    if (_textInputDao != null) {
      return _textInputDao;
    } else {
      synchronized(this) {
        if(_textInputDao == null) {
          _textInputDao = new TextInputDao_Impl(this);
        }
        return _textInputDao;
      }
    }
  }

  @Override
  public FormResponseDao formResponseDao() {
    if (_formResponseDao != null) {
      return _formResponseDao;
    } else {
      synchronized(this) {
        if(_formResponseDao == null) {
          _formResponseDao = new FormResponseDao_Impl(this);
        }
        return _formResponseDao;
      }
    }
  }

  @Override
  public FormErrorDao formErrorDao() {
    if (_formErrorDao != null) {
      return _formErrorDao;
    } else {
      synchronized(this) {
        if(_formErrorDao == null) {
          _formErrorDao = new FormErrorDao_Impl(this);
        }
        return _formErrorDao;
      }
    }
  }

  @Override
  public FormRecordResultDao formRecordResultDao() {
    if (_formRecordResultDao != null) {
      return _formRecordResultDao;
    } else {
      synchronized(this) {
        if(_formRecordResultDao == null) {
          _formRecordResultDao = new FormRecordResultDao_Impl(this);
        }
        return _formRecordResultDao;
      }
    }
  }

  @Override
  public FormInputValueDao formInputValueDao() {
    if (_formInputValueDao != null) {
      return _formInputValueDao;
    } else {
      synchronized(this) {
        if(_formInputValueDao == null) {
          _formInputValueDao = new FormInputValueDao_Impl(this);
        }
        return _formInputValueDao;
      }
    }
  }

  @Override
  public ConversationParticipantCrossRefDao conversationParticipantCrossRefDao() {
    if (_conversationParticipantCrossRefDao != null) {
      return _conversationParticipantCrossRefDao;
    } else {
      synchronized(this) {
        if(_conversationParticipantCrossRefDao == null) {
          _conversationParticipantCrossRefDao = new ConversationParticipantCrossRefDao_Impl(this);
        }
        return _conversationParticipantCrossRefDao;
      }
    }
  }

  @Override
  public ConversationEntryParticipantCrossRefDao conversationEntryParticipantCrossRefDao() {
    if (_conversationEntryParticipantCrossRefDao != null) {
      return _conversationEntryParticipantCrossRefDao;
    } else {
      synchronized(this) {
        if(_conversationEntryParticipantCrossRefDao == null) {
          _conversationEntryParticipantCrossRefDao = new ConversationEntryParticipantCrossRefDao_Impl(this);
        }
        return _conversationEntryParticipantCrossRefDao;
      }
    }
  }

  @Override
  public EntriesCrossRefDao entriesCrossRefDao() {
    if (_entriesCrossRefDao != null) {
      return _entriesCrossRefDao;
    } else {
      synchronized(this) {
        if(_entriesCrossRefDao == null) {
          _entriesCrossRefDao = new EntriesCrossRefDao_Impl(this);
        }
        return _entriesCrossRefDao;
      }
    }
  }

  @Override
  public OptionItemCrossRefDao optionItemCrossRefDao() {
    if (_optionItemCrossRefDao != null) {
      return _optionItemCrossRefDao;
    } else {
      synchronized(this) {
        if(_optionItemCrossRefDao == null) {
          _optionItemCrossRefDao = new OptionItemCrossRefDao_Impl(this);
        }
        return _optionItemCrossRefDao;
      }
    }
  }

  @Override
  public FormOptionItemCrossRefDao formOptionItemCrossRefDao() {
    if (_formOptionItemCrossRefDao != null) {
      return _formOptionItemCrossRefDao;
    } else {
      synchronized(this) {
        if(_formOptionItemCrossRefDao == null) {
          _formOptionItemCrossRefDao = new FormOptionItemCrossRefDao_Impl(this);
        }
        return _formOptionItemCrossRefDao;
      }
    }
  }

  @Override
  public FormOptionItemSelectionCrossRefDao formOptionItemSelectionCrossRefDao() {
    if (_formOptionItemSelectionCrossRefDao != null) {
      return _formOptionItemSelectionCrossRefDao;
    } else {
      synchronized(this) {
        if(_formOptionItemSelectionCrossRefDao == null) {
          _formOptionItemSelectionCrossRefDao = new FormOptionItemSelectionCrossRefDao_Impl(this);
        }
        return _formOptionItemSelectionCrossRefDao;
      }
    }
  }

  @Override
  public ChoiceListCrossRefDao choiceListCrossRefDao() {
    if (_choiceListCrossRefDao != null) {
      return _choiceListCrossRefDao;
    } else {
      synchronized(this) {
        if(_choiceListCrossRefDao == null) {
          _choiceListCrossRefDao = new ChoiceListCrossRefDao_Impl(this);
        }
        return _choiceListCrossRefDao;
      }
    }
  }

  // This is the last cached getter, with the same volatile field and double check as the others. A
  // DAO added later needs both, or two threads can each build their own instance.
  @Override
  public InteractionOptionItemCrossRefDao interactionOptionItemCrossRefDao() {
    if (_interactionOptionItemCrossRefDao != null) {
      return _interactionOptionItemCrossRefDao;
    } else {
      synchronized(this) {
        if(_interactionOptionItemCrossRefDao == null) {
          _interactionOptionItemCrossRefDao = new InteractionOptionItemCrossRefDao_Impl(this);
        }
        return _interactionOptionItemCrossRefDao;
      }
    }
  }
}
