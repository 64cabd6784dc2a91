/*
 * Declares an empty internal singleton with no state or behavior.
 */
package com.salesforce.android.smi.ui.internal.common.domain

internal object LoadingStateMachine {

}
