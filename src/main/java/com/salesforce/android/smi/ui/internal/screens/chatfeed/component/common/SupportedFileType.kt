/*
 * Maps the file kinds the chat feed accepts to the MIME type strings that identify them.
 * findByMimeType resolves one string to its kind, and allMimeTypes flattens every list into one
 * array.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common

enum class SupportedFileType(val mimeTypes: List<String>) {
    CSV(
        listOf(
            "text/csv",
            "application/csv",
            "application/x-csv",
            "text/comma-separated-values",
            "text/x-comma-separated-values"
        )
    ),
    TEXT(listOf("text/plain")),
    EXCEL(listOf(
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        )
    ),
    WORD(
        listOf(
            "application/msword",
            "application/doc",
            "application/ms-doc",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )
    ),
    XML(listOf("application/xml", "text/xml")),
    PDF(listOf("application/pdf", "application/x-pdf"));

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown type gives null. For example,
         * "application/x-pdf" gives PDF and "image/png" gives null. No string appears in two
         * lists, so the order of the entries does not change the result.
         */
        fun findByMimeType(value: String): SupportedFileType? {
            return values().firstOrNull { value in it.mimeTypes }
        }

        /**
         * Built once when the companion loads, in declaration order. It holds 5 CSV, 1 text, 2
         * Excel, 4 Word, 2 XML and 2 PDF strings, 16 in all.
         */
        val allMimeTypes = mutableListOf<String>().apply {
            for (type in values()) addAll(type.mimeTypes)
        }.toTypedArray()
    }
}
