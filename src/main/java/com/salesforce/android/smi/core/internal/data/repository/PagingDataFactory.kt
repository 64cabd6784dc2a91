package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource

/** Builds the pagers of the repositories' paged lists. */
internal class PagingDataFactory {
    fun <T : Any> create(pageSize: Int, pagingSourceFactory: () -> PagingSource<Int, T>) =
        Pager(PagingConfig(pageSize), pagingSourceFactory = pagingSourceFactory)
}
