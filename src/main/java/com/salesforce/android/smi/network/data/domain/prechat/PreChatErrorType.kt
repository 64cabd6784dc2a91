/*
 * The outcomes of pre-chat validation; None means the input passes.
 */
package com.salesforce.android.smi.network.data.domain.prechat

enum class PreChatErrorType { EmailFormat, MaxLength, None, NumberFormat, PhoneFormat, RequiredField, RequiresTermsAccepted }
