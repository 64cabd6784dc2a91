/*
 * Holds one shared CoreEvent stream that replays the latest event to new collectors, using
 * AbstractEventFlow's defaults.
 */
package com.salesforce.android.smi.core.internal.events

import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.util.AbstractEventFlow

internal class CoreEventFlow private constructor() : AbstractEventFlow<CoreEvent>() {

    /**
     * The private constructor makes this holder the only way to get an instance.
     */
    companion object : SingletonHolder<CoreEventFlow, Unit>({ CoreEventFlow() })
}
