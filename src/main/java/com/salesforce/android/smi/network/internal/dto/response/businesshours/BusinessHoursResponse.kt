/*
 * Answer body of business hours, wrapping one BusinessHoursInfo.
 */
package com.salesforce.android.smi.network.internal.dto.response.businesshours

internal data class BusinessHoursResponse(val businessHoursInfo: BusinessHoursInfo)
