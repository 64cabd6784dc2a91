package com.salesforce.android.smi.network.api.rest

/** Which way a query pages through the entries from its timestamp. */
enum class QueryDirection { Ascending, Descending }
