package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import com.salesforce.android.encryption.SalesforceEncryption
import com.salesforce.android.smi.common.internal.util.SingletonHolder

/**
 * Singleton to provide instances of [SalesforceEncryption]
 */
internal object EncryptionProvider : SingletonHolder<SalesforceEncryption, Context>(::SalesforceEncryption)
