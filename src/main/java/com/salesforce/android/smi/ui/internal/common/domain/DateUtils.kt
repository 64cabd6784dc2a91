/*
 * Compares millisecond timestamps and formats message times in the default locale. Day and second
 * differences are counted from whole units since the epoch. formatMessageTime picks a relative
 * label, a weekday form or a month-day form depending on how old the timestamp is.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

internal object DateUtils {

    /**
     * Truncates each time to whole epoch days before subtracting, so counts follow UTC day
     * boundaries, not elapsed 24-hour spans.
     */
    private fun daysBetween(before: Long, after: Long) = (TimeUnit.MILLISECONDS.toDays(after) - TimeUnit.MILLISECONDS.toDays(before)).toInt()

    private fun isWithinWeek(timestamp: Long, currentTimestamp: Long) = daysBetween(timestamp, currentTimestamp) <= 7

    /**
     * Shifting forward one day makes yesterday's timestamp fall on today.
     */
    private fun isYesterday(timestamp: Long) = android.text.format.DateUtils.isToday(timestamp + android.text.format.DateUtils.DAY_IN_MILLIS)

    fun secondsBetween(before: Long, after: Long) = (TimeUnit.MILLISECONDS.toSeconds(after) - TimeUnit.MILLISECONDS.toSeconds(before)).toInt()

    fun isDifferentDay(before: Long, after: Long): Boolean {
        val beforeCal = Calendar.getInstance().also { it.timeInMillis = before }
        val afterCal = Calendar.getInstance().also { it.timeInMillis = after }
        // Compares both the year and the day of year.
        return beforeCal.get(Calendar.YEAR) != afterCal.get(Calendar.YEAR) ||
            beforeCal.get(Calendar.DAY_OF_YEAR) != afterCal.get(Calendar.DAY_OF_YEAR)
    }

    fun isToday(timestamp: Long) = android.text.format.DateUtils.isToday(timestamp)

    fun isJustNow(timestamp: Long, currentTimestamp: Long = Date().time) = secondsBetween(timestamp, currentTimestamp) < 5

    fun toMinutesCeil(seconds: Int): Int {
        // For example, 61 seconds gives ceil(1.0167) = 2, and 0 gives 0.
        return ceil(seconds / 60.0).toInt()
    }

    fun formatMessageTime(timestamp: Long, currentTimestamp: Long = Date().time): String {
        return when {
            isToday(timestamp) || isYesterday(timestamp) -> {
                "${android.text.format.DateUtils.getRelativeTimeSpanString(timestamp, currentTimestamp, android.text.format.DateUtils.DAY_IN_MILLIS)} - ${formatTime(timestamp)}"
            }
            // Reached only for times before yesterday. Future times also pass, since a negative
            // day count is at most 7.
            isWithinWeek(timestamp, currentTimestamp) -> {
                SimpleDateFormat("EEE - hh:mm aa", LocaleUtil.getDefaultLocale()).format(Date(timestamp))
            }
            else -> {
                SimpleDateFormat("MMM d - hh:mm aa", LocaleUtil.getDefaultLocale()).format(Date(timestamp))
            }
        }
    }

    fun formatTime(timestamp: Long) = SimpleDateFormat("hh:mm aa", LocaleUtil.getDefaultLocale()).format(Date(timestamp))
}
