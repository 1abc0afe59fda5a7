package app.importsheet

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import android.net.Uri
import csv.parseImportCsv
import importing.ImportException
import importing.ImportFormat
import app.importsheet.parse.ImportSheetReader

class ImportFileLoader(private val fragment: RecipientSelectionSheet, private val uri: Uri, private val spec: ImportSpec) {
    suspend operator fun invoke(): ImportResult {
        val context = fragment.importSource.value.context
        val resolver = context.contentResolver
        // An unknown type becomes empty, so detection falls back to the lowercased display name.
        val mime = resolver.getType(uri) ?: ""
        val name = fragment.importSource.value.displayName(uri).orEmpty().lowercase()
        // Checked before format detection, because a Sheets mime or .gsheet name would otherwise
        // get the unsupported-format error instead of its own.
        val isGoogleSheets = mime == "application/vnd.google-apps.spreadsheet" || name.endsWith(".gsheet")

        if (isGoogleSheets) {
            throw ImportException(2131951783)
        }

        // Branches are tried in order, so a .csv name with an octet-stream mime is read as CSV.
        // Plain octet-stream alone counts as XLSX.
        val type = when {
            mime.contains("csv") || name.endsWith(".csv") -> ImportFormat.CSV
            mime.contains("spreadsheetml.sheet") || mime == "application/vnd.ms-excel" ||
                mime == "application/octet-stream" || name.endsWith(".xlsx") || name.endsWith(".xls") -> ImportFormat.XLSX
            else -> null
        } ?: throw ImportException(2131951785)

        val stream = when (type) {
            ImportFormat.CSV -> com.bumptech.glide.d.Z(context, uri, listOf("text/csv", "application/csv"))
            ImportFormat.XLSX -> com.bumptech.glide.d.Z(
                context,
                uri,
                listOf(
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/vnd.ms-excel",
                    "application/octet-stream",
                ),
            )
        }

        // use closes the stream even when parsing throws.
        val result = stream.use {
            when (type) {
                ImportFormat.CSV -> parseImportCsv(it, spec)
                ImportFormat.XLSX -> ImportSheetReader.readWorkbook(it, spec)
            }
        }

        // A file that parses but yields no rows is rejected with a separate error.
        if (result.rows.isEmpty()) {
            throw ImportException(2131951784)
        }

        return result
    }
}
