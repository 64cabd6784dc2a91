/*
 * Generic list helpers that apply a per-item mapper in order, with the indexed variant also
 * passing each item's position.
 */
package com.salesforce.android.smi.core.internal.data.mapper

internal fun <T, R> mapList(input: List<T>, mapSingle: (T) -> R) = input.map { mapSingle(it) }
internal fun <T, R> mapListIndexed(input: List<T>, mapSingle: (T, Int) -> R) = input.mapIndexed { index, item -> mapSingle(item, index) }
