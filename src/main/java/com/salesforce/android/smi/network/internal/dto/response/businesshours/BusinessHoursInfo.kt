package com.salesforce.android.smi.network.internal.dto.response.businesshours

/** The deployment's opening hours, as epoch millisecond ranges [startTime, endTime). */
data class BusinessHoursInfo(val businessHours: List<BusinessHour> = emptyList()) {
    data class BusinessHour(val startTime: Long, val endTime: Long)

    fun isWithinBusinessHours(time: Long): Boolean = businessHours.any { time >= it.startTime && time < it.endTime }
}
