/*
 * Stand-in for com.salesforce.android.encryption.SalesforceEncryption, a library that no registry
 * serves. Only the members the SDK calls: the constructor and hmac(name, target), which computes a
 * real HMAC-SHA256 of the name keyed by the target and returns it as lower-case hex.
 */
package com.salesforce.android.encryption

import android.content.Context
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SalesforceEncryption(context: Context) {

    fun hmac(name: String, target: String): String {
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(target.toByteArray(Charsets.UTF_8), ALGORITHM))
        return mac.doFinal(name.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val ALGORITHM = "HmacSHA256"
    }
}
