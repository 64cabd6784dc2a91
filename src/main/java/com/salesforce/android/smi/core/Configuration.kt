package com.salesforce.android.smi.core

import android.os.Parcelable
import java.net.URL

/**
 * Extends Parcelable so an implementation can be carried in an Android Intent or Bundle between
 * components.
 */
interface Configuration: Parcelable {

    /**
     * The URL of the Service API
     */
    val serviceAPI: URL

    /**
     * The OrganizationId of the messaging deployment.
     */
    val organizationId: String

    /**
     * The Developer Name of the messaging deployment.
     */
    val developerName: String

    /**
     * Whether the SDK is enabled.
     */
    val isEnabled: Boolean

    /**
     * Custom headers.
     */
    val headers: Map<String, String>
}
