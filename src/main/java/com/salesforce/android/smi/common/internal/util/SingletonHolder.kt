/*
 * Caches one T built from an argument. getInstance first discards the cached T, passing it to
 * destroyer, when argPredicate reports that the new argument differs from the stored one. Creation
 * uses double-checked locking on volatile fields.
 */
package com.salesforce.android.smi.common.internal.util

internal open class SingletonHolder<T, in A>(
    creator: (A) -> T,
    private val destroyer: ((T) -> Unit)? = null,
    private val argPredicate: ((A?, A) -> Boolean) = {prev: A?, argument: A -> prev != null && prev != argument}
) {
    private var creator: ((A) -> T)? = creator
    // Set to null after a successful creation and restored by clear, so creator runs at most once
    // per cleared cycle.
    private var activeCreator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    @Volatile
    private var instanceArgument: A? = null

    @Synchronized
    fun clear(): SingletonHolder<T, A> {
        instance?.also{ instance -> destroyer?.invoke(instance) }
        instance = null
        activeCreator = creator
        return this
    }

    fun getInstance(argA: A): T {
        if (argPredicate(instanceArgument, argA)){
            clear()
        }
        return getOrCreateInstance(argA)
    }

    fun getOrCreateInstance(argA: A): T {
        return instance ?: synchronized(this) {
            instance ?: activeCreator!!(argA).also {
                instance = it
                instanceArgument = argA
                activeCreator = null
            }
        }
    }
}
