/*
 * Turns a file URI picked by the user into parsed import rows. The format is decided from the
 * resolver's MIME type and the lowercased display name, and Google Sheets files are refused before
 * that check. A stream is then opened, with fallbacks for documents that have no raw bytes, and
 * handed to either the CSV parser or the workbook reader together with the import spec. These
 * checks, the failed open and an empty result each throw ImportException carrying a string
 * resource.
 */
package app.importsheet

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.R
import android.content.Context
import android.net.Uri
import csv.parseImportCsv
import app.errors.ImportException
import importing.ImportFormat
import app.importsheet.parse.ImportSheetReader
import java.io.InputStream

class ImportFileLoader(private val fragment: RecipientSelectionSheet, private val uri: Uri, private val spec: ImportSpec) {
    suspend operator fun invoke(): ImportResult {
        val context = fragment.requireContext()
        val resolver = context.contentResolver
        // A null type becomes an empty string, so the MIME tests below fail and only the file name
        // decides.
        val mime = resolver.getType(uri) ?: ""
        val name = fragment.displayName(uri).orEmpty().lowercase()
        // This is checked first, so a .gsheet file reported as application/octet-stream is refused
        // rather than read as a workbook.
        val isGoogleSheets = mime == "application/vnd.google-apps.spreadsheet" || name.endsWith(".gsheet")

        if (isGoogleSheets) {
            throw ImportException(R.string.import_error_google_sheets)
        }

        // The branches are tried in order. For example, application/octet-stream with the name
        // list.csv matches CSV first, while octet-stream with any other name counts as XLSX.
        val type = when {
            mime.contains("csv") || name.endsWith(".csv") -> ImportFormat.CSV
            mime.contains("spreadsheetml.sheet") || mime == "application/vnd.ms-excel" ||
                mime == "application/octet-stream" || name.endsWith(".xlsx") || name.endsWith(".xls") -> ImportFormat.XLSX
            else -> null
        } ?: throw ImportException(R.string.import_error_unsupported_format)

        val stream = when (type) {
            ImportFormat.CSV -> openImportStream(context, uri, listOf("text/csv", "application/csv"))
            ImportFormat.XLSX -> openImportStream(
                context,
                uri,
                listOf(
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-excel",
                    "application/octet-stream",
                ),
            )
        }

        // use closes the stream whether the parser returns or throws.
        val result = stream.use {
            when (type) {
                ImportFormat.CSV -> parseImportCsv(it, spec)
                ImportFormat.XLSX -> ImportSheetReader.readWorkbook(it, spec)
            }
        }

        // A file that parses without error but yields no rows is still rejected.
        if (result.rows.isEmpty()) {
            throw ImportException(R.string.import_error_no_rows)
        }

        return result
    }
}

/**
 * The file's bytes; a document that has no bytes of its own (a virtual one) is asked for them in
 * the first of [mimeTypes] that it can give.
 */
private fun openImportStream(context: Context, uri: Uri, mimeTypes: List<String>): InputStream {
    val resolver = context.contentResolver
    // The plain stream is tried first. A thrown exception or a null stream moves on to asking for
    // each typed descriptor in turn.
    runCatching { resolver.openInputStream(uri) }.getOrNull()?.let { return it }
    for (mime in mimeTypes) {
        runCatching { resolver.openTypedAssetFileDescriptor(uri, mime, null)?.createInputStream() }
            .getOrNull()?.let { return it }
    }
    // This is reached only when the plain open and every listed MIME type have failed.
    throw ImportException(R.string.ctt_error_parse_corrupted_file)
}
