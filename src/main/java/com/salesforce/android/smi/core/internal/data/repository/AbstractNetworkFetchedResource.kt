package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A value kept in the store and fetched from the server: the stored value serves unless there is
 * none or a refresh is forced; then the server's answer is processed, stored and served.
 */
internal abstract class AbstractNetworkFetchedResource<T, R>(private val dispatcher: CoroutineDispatcher) {
    abstract val isForceRefresh: Boolean

    /** The stored value. */
    abstract suspend fun fetchRemote(): T?

    abstract suspend fun sendRequest(): R

    abstract fun isCacheEmpty(cachedResult: T?): Boolean

    abstract suspend fun processResponse(response: R): T

    abstract suspend fun saveResult(result: T): T

    suspend fun fetch(): Result<T> = withContext(dispatcher) {
        try {
            val cached = fetchRemote()
            if (!isForceRefresh && !isCacheEmpty(cached)) {
                Result.Success(cached!!)
            } else {
                Result.Success(saveResult(processResponse(sendRequest())))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
