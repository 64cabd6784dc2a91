package com.salesforce.android.smi.ui.internal.screens.form.components

/**
 * Where a form message moves from its current section: back, next, submit, or asking to leave
 * (and cancelling that).
 */
internal enum class SectionDirection {
    Back,
    Next,
    Submit,
    Leave,
    CancelLeave,
}
