package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity

/**
 * DTO to store info used to track current deployment
 */
@Entity(primaryKeys = ["developerName"])
data class DatabaseDeployment(
    val developerName: String,
    val organizationId: String
)
