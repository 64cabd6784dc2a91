/*
 * Renders a form date field as a Material 3 date picker, plus a time picker when the field holds a
 * date-time, and shows any validation error below. FormDatePickerInput parses the stored value,
 * the start date and the bounds with the field's format. FormDatePicker turns the picked date and
 * time back into a string in that same format. It writes that string into the input on every
 * recomposition, so the field always reflects the picker. All parsing, formatting and calendar
 * math use UTC, matching the picker's UTC-midnight millis.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.internal.common.domain.LocaleUtil
import com.salesforce.android.smi.ui.internal.screens.form.util.toErrorMessage
import com.salesforce.android.smi.ui.internal.theme.branding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
internal fun FormDatePickerInput(
    dateInput: Input.DatePickerInput,
    validationError: Input.ValidationError?,
) {
    // If the stored value is missing or fails to parse, the start date is used instead; if both
    // fail, nothing is preselected.
    val selectedDate: Date? = dateInput.value?.let { parseDate(it, dateInput.dateOrTimeFormat) } ?: parseDate(dateInput.startDate, dateInput.dateOrTimeFormat)
    val minDate: Date? = parseDate(dateInput.minimumDate, dateInput.dateOrTimeFormat)
    val maxDate: Date? = parseDate(dateInput.maximumDate, dateInput.dateOrTimeFormat)

    FormDatePicker(
        dateInput,
        selectedDate?.time,
        minDate?.time,
        maxDate?.time,
        validationError,
    )
}

private fun <T> withDateFormat(
    format: String,
    cb: (SimpleDateFormat) -> T?,
): T? {
    // Any failure, such as an invalid pattern or unparseable text, yields null rather than
    // throwing.
    try {
        return SimpleDateFormat(format, LocaleUtil.getDefaultLocale()).apply {
            // UTC keeps parsed and formatted millis aligned with the date picker's UTC day
            // boundaries; a local zone could shift a date by a day.
            timeZone = TimeZone.getTimeZone("UTC")
        }.let {
            cb(it)
        }
    } catch (e: Exception) {
        return null
    }
}

private fun parseDate(
    value: String?,
    format: String,
): Date? {
    return value?.let { v -> withDateFormat(format) { it.parse(v) } }
}

private fun formatDate(date: Date?, format: String): String? {
    return date?.let { d -> withDateFormat(format) { it.format(d) } }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FormDatePicker(
    input: Input.DatePickerInput,
    defaultDate: Long?,
    minDate: Long?,
    maxDate: Long?,
    validationError: Input.ValidationError?,
) {
    val dateState =
        rememberDatePickerState(
            defaultDate,
            selectableDates =
                object : SelectableDates {
                    // Dates before the minimum or after the maximum (when set) cannot be selected
                    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                        // Both bounds are inclusive at millisecond level: a minimum parsed as
                        // midnight UTC keeps that day selectable, but a minimum of 10:00 excludes
                        // its own day, whose midnight is earlier.
                        return !((minDate != null && utcTimeMillis < minDate) || (maxDate != null && utcTimeMillis > maxDate))
                    }
                },
            initialDisplayMode = DisplayMode.Picker,
        )

    // Without a default date, the time picker starts at 00:00.
    val defaultCalendar = defaultDate?.let { Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = it } }
    val timeState =
        rememberTimePickerState(
            initialHour = defaultCalendar?.get(Calendar.HOUR_OF_DAY) ?: 0,
            initialMinute = defaultCalendar?.get(Calendar.MINUTE) ?: 0,
        )

    // Runs on each recomposition. For example, a picked day with hour 14 and minute 30 becomes
    // that day at 14:30 UTC. When no time picker is shown, the hour and minute stay at their
    // initial values from the default date.
    dateState.selectedDateMillis?.also { selectedDate ->
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.timeInMillis = selectedDate
        calendar[Calendar.HOUR_OF_DAY] = timeState.hour
        calendar[Calendar.MINUTE] = timeState.minute

        val selectedDateWithTime: Date = calendar.time
        input.value = formatDate(selectedDateWithTime, input.dateOrTimeFormat)
    } ?: run {
        // Clearing the selection also clears the stored value, so validation sees an empty field.
        input.value = null
    }

    DatePicker(
        state = dateState,
        title = null,
        headline = null,
        showModeToggle = false,
        colors =
            DatePickerDefaults.colors(
                titleContentColor = MaterialTheme.branding.form.formSubmitButtonText,
            ),
    )
    // Only date-time fields get a time picker; date-only fields still carry the hour and minute
    // from timeState.
    if (input.isDateTimeValue) {
        TimePicker(
            state = timeState,
        )
    }

    validationError?.toErrorMessage(LocalContext.current)?.also {
        Text(
            text = it,
            color = MaterialTheme.colorScheme.error,
        )
    }
}
