package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Authorization token table schema: one row per authentication state, keyed by [isAuthenticated].
 */
@Entity
data class DatabaseAuthorizationToken(
    val jwt: String,
    val refreshToken: String,
    @ColumnInfo(defaultValue = "0")
    val lastEventId: String = "0",
    @PrimaryKey
    @ColumnInfo(defaultValue = "false")
    val isAuthenticated: Boolean = false
)
